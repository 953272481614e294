/*
 * Binds the entrance tile of the manor activity. The layout is chosen by view type, and the red
 * point and its number come from the model. A click listener is attached once; it looks up the
 * game plugin service and calls hasPlugin for the entry. For a StarShowManorModel, live drop count
 * and level from ManorRoseController replace the model's values while the activity is active, and
 * these drive the level icon and countdown text.
 */
package com.netease.cc.selradex.starshowmanor.entrance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.selradex.R;
import com.netease.cc.roomplay.SelraDexManager;
import com.netease.cc.selradex.galtedex.GalteDexView;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;
import com.netease.cc.selradex.starshowmanor.ManorRoseController;

import app.ui.common.DebouncedOnClickListener;

import javax.inject.Inject;

import app.util6.ResHelper;

import app.selradex.entrance3.BaseEntranceItemProvider;

import app.component.ServiceRegistry;

import app.services.GamePluginService;

public class StarShowManorEntranceHolder extends BaseEntranceItemProvider<BaseEntranceModel> {

    @Inject public ManorRoseController controller;
    /**
     * Re-fetched on every bind because the holder's item view can change, then used by
     * setLevelIcon and setCountdown.
     */
    private ImageView levelIcon;
    private TextView countdownText;

    @Inject
    public StarShowManorEntranceHolder() {
    }

    @Override
    public int getLayoutResource(int viewType) {
        // Checked before isMoreType, so type 3 always gets the table layout.
        if (viewType == 3) {
            return R.layout.layout_star_show_manor_table;
        } else if (GalteDexView.isMoreType(viewType)) {
            return R.layout.layout_star_show_manor_table_more_act;
        } else {
            return R.layout.layout_star_show_manor;
        }
    }

    @Override
    public void onBindItem(BaseEntranceModel entranceModel, int position) {

        View itemView = getViewHolder().itemView;
        levelIcon = itemView.findViewById(R.id.iv_star_show_manor_enter);
        countdownText = itemView.findViewById(R.id.tv_count_down);

        ImageView pointView = itemView.findViewById(R.id.iv_red_point);
        pointView.setVisibility(entranceModel.showRedPoint ? View.VISIBLE : View.GONE);

        //redpoint
        TextView redPointNumView = itemView.findViewById(R.id.tv_red_point_num);
        redPointNumView.setVisibility(entranceModel.showRedPointNum() ? View.VISIBLE : View.GONE);
        redPointNumView.setText(entranceModel.redPointText);

        // Reused item views keep their listener, so rebinding does not stack extra handlers.
        if (!itemView.hasOnClickListeners()) {
            itemView.setOnClickListener(new DebouncedOnClickListener() {
                @Override
                public void onViewClick(final View v) {
                    SelraDexManager manager = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
                    if (manager != null)
                        manager.hasPlugin("star_show_manor");

                }
            });
        }

        if (entranceModel instanceof StarShowManorModel) {
            StarShowManorModel data = (StarShowManorModel) entranceModel;
            // When inactive, the model's own dropNumber and levelId are shown unchanged.
            if (controller.isActive()) {
                data.dropNumber = controller.getDropCount();
                data.levelId = controller.getLevelId();
            }

            TextView nameTv = itemView.findViewById(R.id.app_name);
            if (nameTv != null) {
                nameTv.setText(data.name);
            }
            setLevelIcon(data.levelId);

            // Level 0 leaves the countdown text cleared by setLevelIcon. Ids above 5 also clear it
            // there, but still reach setCountdown here.
            if (data.levelId != 0) {
                setCountdown(data.dropNumber, data.leftSecond);
            }
        }
    }

    private void setLevelIcon(int levelId) {
        // Unknown ids fall through to the level-0 icon and an empty countdown; levels 1 to 5
        // change only the icon.
        switch (levelId) {
            case 0:
            default:
                levelIcon.setImageDrawable(ResHelper.getDrawable4(R.drawable.icon_manor_level_0));
                countdownText.setText("");
                break;
            case 1:
                levelIcon.setImageDrawable(ResHelper.getDrawable4(R.drawable.icon_manor_level_1));
                break;
            case 2:
                levelIcon.setImageDrawable(ResHelper.getDrawable4(R.drawable.icon_manor_level_2));
                break;
            case 3:
                levelIcon.setImageDrawable(ResHelper.getDrawable4(R.drawable.icon_manor_level_3));
                break;
            case 4:
                levelIcon.setImageDrawable(ResHelper.getDrawable4(R.drawable.icon_manor_level_4));
                break;
            case 5:
                levelIcon.setImageDrawable(ResHelper.getDrawable4(R.drawable.icon_manor_level_5));
                break;

        }
    }

    private void setCountdown(int status, int leftTime) {
        // The status is the drop count, and 3, which equals MAX_DROPS, shows the available text.
        // Otherwise the seconds are shown as zero-padded mm:ss, so 125 becomes "02:05" and 600
        // becomes "10:00", while zero or negative time shows nothing.
        if (status == 3) {
            countdownText.setText(ResHelper.getFormattedString(R.string.text_available));
        } else if (leftTime > 0) {
            int min = leftTime / 60;
            int sec = leftTime % 60;
            String countdownTime = (min > 9 ? "" : "0") + min + ":" + (sec > 9 ? "" : "0") + sec;
            countdownText.setText(countdownTime);
        } else {
            countdownText.setText("");
        }
    }

}
