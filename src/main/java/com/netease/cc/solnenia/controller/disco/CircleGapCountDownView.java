/*
 * Draws a ring of equal, separated arc segments whose lit count shrinks as progress falls, giving
 * a dashed countdown ring. The constructor reads the styled attributes into two stroke paints and
 * fixes the angle per segment. onMeasure makes the view square and derives the arc bounds, each
 * arc's sweep after the gap, the diameter and the centre, which onDraw needs. onDraw asks
 * computeStartOffset how many segments are still lit and draws them from that offset up to a full
 * turn. Callers should set maxProgress before currentProgress, because the progress setter clamps
 * to the maximum.
 */
package com.netease.cc.solnenia.controller.disco;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.netease.cc.solnenia.R;

import app.ui.common.DensityUtil;

/**
 * 进度是环形的，分成若干段，但是每段不联通，可制作成间断的虚线进度条倒计时
 */
public class CircleGapCountDownView extends View {

    private float diameter;

    /**
     * Insets the arc bounds from every edge; with the default 3dp stroke, half the stroke (1.5dp)
     * still falls inside this 2dp margin.
     */
    private final int rectInset = DensityUtil.dpToPxScreen(2);

    private RectF arcBounds = new RectF();

    //绘制进度的起始点
    private static final float START_ANGLE = -90;

    //描边的宽度
    private float progressWidth;

    private Paint bgPaint;

    private Paint progressPaint;

    /**
     * Assigned only in onMeasure; onDraw reads it.
     */
    private Pair<Float, Float> center;

    /**
     * A value of 0 (the default) means onDraw skips the background circle.
     */
    private int bgColor;

    /**
     * Gap between neighbouring segments in pixels; onMeasure converts it into degrees when it
     * computes sweepAngle.
     */
    private float gapSize;

    //进度分为几份
    private int progressNum;

    //进度条颜色
    private int progressColor;

    // 每份的角度
    private float stepAngle;
    //   每份的弧的角度
    private float sweepAngle;

    /**
     * Kept at or below maxProgress by setCurrentProgress; its ratio to maxProgress decides how
     * many segments stay lit.
     */
    private int currentProgress;

    private int maxProgress;

    public CircleGapCountDownView(Context context) {
        this(context, null);
    }

    public CircleGapCountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleGapCountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The TypedArray is recycled in finally so that it is released even if a read throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleGapCountDownView, 0, 0);
        try {
            // 默认环宽度为3dp
            progressWidth = a.getDimension(R.styleable.CircleGapCountDownView_progress_width, DensityUtil.dpToPx(context, 3));
            //默认32
            progressNum = a.getInt(R.styleable.CircleGapCountDownView_progress_num, 32);
            //默认1dp
            gapSize = a.getDimension(R.styleable.CircleGapCountDownView_gap_size, DensityUtil.dpToPx(context, 1));
            bgColor = a.getColor(R.styleable.CircleGapCountDownView_bg_color, 0);
            progressColor = a.getColor(R.styleable.CircleGapCountDownView_progress_color, 0xffff1c81);
        } finally {
            a.recycle();
        }

        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(bgColor);
        bgPaint.setStrokeWidth(progressWidth);


        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(progressWidth);

        // Computed once here, so progressNum cannot change after construction; the default of 32
        // segments gives 11.25 degrees each.
        stepAngle = 360f / progressNum;
    }

    /**
     * Rounds the lit count up, so any progress above zero keeps at least one segment. Example: 32
     * segments, max 60, progress 45 gives ceil(24.0) = 24 lit, so the offset is 11.25 * (32 - 24)
     * = 90 degrees.
     */
    private float computeStartOffset() {
        int currentNum = (int) Math.ceil(1.0 * currentProgress * progressNum / maxProgress);
        return stepAngle * (progressNum - currentNum);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Returns early while the centre has no coordinates.
        if (center.first == null || center.second == null) {
            return;
        }

        // Draws the background ring only for a non-transparent colour, using the same stroke width
        // as the progress.
        if (bgPaint.getColor() != 0) {
            canvas.drawCircle(center.first, center.second, diameter / 2, bgPaint);
        }


        float start = computeStartOffset(); //绘制进度起始点
        // Canvas angles run clockwise from 3 o'clock, and START_ANGLE -90 is 12 o'clock. With a 90
        // degree offset the arcs start at 3 o'clock and run clockwise up to the top, so the unlit
        // part grows clockwise from 12 o'clock as progress drops.
        while (start < 360) {
            canvas.drawArc(arcBounds, START_ANGLE + start, sweepAngle, false, progressPaint);
            start += stepAngle;

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure spec modes are ignored; both sides take the smaller of the two sizes.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(Math.min(widthSize, heightSize), Math.min(widthSize, heightSize));
        // The sweep that follows is one segment's share of the circumference minus gapSize, turned
        // back into degrees. For width 100px, 32 segments and a 3px gap: 314/32 = 9.81px, minus 3
        // = 6.81px, and 6.81/314*360 ≈ 7.81 degrees out of the 11.25 degree step.
        arcBounds.set(rectInset, rectInset,
                getMeasuredWidth() - rectInset,
                getMeasuredHeight() - rectInset);

        // 每份弧长减去间隙后换算成角度
        sweepAngle = (3.14f * getMeasuredWidth() / progressNum - gapSize) / (3.14f * getMeasuredWidth()) * 360;
        diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
        center = Pair.create(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
    }

    public void setCurrentProgress(int currentProgress) {
        // While maxProgress is still 0, any positive value is clamped to 0.
        if (currentProgress > maxProgress) {
            this.currentProgress = maxProgress;
        } else {
            this.currentProgress = currentProgress;
        }

        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    /**
     * Updates the paint directly, so the next draw picks up the colour without rebuilding
     * anything.
     */
    public void setProgressColor(int color) {
        this.progressColor = color;
        progressPaint.setColor(color);
        invalidate();
    }
}
