/*
 * Draws a single line of text at the largest size that fits the view's width, shrinking down to a
 * minimum and truncating with "..." past that. Both size limits come from XML attributes in
 * dimension units. onMeasure sizes the height from the maximum text size. onDraw replaces
 * TextView's own drawing.
 */
package com.netease.epay.sdk.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import epay.config.ResourceIds;

@SuppressLint("AppCompatCustomView")
public class AdjustTextSizeTextView extends TextView {

    /**
     * Limits in pixels; both stay 0 when the view is built with the context-only constructor.
     */
    private int maxTextSize;
    private int minTextSize;
    private Rect textBounds;

    public AdjustTextSizeTextView(Context context) {
        super(context);
        textBounds = new Rect();
    }

    private void initFromAttributes(TypedArray typedArray) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // The fields are still 0 here, so these conversions give 0, and 0 px is the fallback when
        // an attribute is missing.
        maxTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxTextSize, metrics);
        minTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minTextSize, metrics);
        maxTextSize = (int) typedArray.getDimension(ResourceIds.Styleable.maxTextSize, maxTextSize);
        minTextSize = (int) typedArray.getDimension(ResourceIds.Styleable.minTextSize, minTextSize);

        // The TypedArray is recycled here, so callers must not use it after passing it in.
        typedArray.recycle();

        textBounds = new Rect();
    }

    @Override
    public void onDraw(Canvas c) {
        final Paint p = getPaint();
        p.setColor(getCurrentTextColor());
        // Sizes are tried from max down to min in 1 px steps. With max 40 and min 20, a text 260
        // px wide at 40 in a 240 px view is drawn at the first smaller size where it fits.
        for (int textSize = maxTextSize; textSize >= minTextSize; textSize--) {
            p.setTextSize(textSize);
            p.getTextBounds(getText().toString(), 0, getText().toString().length(), textBounds);
            Paint.FontMetrics fontMetrics = p.getFontMetrics();
            if (textBounds.width() <= getWidth()) {
                // The baseline sits one descent above the bottom padding, so descenders stay
                // inside the view.
                c.drawText(getText().toString(), getCompoundPaddingLeft(), getMeasuredHeight() - getPaddingBottom() - fontMetrics.descent, p);
                break;
            } else if (textSize == minTextSize) {
                // Characters are dropped from the end one at a time, the longest prefix that fits
                // is drawn with "...", and if even "..." alone is too wide nothing is drawn.
                for (int j = getText().toString().length() - 1; j >= 0; j--) {
                    p.getTextBounds(getText().toString().substring(0, j) + "...", 0, j + 3, textBounds);
                    if (textBounds.width() <= getWidth()) {
                        c.drawText(getText().toString().substring(0, j) + "...", getCompoundPaddingLeft(), getMeasuredHeight() - getPaddingBottom() - fontMetrics.descent, p);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        // The 8 px margin is added to the text size and vertical padding. With maxTextSize 40 and
        // padding 10 on each side the height is 68, used unless the parent demands an exact
        // height.
        int desiredHeight = maxTextSize + getPaddingTop() + getPaddingBottom() + 8;

        // The width is taken from the spec as given, whatever its mode.
        int width = MeasureSpec.getSize(widthSpec);

        int specModeHeight = MeasureSpec.getMode(heightSpec);
        int measuredHeight = MeasureSpec.getSize(heightSpec);
        int height = specModeHeight == MeasureSpec.EXACTLY ? measuredHeight : desiredHeight;
        setMeasuredDimension(width, height);
    }

    public AdjustTextSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context.obtainStyledAttributes(attrs, ResourceIds.Styleable.adjustTextSizeAttrs));
    }

}
