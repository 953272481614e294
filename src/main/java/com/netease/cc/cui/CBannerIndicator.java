/*
 * Draws banner page indicators as thin horizontal rounded bars. Every visible slot gets an
 * unselected bar, then the selected bar is painted over the slot at currentPosition. It overrides
 * the base width measurement so that only drawn dots are counted in loop mode.
 */
package com.netease.cc.cui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.ui.common.AppContext;
import app.ui.common.DensityUtil;

public class CBannerIndicator extends GameSpecialPageIndicator {

    public CBannerIndicator(Context context) {
        super(context);
    }

    public CBannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CBannerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void drawIndicators(Canvas canvas, int count) {
        // The base initPaints derives the step from dotHeight; bars here are laid out by dotWidth,
        // so the step is recomputed on each draw.
        indicatorStep = dotWidth + dotSpacing;
        // 1.5dp is used both as the bar thickness and as its corner radius.
        float stroke = DensityUtil.dpToPx(AppContext.getApplication(), 1.5f);
        unselectedPaint.setStrokeWidth(stroke);
        selectedPaint.setStrokeWidth(stroke);
        int paddingLeft = getPaddingLeft();
        float dotStep = dotWidth + dotSpacing;
        float top = getPaddingTop();
        // 指示条竖直居中，高度为描边宽度
        float dotTop = top + (getHeight() - top - getPaddingBottom()) / 2.0F;
        float dotBottom = dotTop + stroke;

        if (centered) {
            // Shifts the row so it sits in the middle of the content width. Example: content 200,
            // dotWidth 10, dotSpacing 10, count 5 gives total 5*20-10=90 and offset (200-90)/2=55,
            // using integer division before rounding.
            paddingLeft += Math.round(
                    ((getWidth() - getPaddingLeft() - getPaddingRight()) - (indicatorStep * count - dotSpacing)) / 2);
        }

        for (int i = 0; i < count; i++) {
            if (!shouldDrawDot(i, count)) {
                continue;
            }
            // Bars keep their slot index, so in loop mode the skipped first slot still takes up
            // space on the left.
            float x = paddingLeft + i * dotStep;
            float startLeft = x;
            float stopLeft = startLeft + dotWidth;
            canvas.drawRoundRect(createRect(startLeft, stopLeft, dotTop, dotBottom),
                    stroke,
                    stroke,
                    unselectedPaint);
        }

        // In loop mode position 0 is a duplicate edge page, so the selection is moved to 1; this
        // also writes the shared currentPosition field.
        if (loopEnabled) {
            if (currentPosition == 0) {
                currentPosition = 1;
            }
        }

        // draw down the current selection
        float selectedX = paddingLeft + currentPosition * dotStep;
        float selectStartLeft = selectedX;
        float selectStopLeft = selectStartLeft + dotWidth;
        canvas.drawRoundRect(createRect(selectStartLeft, selectStopLeft, dotTop, dotBottom),
                stroke,
                stroke,
                selectedPaint);
    }

    /**
     * Counts only the slots that shouldDrawDot accepts, and uses 5 slots when there is no pager.
     * Example: loop on, count 5, step 20, spacing 10, zero padding: slots 1..3 give 60-10=50.
     */
    @Override
    public int measureWidth(int measureSpec) {
        int result;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        indicatorStep = dotWidth + dotSpacing;
        if (specMode == View.MeasureSpec.EXACTLY) {
            //We were told how big to be
            result = specSize;
        } else {
            result = getPaddingLeft() + getPaddingRight();
            //Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == View.MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
            //Calculate the width according the views count
            int count = viewPager == null ? 5 : viewPager.getAdapter().getCount();
            for (int i = 0; i < count; i++) {
                if (shouldDrawDot(i, count)) {
                    result += indicatorStep;
                }
            }
            result -= dotSpacing;
        }
        return result;
    }

    /**
     * Allocates a new RectF on each call, so every bar drawn makes one.
     */
    public RectF createRect(float left, float right, float top, float bottom) {
        RectF rect = new RectF();
        rect.set(left, top, right, bottom);
        return rect;
    }
}
