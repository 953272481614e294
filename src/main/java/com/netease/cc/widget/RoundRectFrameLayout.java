/*
 * Clips children to a rounded rectangle path held in clipPath. The path is rebuilt from radii
 * whenever the corner radii or the view size change, and dispatchDraw applies it around the
 * children's drawing.
 */
package com.netease.cc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout whose content is clipped to a rectangle with rounded corners. */
public class RoundRectFrameLayout extends FrameLayout {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    /** Radii of the top-left, top-right, bottom-right and bottom-left corners, x and y each. */
    private final float[] radii = new float[8];

    public RoundRectFrameLayout(Context context) {
        super(context);
    }

    public RoundRectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRectFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Rounds all four corners. */
    public void setCornerRadius(float radius) {
        setCornerRadius(radius, true, true, true, true);
    }

    /** Rounds the chosen corners with radius; the others stay square. */
    public void setCornerRadius(float radius, boolean topLeft, boolean topRight,
            boolean bottomLeft, boolean bottomRight) {
        // Indices follow Path's clockwise corner order, which is why bottom-right (2) comes before
        // bottom-left (3) despite the parameter order.
        setCorner(0, topLeft ? radius : 0);
        setCorner(1, topRight ? radius : 0);
        setCorner(2, bottomRight ? radius : 0);
        setCorner(3, bottomLeft ? radius : 0);
        updatePath();
        invalidate();
    }

    private void setCorner(int corner, float radius) {
        // The same value for x and y gives circular corners.
        radii[corner * 2] = radius;
        radii[corner * 2 + 1] = radius;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before the first layout the path was built on a 0x0 rectangle, so it is rebuilt for the
        // real size.
        updatePath();
    }

    private void updatePath() {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        // Only children are clipped; the view's own background is drawn before dispatchDraw and is
        // not clipped.
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
