/*
 * Draws a vertical dashed line down the left edge of the view, using color, stroke width and dash
 * length read from XML attributes. The height is taken from onSizeChanged, and setLineColor lets
 * an adapter recolor the line per bind.
 */
package com.netease.epay.sdk.base_pay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base_pay.ResourceIds;

/**
 * 虚线
 */
public class DottedLineView extends View {

    private Paint paint = null;
    private Path path = null;

    //画笔颜色
    private int lineColor;
    //线段宽度
    private float strokeWidth;
    //线段长度
    private int dashLength;

    /**
     * Zero until the first layout, so any draw before that produces a zero-length line.
     */
    private int viewHeight;

    public DottedLineView(Context context) {
        this(context, null);
    }

    public DottedLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DottedLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initPaint();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.styleable.DottedLineView);
        // Defaults are black, 1dp and 4dp; the dash length is truncated to whole pixels.
        lineColor = typedArray.getColor(ResourceIds.styleable.DottedLineView_lineColor, Color.BLACK);
        strokeWidth = typedArray.getDimension(ResourceIds.styleable.DottedLineView_strokeWidth, UiUtil.dpToPx(getContext(), 1));
        dashLength = (int) typedArray.getDimension(ResourceIds.styleable.DottedLineView_dashLength, UiUtil.dpToPx(getContext(), 4));
        typedArray.recycle();
    }

    private void initPaint() {
        //画笔
        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setStyle(Paint.Style.STROKE);//空心
        paint.setStrokeWidth(strokeWidth);//线段宽度
        //画笔颜色
        paint.setColor(lineColor);
        //虚线
        PathEffect effects = new DashPathEffect(new float[]{dashLength, dashLength / 2}, 0);
        paint.setPathEffect(effects);
        path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //虚线
        path.reset();
        // The stroke is centered on x = 0, so only the half of its width on the right side falls
        // inside the view's bounds.
        path.moveTo(0, 0);
        path.lineTo(0, viewHeight);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
    }

    /**
     * 设置画笔的颜色
     *
     * @param color ColorInt
     */
    public void setLineColor(@ColorInt int color) {
        // The field and the paint are both updated, because drawing uses only the paint;
        // invalidate then schedules a redraw with the new color.
        lineColor = color;
        paint.setColor(color);
        invalidate();
    }
}
