/*
 * Text view that shows or hides every FitDrawableSpan in its text as the view is attached,
 * detached or changes visibility. Spans are turned on in onAttachedToWindow, turned off in
 * onDetachedFromWindow, and set to match VISIBLE on a visibility change. The constructor installs
 * a spannable factory built around a TextViewSpanProcessor for this view.
 */
package com.netease.cc.dynamicimgspan.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.netease.cc.common.log.Logger;

import app.nordara.FitDrawableSpan;

import java.util.ArrayList;
import java.util.List;

import spanprocessor.TextViewSpanProcessor;

public class NordaRaTextView extends AppCompatTextView {

    private static final String TAG = "NordaRaTextView";

    /**
     * Last visibility seen. onVisibilityChanged toggles spans only when the value actually
     * changes; it starts at the value read in the constructor.
     */
    private int visibility;

    public NordaRaTextView(Context context) {
        this(context, null);
    }

    public NordaRaTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NordaRaTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.visibility = this.getVisibility();
        initSpannableFactory();
    }

    private void initSpannableFactory() {
        List processors = new ArrayList<>();
        processors.add(new TextViewSpanProcessor(this));
        setSpannableFactory(new NoCopySpanFactory(processors));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setNordaRaVisible(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setNordaRaVisible(false);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Android also calls this when an ancestor's visibility changes, with changedView being
        // that ancestor; only the reported value is compared here.
        if (this.visibility != visibility) {
            this.visibility = visibility;
            // INVISIBLE and GONE both hide the spans.
            setNordaRaVisible(visibility == VISIBLE);
        }
    }

    /**
     * 将所有 {@link FitDrawableSpan}设置为隐藏态/显示态
     */
    public void setNordaRaVisible(boolean visible) {
        // Only SpannableStringBuilder text is scanned; text of any other CharSequence type leaves
        // its spans unchanged.
        if (getText() instanceof SpannableStringBuilder) {
            SpannableStringBuilder spannableText = (SpannableStringBuilder) getText();
            FitDrawableSpan[] spans = spannableText.getSpans(0, spannableText.length(), FitDrawableSpan.class);
            if (spans != null && spans.length != 0) {
                for (FitDrawableSpan span : spans) {
                    Logger.debugFormat(TAG, "%s(NordaRaTextView:%s) is visible:%s", span, hashCode(), visible);
                    span.setDrawableVisible(visible);
                }
            }
        }
    }
}
