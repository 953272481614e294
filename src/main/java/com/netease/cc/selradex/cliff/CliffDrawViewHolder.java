/*
 * Binds a lucky-draw entrance model to one of three layouts. It shows the name, loads the icon
 * only when its URL changes, and shows the countdown as mm:ss while it is positive. It also wires
 * a debounced click that reports the play when position is 3 and calls the plugin manager's
 * hasPlugin.
 */
package com.netease.cc.selradex.cliff;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.selradex.R;
import com.netease.cc.roomplay.SelraDexManager;
import com.netease.cc.selradex.galtedex.GalteDexView;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;

import app.imageload.EmptyImageListener;
import app.component.ServiceRegistry;
import app.selradex.entrance3.BaseEntranceItemProvider;
import app.services.GamePluginService;
import app.ui.common.DateUtils2;
import app.ui.common.DebouncedOnClickListener;
import room.playlog.GalteDexLogger;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

public class CliffDrawViewHolder extends BaseEntranceItemProvider<BaseEntranceModel> {

    /**
     * countDown is a millisecond duration formatted as a Date, so 59000 shows as 00:59. Hours are
     * not shown: 3660000 shows as 01:00.
     */
    private static final SimpleDateFormat timeFormat = DateUtils2.createGmt8Format("mm:ss");

    @Inject
    public CliffDrawViewHolder() {

    }


    @Override
    public int getLayoutResource(int viewType) {
        // viewType 3 uses the table layout, "more" view types use the more-act layout, and
        // anything else uses the default layout.
        if (viewType == 3) {
            return R.layout.layout_cliff_draw_table;
        } else if (GalteDexView.isMoreType(viewType)) {
            return R.layout.layout_cliff_draw_table_more_act;
        } else {
            return R.layout.layout_cliff_draw;
        }
    }

    @Override
    public void onBindItem(BaseEntranceModel baseModel, int position) {
        View rootView = getViewHolder().itemView;
        final ImageView bgView = rootView.findViewById(R.id.iv_bg_game_draw_enter);
        TextView nameView = rootView.findViewById(R.id.app_name);
        TextView countDownView = rootView.findViewById(R.id.tv_game_draw_state);
        // Models of any other type leave the views as they were.
        if (baseModel instanceof CliffDrawEntranceModel) {
            final CliffDrawEntranceModel model = (CliffDrawEntranceModel) baseModel;
            if (bgView != null) {
                String imageUrl = model.urlIcon;
                // The tag holds the last URL that finished loading. Rebinding with the same URL
                // skips the reload, and a null URL skips loading entirely.
                if (imageUrl != null && !imageUrl.equals(bgView.getTag())) {
                    ImgLoadUtils.displayArgb8888(true, model.urlIcon, bgView, R.drawable.icon_cliff_draw_entrance_normal, R.drawable.icon_cliff_draw_entrance_normal, new EmptyImageListener() {
                        @Override
                        public void onLoadComplete(String imageUri, View view, Bitmap bitmap) {
                            super.onLoadComplete(imageUri, view, bitmap);
                            if (bgView != null) {
                                bgView.setTag(imageUri);
                            }
                        }
                    });
                }

                // The listener is replaced on every bind, so it always refers to the current
                // model.
                bgView.setOnClickListener(new DebouncedOnClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        // position is the bind-time value captured by the closure, not the item's
                        // current position.
                        if (position == 3) {
                            GalteDexLogger.reportPlayClick(model.playId, model.name);
                        }
                        // The cast assumes the service registered for GamePluginService is a
                        // SelraDexManager.
                        SelraDexManager manager = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
                        if (manager != null) {
                            manager.hasPlugin(model.playId);
                        }
                    }
                });
            }

            if (nameView != null) {
                nameView.setText(model.name);
            }
            // countDown is kept up to date by the presenter's timer ticks, which repost the model.
            // The view hides at zero or below.
            if (model.countDown > 0) {
                if (countDownView != null) {
                    countDownView.setVisibility(View.VISIBLE);
                    countDownView.setText(timeFormat.format(new Date(model.countDown)));
                }
            } else {
                if (countDownView != null) {
                    countDownView.setVisibility(View.GONE);
                }
            }
        }

    }


}
