/*
 * Overlay that cuts a rounded card-shaped window, with a 1.6 ratio between its sides, centred in
 * the view. buildMaskPath sizes the window from the view size and the current orientation, stores
 * it in maskRect and returns its top offset; getMaskBounds reads that rect back, so it reflects
 * the last path built.
 */
package com.netease.epay.brick.ocrkit;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.epay.brick.stface.view.AbstractOverlayView;

public class CardOverlayView extends AbstractOverlayView {
    public static final float ASPECT_RATIO = 1.6f;//银行卡
    public static final float SIZE_RATIO = 0.9f;

    public static final int ORIENTATION_VERTICAL = 1;
    public static final int ORIENTATION_HORIZONTAL = 2;
    public int orientation = ORIENTATION_VERTICAL;

    public RectF maskRect = new RectF();

    public CardOverlayView(Context context) {
        super(context);
    }

    public CardOverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CardOverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int buildMaskPath(@NonNull Path path, int viewWidth, int viewHeight) {
        int width = 0;
        int height = 0;

        // Scale the card from the view width (vertical) or the view height (horizontal), centred in the view
        if (orientation == ORIENTATION_VERTICAL) {
            width = (int) (viewWidth * SIZE_RATIO);
            height = (int) (width / ASPECT_RATIO);
        } else if (orientation == ORIENTATION_HORIZONTAL) {
            height = (int) (viewHeight * SIZE_RATIO);
            width = (int) (height / ASPECT_RATIO);
        }
        // Example: a 1000x2000 vertical view gives width 900, height 562, leftOffset 50 and
        // topOffset 719, so the mask spans 50,719 to 950,1281; with an orientation other than 1 or
        // 2, both sizes stay 0 and the mask collapses to the centre point.
        int leftOffset = (viewWidth - width) / 2;
        int topOffset = (viewHeight - height) / 2;

        maskRect.set(leftOffset, topOffset, viewWidth - leftOffset, viewHeight - topOffset);
        path.addRoundRect(maskRect, 20, 20, Path.Direction.CW);
        return topOffset;
    }

    @Override
    public Rect getMaskBounds() {
        Rect maskBounds = new Rect();
        maskRect.round(maskBounds);
        return maskBounds;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        invalidate();
    }
}
