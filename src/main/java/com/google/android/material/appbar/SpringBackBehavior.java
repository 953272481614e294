package com.google.android.material.appbar;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * App bar behavior of the profile page. Once attached to an AppBarLayout, a scroll that stops
 * within the spring range (the part of the cover above the title's fade start point) springs the
 * bar back to fully expanded, so the page rests either expanded or past that point.
 */
public class SpringBackBehavior extends AppBarLayout.Behavior {

    private static final long SPRING_DURATION_MS = 200L;

    private int springRange;
    private ValueAnimator animator;

    /**
     * Attaches this behavior to the app bar in the coordinator (if it is not attached yet) and
     * sets the spring range in pixels.
     */
    public void attach(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout appBar, int range) {
        springRange = Math.max(0, range);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        if (params.getBehavior() != this) {
            params.setBehavior(this);
            appBar.setLayoutParams(params);
            parent.requestLayout();
        }
    }

    /** Moves the app bar to the given offset (0 is fully expanded). */
    public void snapTo(int offset) {
        cancelSpring();
        setTopAndBottomOffset(offset);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl,
            View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
        int offset = getTopAndBottomOffset();
        if (offset < 0 && -offset < springRange) {
            springTo(0);
        }
    }

    private void springTo(int offset) {
        cancelSpring();
        animator = ValueAnimator.ofInt(getTopAndBottomOffset(), offset);
        animator.setDuration(SPRING_DURATION_MS);
        animator.addUpdateListener(a -> setTopAndBottomOffset((Integer) a.getAnimatedValue()));
        animator.start();
    }

    private void cancelSpring() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
