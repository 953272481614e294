/*
 * Draws a combo count as bold text tilted by -20 degrees and filled with a two-colour vertical
 * gradient over an outlined copy. A separate TextView, strokeTextView, mirrors this view's text,
 * layout params, measure and layout but is never attached. It is drawn by hand first with a
 * FILL_AND_STROKE paint, then this view's gradient-filled text on top, inside the same rotated
 * canvas. setBatterText formats the number and restarts a scale animation.
 */
package com.netease.cc.gift.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import cc.netease.com.componentgift.R;

import ui.display.TypefaceUtil;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

public class GiftBatterTextView extends AppCompatTextView {

    private static final float ROTATION_ANGLE = -20f;

    /**
     * The outline's stroke width, 1 dp converted to pixels.
     */
    private static int STROKE_WIDTH = DensityUtil.dpIntToPx(1);

    private static int STROKE_COLOR = Color.parseColor("#3b030c");

    private static int GRADIENT_START_COLOR = Color.parseColor("#f9f681");

    private static int GRADIENT_END_COLOR = Color.parseColor("#ffc64c");

    private Animation batterAnimation;

    private TextView strokeTextView;

    private LinearGradient batterGradient;

    public GiftBatterTextView(Context context) {
        this(context, null);
    }

    public GiftBatterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftBatterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(TypefaceUtil.getTypeface(getContext()), Typeface.BOLD);
        // Built from the same attributes so its text size and style match this view.
        strokeTextView = new TextView(context, attrs, defStyleAttr);

        // The measured height is 0 at construction, so this first gradient has zero height until
        // onLayout builds one from the real height.
        getPaint().setShader(getBatterLinearGradient());
        initStroke();
    }

    private Animation getBatterAnimation() {
        if (batterAnimation == null) {
            batterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.gift_battera_scale);
        }
        // Reset so that starting the same cached animation plays it from the beginning.
        batterAnimation.reset();
        return batterAnimation;
    }

    private LinearGradient getBatterLinearGradient() {
        if (batterGradient == null) {
            // Runs from the top of the view to its measured height.
            batterGradient = new LinearGradient(0, 0, 0, getMeasuredHeight(),
                    GRADIENT_START_COLOR, GRADIENT_END_COLOR, Shader.TileMode.CLAMP);
        }
        return batterGradient;
    }

    public void initStroke() {
        strokeTextView.setTypeface(TypefaceUtil.getTypeface(getContext()), Typeface.BOLD);

        TextPaint tp1 = strokeTextView.getPaint();
        tp1.setStrokeWidth(STROKE_WIDTH);
        tp1.setStyle(Paint.Style.FILL_AND_STROKE);
        strokeTextView.setTextColor(STROKE_COLOR);

        // Gravity is copied once here; later gravity changes on this view are not mirrored.
        strokeTextView.setGravity(getGravity());
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        // Both copies are drawn inside the same rotation around the centre, so the outline lines
        // up under the fill; restore undoes the rotation.
        canvas.rotate(ROTATION_ANGLE, getWidth() / 2f, getHeight() / 2f);
        // The outline is drawn first so the gradient fill lies on top of it.
        strokeTextView.draw(canvas);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Given this view's own bounds so it draws in the same place.
        strokeTextView.layout(left, top, right, bottom);
        if (changed) {
            // The cached gradient is dropped so it is rebuilt with the new measured height.
            batterGradient = null;
            getPaint().setShader(getBatterLinearGradient());
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence txt = strokeTextView.getText();
        // The outline copy's text is synced before measuring, so both are measured with the same
        // text.
        if (txt == null || !txt.equals(getText())) {
            strokeTextView.setText(getText());
            postInvalidate();
        }

        strokeTextView.measure(widthMeasureSpec, heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**Display gift batter count
     * @param battery batter count
     */
    public void setBatterText(int battery) {
        // Pads the number with a space on each side; 12 becomes " 12 ".
        setText(StringUtils.format(" %d ", battery));
        // Clearing first cuts short a scale animation that is still running, so each new count
        // starts its own.
        clearAnimation();
        startAnimation(getBatterAnimation());
    }

    public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
        // Kept in step so the outline copy measures under the same params.
        strokeTextView.setLayoutParams(params);
        super.setLayoutParams(params);
    }
}
