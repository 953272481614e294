/*
 * Draws a circular progress indicator: a full track circle plus a coloured arc, either a
 * fixed-length arc that spins around the ring (STYLE_SWEEP) or an arc growing clockwise from
 * twelve o'clock to the current angle (STYLE_PROGRESS), optionally with a centred percent label.
 * Bounds, bar length and paints are set up only in onAttachedToWindow, so colours, padding and
 * stroke widths changed afterwards reach the drawing only on the next attach. startAnimation posts
 * runnables to a main-looper Handler that change the angle and invalidate. stopAnimation, also
 * called on detach, resets the angle and drops the handler, which ends the loop.
 */
package com.netease.cc.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.basiclib.ui.BasicUiIds;

@SuppressLint({"HandlerLeak", "HandlerLeak"})
public class CircleProgressBar extends View {

    private static final double PI = 3.141592653589793;

    public static final int STYLE_SWEEP = 0x01;
    public static final int STYLE_PROGRESS = 0x02;

    //圈圈的宽度
    public int progressStrokeWidth = 4;
    // Stroke widths are in pixels and are applied to the paints in configurePaints.
    public int trackStrokeWidth = 4;

    //圈圈和边框的距离
    private float padding = 3.0F;

    //动画的圈圈的长度
    public float barLength = 0 ;
    //动画的圈圈速度
    private int stepAngle = 8;
    //动画的圈圈的幅度
    private int segments = 8;

    // Current arc angle in degrees: the start offset of the spinning arc in sweep mode, or the
    // sweep length from the top in progress mode; setProgress and getProgress use the same
    // degrees.
    private float progressAngle = 0;

    //圈圈的paint
    private Paint trackPaint;
    //圈圈的颜色
    private int trackColor = Color.GRAY;

    private int progressColor = Color.RED;

    private Paint progressPaint;

    private int textColor = Color.GRAY;

    private Paint textPaint;

    private int textSize = 0;

    //圈圈的绘制区域
    private RectF bounds;

    // Created lazily by startAnimation and nulled by stopAnimation; animateRunnable checks it so a
    // run already in progress does not repost after a stop.
    private Handler handler;
    public int mode = STYLE_SWEEP;


    // Used only as the label text when showText is set; it is not derived from progressAngle, so
    // callers pass both values through setProgressWithPercent.
    private int percent = 0;

    private boolean showText = false;

    //动画式
    private Runnable animateRunnable = new Runnable() {
        @Override
        public void run() {
            // Advances 8 degrees every 15 ms; once past 360 (on the 46th tick, at 368) it wraps to
            // 0, so one turn takes roughly 690 ms plus frame time.
            progressAngle += stepAngle;
            if(progressAngle > 360){

                progressAngle = 0;

            }
            if(handler!=null) {
                handler.postDelayed(this, 15);
            }
            invalidate();
        }
    };

    // Progress mode does not animate: this only clamps the angle to at most 360 and redraws once.
    private Runnable fillRunnable = new Runnable() {
        @Override
        public void run() {
            if(progressAngle > 360){
                progressAngle = 360;
            }
            invalidate();
        }
    };

    public CircleProgressBar(Context context) {
        // Both constructors pass the application context to the view; attributes are read only by
        // the two-argument constructor, so instances built in code keep the field defaults.
        super(context.getApplicationContext());
        initPaints();
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);

        TypedArray styledAttributes = context.getApplicationContext().obtainStyledAttributes(attrs, BasicUiIds.StyleableIds.CircleProgressBar);

        applyAttributes(styledAttributes);
        styledAttributes.recycle();

        initPaints();
    }

    private void applyAttributes(TypedArray styledAttributes){

        trackColor = styledAttributes.getColor(BasicUiIds.StyleableIds.CircleProgressBar_track_color, trackColor);
        progressColor = styledAttributes.getColor(BasicUiIds.StyleableIds.CircleProgressBar_progress_color, progressColor);
        textColor = styledAttributes.getColor(BasicUiIds.StyleableIds.CircleProgressBar_text_color, textColor);
        // Read with getDimension and truncated to int; it is the divisor that sets the spinning
        // arc's length in setUpBarLength.
        segments = (int) styledAttributes.getDimension(BasicUiIds.StyleableIds.CircleProgressBar_cpb_segments, segments);
        padding = styledAttributes.getDimension(BasicUiIds.StyleableIds.CircleProgressBar_padding_size, padding);
        textSize = (int) styledAttributes.getDimension(BasicUiIds.StyleableIds.CircleProgressBar_text_size, textSize);
        showText = styledAttributes.getBoolean(BasicUiIds.StyleableIds.CircleProgressBar_show_progress_text, showText);

    }

    private void initBounds(){

        // Uses the layout params size rather than the measured size, inset by padding on every
        // side; onAttachedToWindow makes sure the params are non-negative first.
        bounds = new RectF(
                padding,
                padding,
                getLayoutParams().width - padding,
                getLayoutParams().height - padding
        );
    }

    private void configurePaints(){

        trackPaint.setColor(trackColor);
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(trackStrokeWidth);

        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressStrokeWidth);


        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
    }

    private void setUpBarLength(int pViewWidth){

        // Arc length of one segment of the inset circle, then used directly as a sweep in degrees:
        // width 100, padding 3, segments 8 gives 94 * PI / 8, about 36.9.
        barLength = (float) ((pViewWidth - 2 * padding) * PI) / segments;

    }

    public float getPadding() {

        return padding;
    }

    public float getProgress() {

        return progressAngle;
    }

    public void startAnimation() {

        if(handler == null){

            handler = new Handler(Looper.getMainLooper());
        }

        switch (mode) {

            case STYLE_SWEEP:
                // Removing first keeps repeated starts from running two loops, which would double
                // the speed.
                handler.removeCallbacks(animateRunnable);
                handler.post(animateRunnable);
                break;
            case STYLE_PROGRESS:

                handler.post(fillRunnable);
                break;

        }
    }

    public void initPaints() {

        trackPaint = new Paint();
        progressPaint = new Paint();
        textPaint = new Paint();

    }

    public void stopAnimation() {

        progressAngle = 0;
        if (handler != null) {
            // Passing null clears every pending post, for both runnables.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    private void drawSweepArc(Canvas canvas) {

        // Subtracting 90 puts angle 0 at twelve o'clock, which matches drawProgressArc.
        canvas.drawArc(bounds, progressAngle - 90, barLength, false, progressPaint);
    }

    private void drawProgressArc(Canvas canvas) {

        canvas.drawArc(bounds, -90f, progressAngle, false, progressPaint);
    }

    public void setBarColor(int pProgressbarColor) {

        // Only stored here; the paint picks the colour up in configurePaints on the next attach.
        progressColor = pProgressbarColor;
    }

    public void setPadding(float pCircleRectPadding) {

        // Bounds and bar length are derived from padding only on attach, so a change appears after
        // the next attach.
        padding = pCircleRectPadding;
    }

    public void setProgress(float pProgress) {

        progressAngle = pProgress;
        invalidate();
    }

    public void setProgressWithPercent(int percent,float progress){

        this.percent = percent;
        setProgress(progress);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Negative sizes are MATCH_PARENT or WRAP_CONTENT, and both sides are then forced to 100
        // pixels, because initBounds and setUpBarLength read real sizes from the params.
        if(getLayoutParams().width < 0 || getLayoutParams().height < 0){

            ViewGroup.LayoutParams vl = getLayoutParams();

            getLayoutParams().height = 100;
            vl.width = 100;
        }

        setUpBarLength(getLayoutParams().width);

        initBounds();

        configurePaints();

        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopAnimation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(showText){

            // A start of 360 is the same as 0, and a 360-degree sweep draws the whole track ring
            // underneath the arc.
            canvas.drawArc(bounds, 360, 360, false, trackPaint);
            // With the label shown, the arc is always drawn in progress style, whatever the mode.
            canvas.drawArc(bounds, -90f, progressAngle, false, progressPaint);

            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float textHeight = fm.bottom-fm.top;
            // Equals (height + textHeight) / 2 - bottom, which centres the text box vertically:
            // height 100, text height 20 and bottom 4 give 100 - 40 - 4 = 56.
            float baseline = getHeight()-(getHeight() - textHeight)/2 - fm.bottom;
            canvas.drawText(percent+"%",getWidth()/2,baseline,textPaint);

        }else{

            canvas.drawArc(bounds, 360, 360, false, trackPaint);

            switch (mode) {

                case STYLE_SWEEP:

                    drawSweepArc(canvas);
                    break;

                case STYLE_PROGRESS:

                    drawProgressArc(canvas);
                    break;
            }
        }
    }
}
