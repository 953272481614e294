/*
 * Draws gift-count text with a dark outline under a yellow vertical gradient. A second TextView,
 * built from the same attributes, renders the text with fill-and-stroke in the outline colour, and
 * this view then draws its own text over it. That overlay view is never added to a layout, so its
 * text, measure, layout and layout params are copied over from this view in onMeasure, onLayout
 * and setLayoutParams.
 */
package com.netease.cc.cui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.common.DensityUtil;

import ui.display.TypefaceUtil;

/**
 * 礼物效果 带边框的TextView
 * 文字同时设置到一个新的TextView上，由该TextView负责绘制描边
 */
public class GiftEffEctNumTextView extends AppCompatTextView {

    /**
     * Shared by every instance; strokeWidth is converted from 1dp once, when the class loads.
     */
    private static int strokeWidth = DensityUtil.dpIntToPx(1);
    private static int strokeColor = Color.parseColor("#3b030c");
    private static int gradientStartColor = Color.parseColor("#f9f681");
    private static int gradientEndColor = Color.parseColor("#fbe93d");
    private LinearGradient gradient;

    private TextView overlayTextView;

    public GiftEffEctNumTextView(Context context) {
        this(context, null);
    }

    public GiftEffEctNumTextView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public GiftEffEctNumTextView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);

        setTypeface(TypefaceUtil.getTypeface(getContext()), Typeface.BOLD);

        overlayTextView = new TextView(context, attr, defStyle);
        initStrokeText();
    }

    /**
     * Built on first use from the measured height and then cached, so later height changes keep
     * the first gradient.
     */
    private LinearGradient getBatterLinearGradient() {
        if (gradient == null) {
            gradient = new LinearGradient(0.0F, 0.0F, 0.0F,
                    this.getMeasuredHeight(),
                    gradientStartColor,
                    gradientEndColor,
                    Shader.TileMode.CLAMP);
        }
        return gradient;
    }

    public void initStrokeText() {
        overlayTextView.setTypeface(TypefaceUtil
                .getTypeface(getContext()), Typeface.BOLD);

        TextPaint tp = overlayTextView.getPaint();

        tp.setStrokeWidth(strokeWidth);

        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        overlayTextView.setTextColor(strokeColor);//描边的颜色
        overlayTextView.setGravity(getGravity());
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // The overlay is drawn first inside the padding translation so the outline sits under this
        // view's text.
        canvas.save();
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        overlayTextView.draw(canvas);
        super.onDraw(canvas);
        canvas.restore();
        // The shader is set after drawing, so it takes effect from the next frame. invalidate
        // inside onDraw schedules another draw every time, so the view keeps redrawing while
        // shown.
        this.getPaint().setShader(this.getBatterLinearGradient());
        invalidate();
    }

    @Override
    public void onLayout(final boolean changed, int left, int top, int right, int bottom) {
        // The overlay gets the same bounds so the outline lines up with the text.
        overlayTextView.layout(left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The text is copied to the overlay during measurement, so setText does not need
        // overriding; a redraw is posted when it changes.
        CharSequence curText = overlayTextView.getText();
        CharSequence myText = getText();
        if (curText == null || !curText.equals(myText)) {
            overlayTextView.setText(myText);//在此设置text，不必重写setText
            postInvalidate();
        }
        overlayTextView.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Example: 12 becomes "+12".
     */
    public void setGiftNumText(int num) {
        setText(String.format("+%s", num));
    }

    @Override
    public void setLayoutParams(final ViewGroup.LayoutParams params) {
        // Mirrors the params so the overlay measures against the same constraints.
        overlayTextView.setLayoutParams(params);
        super.setLayoutParams(params);
    }
}
