/*
 * Adds placement helpers on top of the base popup. Each show method first checks that the anchor
 * is visible. It then measures the content, computes an [x, y] pair from the anchor's screen rect
 * and passes it to showAt. Vertical placement puts the popup above or below the anchor, with x
 * either aligned to the anchor's left edge or chosen so a given child view is centred on the
 * anchor. Horizontal placement mirrors this on the other axis. SimpleBuilder creates a window and
 * applies its settings to it.
 */
package com.netease.cc.common.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class CCSimplePopupWindow extends CCBasePopupWindow {

    public CCSimplePopupWindow() {}

    /**
     * Shared by the public vertical show methods; does nothing when the anchor is not visible.
     */
    private void showAligned(boolean alignWithAnchor, int targetViewId, boolean isOnTop) {
        if (isAnchorVisible()) {
            int[] outputRect = computeVerticalOffsets(alignWithAnchor, targetViewId, isOnTop);
            showAt(outputRect[0], outputRect[1]);
        }
    }

    /**
     * 在showAligned的位置基础上再加上偏移量
     *
     * @param alignWithAnchor
     * @param targetViewId
     * @param isOnTop
     * @param offsetX
     * @param offsetY
     */
    private void showAlignedWithOffset(boolean alignWithAnchor, int targetViewId, boolean isOnTop, int offsetX, int offsetY) {
        if (isAnchorVisible()) {
            int[] outputRect = computeVerticalOffsets(alignWithAnchor, targetViewId, isOnTop);
            showAt(outputRect[0] + offsetX, outputRect[1] + offsetY);
        }
    }

    /**
     * x方向和anchor左对齐，isOnTop为true时在anchor上方，否则在下方
     *
     * @param isOnTop
     */
    public void showAboveAnchor(boolean isOnTop) {
        showAligned(true, 0, isOnTop);
    }

    /**
     * x方向和anchor左对齐，isOnTop为true时在anchor上方，否则在下方，再加上偏移量
     *
     * @param isOnTop
     * @param offsetX
     * @param offsetY
     */
    public void showAboveAnchorWithOffset(boolean isOnTop, int offsetX, int offsetY) {
        showAlignedWithOffset(true, 0, isOnTop, offsetX, offsetY);
    }

    /**
     * Returns [x, y]. Example: anchor left 100 and width 200, child measured width 40, leftMargin
     * 10, rightMargin 0. Then offset = (200-40)/2-10 = 70 and x = 170. A child at the content's
     * left edge then starts at 180, centred on 200.
     */
    public int[] computeVerticalOffsets(boolean alignWithAnchor, int targetViewId, boolean isOnTop) {
        measureContent();

        Rect anchorRect = getAnchorRect();

        int[] outputRect = new int[2];

        if (alignWithAnchor) {
            outputRect[0] = anchorRect.left;
        } else {
            // targetViewId must exist in the content view and use MarginLayoutParams for this
            // lookup and cast to work.
            View alignTarget = getContentView().findViewById(targetViewId);
            ViewGroup.MarginLayoutParams targetLayoutParams = (ViewGroup.MarginLayoutParams) alignTarget.getLayoutParams();

            // 让alignTarget和anchor水平居中对齐，再减去alignTarget的外边距
            if (targetLayoutParams.rightMargin != 0) {
                int rightOffset = (anchorRect.width() - alignTarget.getMeasuredWidth()) / 2 - targetLayoutParams.rightMargin;
                outputRect[0] = anchorRect.right - getContentView().getMeasuredWidth() - rightOffset;
            } else {
                int offset = (anchorRect.width() - alignTarget.getMeasuredWidth()) / 2 - targetLayoutParams.leftMargin;
                outputRect[0] = anchorRect.left + offset;
            }
        }

        // Above: the content's bottom touches the anchor's top. Below: the content starts at the
        // anchor's bottom.
        if (isOnTop) {
            outputRect[1] = anchorRect.top - getContentView().getMeasuredHeight();
        } else {
            outputRect[1] = anchorRect.top + anchorRect.height();
        }

        return outputRect;
    }

    /**
     * Same as computeVerticalOffsets with the axes swapped: y is aligned or centred, and x puts
     * the popup right or left of the anchor.
     */
    public int[] computeHorizontalOffsets(boolean alignWithAnchor, int targetViewId, boolean isOnRight) {
        measureContent();

        Rect anchorRect = getAnchorRect();

        int[] outputRect = new int[2];

        if (alignWithAnchor) {
            outputRect[1] = anchorRect.top;
        } else {
            View alignTarget = getContentView().findViewById(targetViewId);
            ViewGroup.MarginLayoutParams targetLayoutParams = (ViewGroup.MarginLayoutParams) alignTarget.getLayoutParams();

            // 让alignTarget和anchor垂直居中对齐，再减去alignTarget的外边距
            if (targetLayoutParams.bottomMargin != 0) {
                int bottomOffset = (anchorRect.height() - alignTarget.getMeasuredHeight()) / 2 - targetLayoutParams.bottomMargin;
                outputRect[1] = anchorRect.bottom - getContentView().getMeasuredHeight() - bottomOffset;
            } else {
                int offset = (anchorRect.height() - alignTarget.getMeasuredHeight()) / 2 - targetLayoutParams.topMargin;
                outputRect[1] = anchorRect.top + offset;
            }
        }

        // Right: starts at the anchor's right edge. Left: the content's right edge touches the
        // anchor's left edge.
        if (isOnRight) {
            outputRect[0] = anchorRect.left + anchorRect.width();
        } else {
            outputRect[0] = anchorRect.left - getContentView().getMeasuredWidth();
        }

        return outputRect;
    }

    /**
     * 让内容中的指定View和anchor水平居中对齐
     *
     * @param targetViewId 指定的View
     * @param isOnTop      是否在anchor上方
     */
    public void showBelowView(int targetViewId, boolean isOnTop) {
        showAligned(false, targetViewId, isOnTop);
    }

    public void showBelowViewWithOffset(int targetViewId, boolean isOnTop, int offsetX, int offsetY) {
        showAlignedWithOffset(false, targetViewId, isOnTop, offsetX, offsetY);
    }

    /**
     * Places the popup left of the anchor with the given child centred vertically on it.
     */
    public void showLeftOfView(int targetViewId) {
        if (isAnchorVisible()) {
            int[] outputRect = computeHorizontalOffsets(false, targetViewId, false);
            showAt(outputRect[0], outputRect[1]);
        }
    }

    public CCSimplePopupWindow(Context context) {
        super(context);
    }

    public static class SimpleBuilder extends Builder<SimpleBuilder> {
        /**
         * Uses the inherited apply, so an anchor is needed before build whenever the content comes
         * from a layout resource.
         */
        public CCSimplePopupWindow build() {
            CCSimplePopupWindow window = new CCSimplePopupWindow();
            apply(window);
            return window;
        }
    }
}
