/*
 * Supplies the entrance item layout for each view type and binds a model's name and red dot. For
 * this feature's own model it also binds the access state: an available icon, a countdown icon
 * with the remaining time as mm:ss, or a default icon. A click asks the game plugin service about
 * a fixed plugin key.
 */
package com.netease.cc.selradex.talrito;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.common.DebouncedOnClickListener;

import com.netease.cc.selradex.R;
import com.netease.cc.roomplay.SelraDexManager;
import com.netease.cc.selradex.galtedex.GalteDexView;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;

import app.component.ServiceRegistry;

import app.selradex.entrance3.BaseEntranceItemProvider;

import javax.inject.Inject;

import app.services.GamePluginService;

public class TalriToEntranceAdapter extends BaseEntranceItemProvider<BaseEntranceModel> {

    @Inject
    public TalriToEntranceAdapter() {
    }

    @Override
    public int getLayoutResource(int viewType) {
        // View type 3 uses the table layout, types that GalteDexView treats as "more" use the
        // more-activity layout, and every other type uses the plain layout.
        if (viewType == 3) {
            return R.layout.layout_happy_pig_table;
        } else if (GalteDexView.isMoreType(viewType)) {
            return R.layout.layout_happy_pig_table_more_act;
        } else {
            return R.layout.layout_happy_pig;
        }
    }

    @Override
    public void onBindItem(BaseEntranceModel data, int position) {
        View view = getViewHolder().itemView;
        TextView tvName = view.findViewById(R.id.app_name);

        if (tvName != null) {
            tvName.setText(data.name);
        }

        ImageView ivRedDot = view.findViewById(R.id.iv_red_point);
        // The red dot view is looked up without a null check, so it must exist in every layout
        // returned above.
        ivRedDot.setVisibility(data.showRedPoint ? View.VISIBLE : View.GONE);
        if (data instanceof TalriToEntranceModel) {
            // Both views must exist in every layout whenever the model is a TalriToEntranceModel.
            ImageView ivEnter = view.findViewById(R.id.iv_happy_pig_enter);
            TextView tvCountDown = view.findViewById(R.id.tv_count_down);
            TalriToEntranceModel entranceModel = (TalriToEntranceModel) data;
            if (entranceModel.accessStatus == 1) {
                tvCountDown.setText("");
                ivEnter.setImageResource(R.drawable.icon_happy_pig_available);
            } else {
                if (entranceModel.accessTime > 0) {
                    // Each part is padded to two digits: 125 seconds becomes "02:05" and 600
                    // becomes "10:00"; 100 minutes or more prints three minute digits.
                    int minute = entranceModel.accessTime / 60;
                    int second = entranceModel.accessTime % 60;
                    String text = (minute > 9 ? "" : "0") + minute + ":" + (second > 9 ? "" : "0") + second;
                    tvCountDown.setText(text);
                    ivEnter.setImageResource(R.drawable.icon_happy_pig_countdown);
                } else {
                    tvCountDown.setText("");
                    ivEnter.setImageResource(R.drawable.icon_happy_pig_default);
                }
            }
        }

        // The click listener is attached only once per reused item view; it reads no model data,
        // so it stays valid after later binds.
        if (!view.hasOnClickListeners()) {
            view.setOnClickListener(new DebouncedOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    SelraDexManager selraDexManager = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
                    if (selraDexManager != null) {
                        selraDexManager.hasPlugin("jifenhappypig");
                    }
                }
            });
        }
    }
}
