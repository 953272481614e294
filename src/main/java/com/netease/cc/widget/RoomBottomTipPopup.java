/*
 * Shows the tip bubble above its anchor. It sets the text and measures its widest line, chooses a
 * horizontal position and arrow alignment from where the anchor sits on screen, then shows the
 * window with bottom-left gravity. After showing, it chains an anchor click that closes the tip,
 * schedules auto-hide when a duration is set, and calls onShow.
 */
package com.netease.cc.widget;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.netease.cc.common.ui.UiTools;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.chat2.ChainedClickListener;
import app.util6.ResHelper;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public class RoomBottomTipPopup extends RoomBottomPopup {

    public RoomBottomTipPopup(@NotNull Builder builder) {
        super(builder);
    }

    @Override
    public void showAnchored(WeakReference<View> anchorViewReference) {
        if (anchorViewReference == null || anchorViewReference.get() == null) {
            return;
        }
        View anchorView = anchorViewReference.get();
        Rect rect = new Rect();
        anchorView.getGlobalVisibleRect(rect);
        // Plain text wins over rich text when both are set.
        if (StringUtils.isNotEmpty(builder.getText())) {
            textView.setText(builder.getText());
        } else if (builder.getRichText() != null) {
            textView.setText(builder.getRichText());
        }
        float baseMeasureWidth = UiTools.getTextWidth(textView);

        // Text with explicit line breaks is measured line by line and the widest line is used; for
        // example, "ab\nlonger" takes the width of "longer" and counts 2 lines.
        boolean hasChangeLine = textView.getText().toString().contains("\n");
        float textWidth;
        int measureTextLines;
        if (hasChangeLine) {
            String[] lines = textView.getText().toString().split("\n");
            measureTextLines = lines.length;
            textWidth = 0.0f;
            for (String line : lines) {
                textWidth = Math.max(UiTools.measureTextWidthAtSize((int) textView.getTextSize(), line), textWidth);
            }
        } else {
            measureTextLines = 1;
            textWidth = baseMeasureWidth;
        }
        DensityUtil.dpToPx(context, 42);
        int actualTextWidth;

        // With an arrow, 20dp is added to the text width; this total drives the edge tests below.
        if (builder.hasArrowShown()) {
            actualTextWidth = DensityUtil.dpToPx(context, 20) + (int) textWidth;
        } else {
            actualTextWidth = (int) textWidth;
        }
        RelativeLayout.LayoutParams arrowLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int popWindowLayoutHeight = getPopupHeight() == -1 ? ResHelper.getMaxScreenSize(AppContext2.getTopActivity())
                : getPopupHeight();
        int popWindowLayoutWidth = getPopupWidth() == -1 ? DeviceInfo.getScreenWidth(context) : getPopupWidth();
        // With BOTTOM gravity the y offset counts up from the bottom, so the window's bottom sits
        // at the anchor's top: a height of 2000 and an anchor top of 1800 give showY 200.
        int showY = popWindowLayoutHeight - rect.top;
        int showX;

        // Near the left edge (for example rect.left 100 with actualTextWidth 400, since 100 < 200)
        // the window starts at x 0 and the arrow points at the anchor's centre minus 2dp.
        if (rect.left < actualTextWidth / 2) {
            arrowLayoutParams.leftMargin =
                    rect.left + anchorView.getWidth() / 2 - DensityUtil.dpToPx(context, 2);
            showX = 0;
        } else if (popWindowLayoutWidth - rect.right < actualTextWidth / 2) {
            arrowLayoutParams.leftMargin =
                    actualTextWidth - (popWindowLayoutWidth - rect.left) + DensityUtil.dpToPx(context,
                            15) + anchorView.getWidth() / 2;
            showX = rect.left;
        } else {
            // Otherwise the text is centred on the anchor's centre, minus the text view's left
            // padding, and the arrow is centred horizontally.
            int compensation = (int) (rect.left - textWidth / 2.0f + anchorView.getWidth() / 2 - textView.getPaddingLeft());
            showX = compensation - DensityUtil.dpToPx(context, 17) + (measureTextLines > 1 ? DensityUtil.dpToPx(
                    context, 3) : 0);
            if (!builder.hasArrowShown()) {
                showX += DensityUtil.dpToPx(context, 10);
            }
            arrowLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        // 向右偏移
        if (builder.getOffsetX() != 0) {
            showX += builder.getOffsetX();
        }

        arrowLayoutParams.addRule(RelativeLayout.BELOW, contentLayout.getId());
        arrowView.setLayoutParams(arrowLayoutParams);
        // 向上偏移
        if (builder.getOffsetY() != 0) {
            showY += builder.getOffsetY();
        }
        showAtLocation(anchorView, Gravity.BOTTOM | Gravity.LEFT, showX, showY);

        // Clicking the anchor while the tip is showing closes it; dismissInternal and release
        // unchain this listener.
        ChainedClickListener.chainClickListener(anchorView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismissPopup(false);
                }
            }
        });
        if (builder.getDuration() > 0 && handler != null) {
            // The duration is in seconds; every dismiss path removes this runnable from the
            // handler.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {
                        dismissPopup(false);
                    }
                }
            }, builder.getDuration() * 1000L);
        }
        if (this.builder.getListener() != null) {
            this.builder.getListener().onShow();
        }
    }
}
