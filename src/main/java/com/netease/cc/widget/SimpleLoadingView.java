/*
 * Wraps an indeterminate ProgressBar as a single centred child, built in code so it needs no
 * layout file.
 */
package com.netease.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A spinning progress indicator centred in its bounds, shown while content loads. */
public class SimpleLoadingView extends FrameLayout {

    public SimpleLoadingView(Context context) {
        this(context, null);
    }

    public SimpleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // Wrap-content size with CENTER gravity keeps the spinner at its natural size in the
        // middle of any bounds.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
