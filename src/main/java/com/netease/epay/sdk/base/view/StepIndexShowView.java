/*
 * Draws a row of equal-width bars separated by a fixed gap. Every bar up to and including the
 * current step is filled with a theme color, and the rest with a fixed inactive color. Each
 * constructor first calls readAttributes, which reads the count, current step and spacing from XML
 * and creates the shared Paint, and then resolves the active color. onDraw recolors that single
 * Paint for each bar.
 */
package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.netease.epay.sdk.base.theme.LightDarkSupport;

import epay.config.ResourceIds;

public class StepIndexShowView extends View {

    private Paint paint;
    private int stepCount = 3;
    private int currentStep = 0;
    /**
     * Gap between bars in pixels. It is overwritten by the spacing attribute, whose own fallback
     * is 6 px.
     */
    private float barSpacing = 6f;
    private final static int INACTIVE_COLOR = Color.parseColor("#bbbbbb");
    private int activeColor;


    public StepIndexShowView(Context context) {
        super(context);
        readAttributes(context, null);
        activeColor = LightDarkSupport.getColor(context, "epaysdk_button_bg", ResourceIds.ColorIds.stepIndexActive);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray ta = context.obtainStyledAttributes(attributeSet, ResourceIds.StyleableIds.stepIndexShowView, 0, 0);
        barSpacing = ta.getDimensionPixelOffset(ResourceIds.StyleableIds.stepIndexShowViewSpacing, 6);
        stepCount = ta.getInteger(ResourceIds.StyleableIds.stepIndexShowViewCount, 3);
        currentStep = ta.getInteger(ResourceIds.StyleableIds.stepIndexShowViewCurrent, 0);
        // Clamps an out-of-range current step to the last bar, so every bar is lit. For example,
        // count 3 and current 5 give 2.
        if (currentStep >= stepCount) {
            currentStep = stepCount - 1;
        }
        ta.recycle();

        paint = new Paint();
        paint.setColor(INACTIVE_COLOR);
        paint.setStyle(Paint.Style.FILL);

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Example: width 300, spacing 6 and three steps give (300 - 12) / 3 = 96, so the bars span
        // 0-96, 102-198 and 204-300, ending exactly at the right edge.
        float barWidth = (getWidth() - (barSpacing * (stepCount - 1))) / stepCount;
        for (int i = 0; i < stepCount; i++) {
            // Steps are zero-based and fill cumulatively: with currentStep 1 the first two bars
            // are active.
            if (i <= currentStep) {
                paint.setColor(activeColor);
            } else {
                paint.setColor(INACTIVE_COLOR);
            }
            canvas.drawRect(i * (barWidth + barSpacing), 0, i * (barWidth + barSpacing) + barWidth, getHeight(), paint);
        }
        super.onDraw(canvas);
    }

    public StepIndexShowView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(context, attributeSet);
        activeColor = LightDarkSupport.getColor(context, "epaysdk_button_bg", ResourceIds.ColorIds.stepIndexActive);
    }

    public StepIndexShowView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        readAttributes(context, attributeSet);
        activeColor = LightDarkSupport.getColor(context, "epaysdk_button_bg", ResourceIds.ColorIds.stepIndexActive);
    }
}
