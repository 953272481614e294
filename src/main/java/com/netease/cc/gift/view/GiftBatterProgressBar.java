/*
 * A circular progress bar with a fixed 3.5 dp stroke. It sets the superclass's barLength to the
 * full 360 on attach, and to 360 minus the progress on each update. For example, a progress of 90
 * gives 270.
 */
package com.netease.cc.gift.view;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.cc.widget.CircleProgressBar;

import app.ui.common.DensityUtil;

public class GiftBatterProgressBar extends CircleProgressBar {

    public static final float FULL_ANGLE = 360f;

    public static final int DEFAULT_STROKE_WIDTH = DensityUtil.dpToPxApp(3.5f);

    public GiftBatterProgressBar(Context context) {
        super(context);
    }

    public GiftBatterProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initPaints() {
        super.initPaints();

        // Assigned after super.initPaints so it replaces whatever width the superclass set.
        progressStrokeWidth = DEFAULT_STROKE_WIDTH;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reset to full each time the view is attached, followed by a redraw.
        barLength = FULL_ANGLE;
        invalidate();
    }

    @Override
    public void setProgress(float progress) {
        // barLength is updated before delegating, so it already matches the new progress when the
        // superclass handles it.
        barLength = FULL_ANGLE - progress;
        super.setProgress(progress);
    }
}
