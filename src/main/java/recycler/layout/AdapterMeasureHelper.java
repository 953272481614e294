/*
 * Works out a shared static card width from resource dimensions and the screen's smaller side,
 * then uses it to lay out items in a horizontal RecyclerView. Each item gets side padding of
 * itemSpacing and a width of screen width minus twice (cardWidth + itemSpacing). The first item
 * gets a left margin and the last item a right margin of cardWidth + itemSpacing. refreshCardWidth
 * must run before the layout methods; until then cardWidth is 0, so items get no extra margin and
 * use the full width minus twice the spacing.
 */
package recycler.layout;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.DensityUtil;

import app.util6.ResHelper;

import cc.netease.com.componentgift.R;

import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.DeviceInfo;

public class AdapterMeasureHelper {

    private static final String TAG = "AdapterMeasureHelper";
    public static final int defaultCardWidth = DensityUtil.dpToPxApp(75.0F);
    public static final int itemSpacing = DensityUtil.dpToPxApp(10.0F);
    /**
     * The width is static and shared by all helper instances, and it changes only through
     * refreshCardWidth.
     */
    private static int cardWidth;

    private static int computeLeftCardWidth() {

        // 右卡相关属性
        int rightCardMaxWidth = ResHelper.getDimensionPixelOffset2(R.dimen.right_card_max_width);
        int rightCardSpacing = ResHelper.getDimensionPixelOffset2(R.dimen.right_card_spacing);
        int rightCardEndMargin = ResHelper.getDimensionPixelOffset2(R.dimen.right_card_end_margin) ;
        // Spacing and end margin are subtracted from the max width before scaling.
        int rightCardWidth = rightCardMaxWidth - rightCardSpacing - rightCardEndMargin;

        // 根据右卡属性计算左卡宽度
        float scaleRate = 0.5882353F;
        float defaultRightCardWidth = rightCardWidth * scaleRate;
        // For example, a smaller side of 1080, rightCardWidth 340 and itemSpacing 30 give 340 ×
        // 0.5882353 ≈ 200, then (1080 − 400 − 60) / 2 = 310.
        float showLeftCardWidth = (ResHelper.getScreenSmallerSide() - (defaultRightCardWidth * 2) - itemSpacing * 2) / 2;

        // Below two thirds of defaultCardWidth the computed value is dropped. For example, with a
        // default of 225 px the threshold is 150, so a result of 120 returns 225.
        if (showLeftCardWidth < defaultCardWidth * 2f / 3) {
            Logger.infoFormat(TAG, "computeShowLeftCardWidth showLeftCardWidth:%s, def:%s", showLeftCardWidth, defaultCardWidth);
            return defaultCardWidth;
        }
        Logger.infoFormat(TAG, "computeShowLeftCardWidth showLeftCardWidth:%s", showLeftCardWidth);
        // The fraction is truncated toward zero.
        return (int) showLeftCardWidth;
    }


    public static int getCardWidth() {
        return cardWidth;
    }

    public static void refreshCardWidth() {
        int sw = computeLeftCardWidth();
        cardWidth = sw;
    }

    private void applyMargins(View itemView, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // Layout params are reassigned only when a margin actually changes.
        if (lp.leftMargin != left || lp.topMargin != top ||
                lp.rightMargin != right || lp.bottomMargin != bottom) {
            lp.setMargins(left, top, right, bottom);
            itemView.setLayoutParams(lp);
        }
    }

    public void applyItemSpacing(View itemView, int position, int itemCount) {
        itemView.setPadding(itemSpacing, 0, itemSpacing, 0);
        // Only position 0 gets the left margin and only the last position gets the right margin; a
        // single-item list gets both.
        applyMargins(itemView, (position == 0 ? cardWidth + itemSpacing : 0), 0, (position == itemCount - 1 ? +itemSpacing + cardWidth : 0), 0);
    }

    public void setItemWidth(ViewGroup parent, View itemView) {
        // The item's params must be RecyclerView.LayoutParams, or the cast throws.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // For example, a screen width of 1080 with cardWidth 310 and itemSpacing 30 gives 1080 −
        // 680 = 400.
        lp.width = (DeviceInfo.getScreenWidth() - (itemSpacing + cardWidth) * 2);
        itemView.setLayoutParams(lp);
    }

}
