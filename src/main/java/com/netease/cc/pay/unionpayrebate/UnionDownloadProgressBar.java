/*
 * Draws a progress ring: a full track circle with an arc over it. setProgress stores the arc's
 * angle and invalidates the view, and onDraw redraws both parts from that angle.
 */
package com.netease.cc.pay.unionpayrebate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top; the progress is the swept angle in degrees (0 to 360).
 */
public class UnionDownloadProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float sweepAngle;

    public UnionDownloadProgressBar(Context context) {
        this(context, null);
    }

    public UnionDownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke of 4 dp in pixels; at density 3 that is 12 px, shared by both paints.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#FFE0E0E0"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.parseColor("#FFED4858"));
    }

    public void setProgress(float sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets by half the stroke so the line stays inside the view: a 12 px stroke on a 120 px
        // view gives bounds 6 to 114.
        float inset = trackPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // Angle 0 points right, so -90 starts at the top; a sweep of 90 fills the top-right
        // quarter.
        canvas.drawArc(bounds, -90, sweepAngle, false, progressPaint);
    }
}
