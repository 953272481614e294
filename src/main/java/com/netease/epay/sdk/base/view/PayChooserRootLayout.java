/*
 * Clips everything its children draw to a rectangle with 7dp rounded corners that matches the
 * view's current size. onSizeChanged rebuilds the clip path whenever the size changes, and
 * dispatchDraw applies it before the children draw. The height cap of MaxHeightRelativeLayout
 * still applies.
 */
package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import com.netease.epay.sdk.base.util.UiUtil;

import java.util.Arrays;

public class PayChooserRootLayout extends MaxHeightRelativeLayout {
    private Path clipPath = new Path();
    /**
     * Holds eight values, an x and a y radius for each of the four corners, all set to 7dp.
     */
    private float[] cornerRadii = new float[8];
    private RectF clipRect = new RectF();

    public PayChooserRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Arrays.fill(cornerRadii, UiUtil.dpToPx(context, 7));
        // 在sdk >=11 && < 18，硬件加速会导致clipPath失效
        if (Build.VERSION.SDK_INT < 18 && Build.VERSION.SDK_INT >= 11) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The path stays empty until a nonzero size is seen, so drawing is unclipped before that.
        if (!clipPath.isEmpty()) {
            canvas.clipPath(clipPath);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width or height keeps the previous path instead of building a degenerate one.
        if (!(w == 0 || h == 0)) {
            clipRect.set(0, 0, w, h);
            clipPath.reset();
            clipPath.addRoundRect(clipRect, cornerRadii, Path.Direction.CCW);
        }
    }
}
