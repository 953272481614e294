/*
 * Shows a focusable tips popup below an anchor view, with an arrow image shifted to point at the
 * anchor's horizontal centre. The constructor inflates and measures the content, so showAtAnchor
 * can position it using the measured sizes.
 */
package com.netease.cc.gift.detailpopwin;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.cc.common.ui.CCBasePopupWindow;
import com.netease.cc.utils.DeviceInfo;

import app.common.HtmlUtil;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.util6.ResHelper;

import cc.netease.com.componentgift.R;

public class LuckyHouseTipsPopWin extends CCBasePopupWindow {

    public LuckyHouseTipsPopWin(View anchor) {
        View contentView =
                LayoutInflater.from(anchor.getContext()).inflate(R.layout.lucky_house_tips_pop_win, null);
        TextView desc = contentView.findViewById(R.id.tv_tips);
        desc.setText(HtmlUtil.fromHtml(ResHelper.getString4(R.string.lucky_house_tips)));
        new CCBasePopupWindow.Builder<>()
                .setContentView(contentView)
                .setAnchor(anchor)
                .setFocusable(true)
                .apply(this);
        // Measured after the builder applies the content, so showAtAnchor can read the measured
        // width and the arrow width.
        measureContent();
    }

    @SuppressLint("RtlHardcoded")
    public void showAtAnchor() {
        View anchor = getAnchor();
        // Nothing is shown when there is no anchor.
        if (anchor != null) {
            int[] outLocation = new int[2];
            anchor.getLocationOnScreen(outLocation);
            int x;
            if (DeviceInfo.isPortraitOrientation2(AppContext2.getTopActivity())) {
                // In portrait the popup is centred on the screen. In landscape it is centred under
                // the anchor: anchor left 100, width 60 and content 200 give x = 100 + 30 - 100 =
                // 30.
                x = (DeviceInfo.getScreenWidth() - getContentView().getMeasuredWidth()) / 2;
            } else {
                x = outLocation[0] + anchor.getWidth() / 2 - getContentView().getMeasuredWidth() / 2;
            }
            // Placed 3dp below the anchor's bottom edge.
            int y = outLocation[1] + anchor.getHeight() + DensityUtil.dpToPxScreen(3.0F);
            ImageView downArrow = (ImageView) getContentView().findViewById(R.id.iv_arrow);
            ConstraintLayout.LayoutParams downArrowLp = (ConstraintLayout.LayoutParams) downArrow.getLayoutParams();
            int targetX = outLocation[0] + anchor.getWidth() / 2;
            // The arrow's start margin is the anchor centre minus the popup's left edge minus half
            // the arrow width. With target 130, x 30 and an arrow width of 20, the margin is 90.
            downArrowLp.setMarginStart(targetX - x - downArrow.getMeasuredWidth() / 2);
            showAt(x, y);
        }
    }
}
