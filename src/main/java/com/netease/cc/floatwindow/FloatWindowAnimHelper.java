package com.netease.cc.floatwindow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Keeps a floating window on screen: a drag stops at the screen edges, and a window left partly
 * over the left or right side after a gesture slides back to that edge.
 */
public class FloatWindowAnimHelper {

    private static final long EDGE_ANIM_DURATION = 200L;

    private final BaseFloatWindowSmallView window;
    private ValueAnimator edgeAnimator;

    public FloatWindowAnimHelper(BaseFloatWindowSmallView window) {
        this.window = window;
    }

    public void onTouchDown() {
        cancelAnimations();
    }

    public void onTouchFinished() {
        animateToEdgeIfOverSide();
    }

    public void onPositionChanged(WindowManager.LayoutParams params) {
        clampToScreen(params);
    }

    /** Keeps the whole window inside the screen. */
    public void clampToScreen(WindowManager.LayoutParams params) {
        if (params == null) {
            return;
        }
        DisplayMetrics metrics = window.getResources().getDisplayMetrics();
        params.x = Math.max(0, Math.min(params.x, metrics.widthPixels - BaseFloatWindowSmallView.viewWidth));
        params.y = Math.max(0, Math.min(params.y, metrics.heightPixels - BaseFloatWindowSmallView.viewHeight));
    }

    /** Clamps the window and moves it there at once. */
    public void adjustPosition(WindowManager.LayoutParams params, Context context, WindowManager windowManager) {
        clampToScreen(params);
        if (params != null && windowManager != null && window.isAttachedToWindow()) {
            windowManager.updateViewLayout(window, params);
        }
    }

    public void cancelAnimations() {
        if (edgeAnimator != null) {
            edgeAnimator.cancel();
            edgeAnimator = null;
        }
    }

    /** Slides a window that sticks out over the left or right side back onto the screen. */
    public void animateToEdgeIfOverSide() {
        final WindowManager.LayoutParams params = BaseFloatWindowSmallView.sharedLayoutParams;
        if (params == null || !window.isAttachedToWindow()) {
            return;
        }
        int maxX = window.getResources().getDisplayMetrics().widthPixels - BaseFloatWindowSmallView.viewWidth;
        int target = Math.max(0, Math.min(params.x, maxX));
        if (target == params.x) {
            return;
        }
        cancelAnimations();
        edgeAnimator = ValueAnimator.ofInt(params.x, target);
        edgeAnimator.setDuration(EDGE_ANIM_DURATION);
        edgeAnimator.addUpdateListener(animation -> {
            if (window.isAttachedToWindow() && BaseFloatWindowSmallView.windowManager != null) {
                params.x = (Integer) animation.getAnimatedValue();
                BaseFloatWindowSmallView.windowManager.updateViewLayout(window, params);
            }
        });
        edgeAnimator.start();
    }
}
