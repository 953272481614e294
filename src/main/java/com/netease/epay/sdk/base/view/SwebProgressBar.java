/*
 * A ProgressBar with two animations. animateProgress tweens the progress forward. fadeOutAndHide
 * fades the view out while running progress up to 100, then resets and hides it. The animStart
 * flag is only stored here: callers set it, and fadeOutAndHide clears it when the fade ends.
 */
package com.netease.epay.sdk.base.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

public class SwebProgressBar extends ProgressBar {

    private boolean animStart;

    public SwebProgressBar(Context context) {
        super(context);
    }

    public boolean isAnimStart() {
        return animStart;
    }

    public void fadeOutAndHide(final int startProgress) {
        ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        fadeOutAnim.setDuration(800);
        fadeOutAnim.setInterpolator(new DecelerateInterpolator());
        // getAnimatedFraction returns the interpolated fraction, so progress follows the
        // decelerating curve. For example, start 40 at fraction 0.5 gives 40 + 60 * 0.5 = 70.
        fadeOutAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            //当propertyName为“alpha”时，会提供一个float 值进行progress赋值
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();
                setProgress((int) (startProgress + (100 - startProgress) * fraction));
            }
        });
        fadeOutAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs when the fade ends, leaving the bar at 0, gone and marked as not animating.
                setProgress(0);
                setVisibility(GONE);
                setAnimStart(false);
            }
        });
        fadeOutAnim.start();
    }

    public void animateProgress(int newProgress, int startProgress) {
        // Backward moves are dropped, so progress never animates downward here.
        if (startProgress > newProgress) return;
        // Animates through setProgress via the "progress" property over one second, starting from
        // startProgress.
        ObjectAnimator anim = ObjectAnimator.ofInt(this, "progress", startProgress, newProgress);
        anim.setDuration(1000);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
    }

    public void setAnimStart(boolean animStart) {
        this.animStart = animStart;
    }

    public SwebProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SwebProgressBar(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

}
