/*
 * Clips an SVGA image view to a rectangle whose four corners can each have their own radius, read
 * from XML attributes. The constructor fills the radii array, onMeasure rebuilds the clip path
 * from the measured size, and onDraw clips the canvas to that path before the base view draws.
 */
package com.netease.cc.widget.svgaimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.netease.cc.basiclib.ui.BasicUiIds.StyleableIds;

public class CCSVGAImageRoundView extends CCSVGAImageView {

    /**
     * Eight values given as x,y pairs in the order Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left. They stay zero when no attribute is set, which gives square
     * corners.
     */
    private final float[] cornerRadii = new float[]{
            0, 0,
            0, 0,
            0, 0,
            0, 0};
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    /**
     * This constructor reads no attributes, so the corners stay square.
     */
    public CCSVGAImageRoundView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Clipping happens before super.onDraw so that the base drawing is confined to the rounded
        // rectangle.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(getMeasuredWidth());
        int height = MeasureSpec.getSize(getMeasuredHeight());

        rect.set(0, 0, width, height);
        // 每次测量都重建裁剪路径，避免残留上一次的尺寸
        clipPath.reset();
        clipPath.addRoundRect(rect, cornerRadii, Path.Direction.CW);
    }

    public CCSVGAImageRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CCSVGAImageRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.roundView, 0, 0);
        try {
            int leftTop = ta.getDimensionPixelSize(StyleableIds.roundViewLeftTop, 0);
            int rightTop = ta.getDimensionPixelSize(StyleableIds.roundViewRightTop, 0);
            int leftBottom = ta.getDimensionPixelSize(StyleableIds.roundViewLeftBottom, 0);
            int rightBottom = ta.getDimensionPixelSize(StyleableIds.roundViewRightBottom, 0);

            // Each corner uses the same value for its x and y radius, so a leftTop of 12px gives a
            // circular 12px arc at the top-left corner.
            cornerRadii[0] = cornerRadii[1] = leftTop;
            cornerRadii[2] = cornerRadii[3] = rightTop;
            cornerRadii[4] = cornerRadii[5] = rightBottom;
            cornerRadii[6] = cornerRadii[7] = leftBottom;
        } finally {
            ta.recycle();
        }
    }
}
