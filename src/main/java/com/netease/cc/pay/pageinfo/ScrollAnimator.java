/*
 * Smoothly scrolls a NestedScrollView by a pixel offset. It animates the vertical scroll position
 * over 300 ms with an accelerate-decelerate curve and moves the view on each animation frame.
 */
package com.netease.cc.pay.pageinfo;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.widget.NestedScrollView;

public class ScrollAnimator {

    private NestedScrollView scrollView;

    private float scrollOffset;

    public ScrollAnimator(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void smoothScrollBy(int scrollOffset) {
        // The animation runs from the current scrollY to scrollY plus the offset. For example, a
        // scrollY of 100 and an offset of 50 animate through 100..150, and a negative offset
        // scrolls up.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(scrollView.getScrollY(), scrollView.getScrollY() + scrollOffset);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame sets an absolute position with x fixed at 0, so any horizontal scroll
                // is reset while the animation runs.
                scrollView.scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }
}
