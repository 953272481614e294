/*
 * Sizes and colours the closing row of the seven-day rank list. bindItem reads the model at the
 * given position, stretches the row's root so the list fills the visible area, then picks a
 * background from the model's skin type. The height depends on the list size, whether the passed
 * separator view is visible, the screen orientation and the top activity. If there is no top
 * activity, or the list has fewer than two items, the height is left as it was.
 */
package com.netease.cc.activity.channel.game.fragment.tab.sevendayrank;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.channel.R;
import com.netease.cc.channel.R2;
import com.netease.cc.common.ui.CommonDialogs;
import com.netease.cc.roomdata.channel.CybeMexItemModel;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.utils.DeviceInfo;

import java.util.List;

import app.ui.common.AppContext2;
import app.util6.ResHelper;
import cybemex.CybeMexStyle;

/**
 * 七日榜一周单最后一个
 */
public class RankFooterViewHolder extends RecyclerView.ViewHolder {

    @BindView(R2.id.layout_root)
    public ConstraintLayout layoutRoot;
    @BindView(R2.id.tv_rank_no_more)
    public TextView tvRankNoMore;

    public RankFooterViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The position must be a valid index into rankItemModels. Height and background are both set
     * on each bind because holders are reused.
     */
    public void bindItem(List<CybeMexItemModel> rankItemModels, int position, View viewSep) {
        CybeMexItemModel model = rankItemModels.get(position);

        adjustLayoutRootHeight(rankItemModels, viewSep);
        int skinType = CybeMexStyle.getSkinType(model);

        // 202：第4名的条目类型
        int bgRes = model.viewType == 202 ?
                CybeMexStyle.RANK_BG_4TH_DRAWABLES[skinType] :
                CybeMexStyle.RANK_BG_OTHER_DRAWABLES[skinType];
        layoutRoot.setBackgroundResource(bgRes);
    }

    private void adjustLayoutRootHeight(List<CybeMexItemModel> rankItemModels, View viewSep) {
        // Example: list size 5, other-row height 100, available height 1000, tab 40, visible
        // separator 50, top-three block 300. That gives contents 610, othersCount 3 and realHeight
        // 610 - 300 = 310.
        int othersCount = rankItemModels.size() - 2;
        Activity activity = AppContext2.getTopActivity();

        if (activity != null && othersCount > -1) {
            // 页脚填满剩余高度，最少为一行的高度
            float viewSepHeight;
            float contentsHeight;
            int realHeight;
            // Portrait measures from the dialog's available height and landscape from the full
            // screen height; the parts subtracted are the same in both.
            if (DeviceInfo.isPortraitOrientation2(activity)) {
                viewSepHeight = viewSep.getVisibility() == View.VISIBLE ? ResHelper.getDimension2(R.dimen.seven_day_rank_bottom_height) : 0.0F;
                contentsHeight = CommonDialogs.getAvailableHeight(activity)
                        - ResHelper.getDimension2(R.dimen.contribute_tab_height)
                        - viewSepHeight
                        - ResHelper.getDimension2(R.dimen.seven_day_rank_top_three_height);

                realHeight = (int) (contentsHeight - othersCount * ResHelper.getDimension2(R.dimen.seven_day_rank_other_height));
            } else {
                viewSepHeight = viewSep.getVisibility() == View.VISIBLE ? ResHelper.getDimension2(R.dimen.seven_day_rank_bottom_height) : 0.0F;
                contentsHeight = DeviceInfo.getScreenHeight(activity)
                        - ResHelper.getDimension2(R.dimen.contribute_tab_height)
                        - viewSepHeight
                        - ResHelper.getDimension2(R.dimen.seven_day_rank_top_three_height);

                realHeight = (int) (contentsHeight - othersCount * ResHelper.getDimension2(R.dimen.seven_day_rank_other_height));
            }

            // Clamps to one other-row height, so a long list that leaves little or negative space
            // still gets a footer one row high.
            realHeight = realHeight > ResHelper.getDimension2(R.dimen.seven_day_rank_other_height) ?
                    realHeight : (int) ResHelper.getDimension2(R.dimen.seven_day_rank_other_height);

            ViewUtils.setViewHeight(layoutRoot, realHeight);
        }
    }

}
