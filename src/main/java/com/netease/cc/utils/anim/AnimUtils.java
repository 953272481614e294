package com.netease.cc.utils.anim;

import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * View animations shared by the widgets: fades, slides and the loading spinner. Every method with
 * a view starts the animation at once (after the given delay in ms); a null view is ignored.
 */
public class AnimUtils {

    private AnimUtils() {
        // no instance
    }

    /**
     * Listener for {@link #createAnimator}: both callbacks in one, each with an empty default.
     */
    public abstract static class SimpleAnimListener extends AnimatorListenerAdapter
            implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
        }
    }

    /**
     * Starts and returns an int animator from start to end; the listener gets every frame and
     * the end or cancel.
     */
    public static ValueAnimator createAnimator(int start, int end, long duration,
            TimeInterpolator interpolator, SimpleAnimListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        if (listener != null) {
            animator.addUpdateListener(listener);
            animator.addListener(listener);
        }
        animator.start();
        return animator;
    }

    /** Rotation about the centre that repeats until cleared, one turn a second. */
    public static Animation getLoadingAnimation() {
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        return rotate;
    }

    /** Shows the view and fades it in. */
    public static void fadeIn(View view, long duration, long delay) {
        start(view, new AlphaAnimation(0f, 1f), duration, delay, true, null);
    }

    public static void fadeOut(View view, long duration, long delay) {
        fadeOut(view, duration, delay, null);
    }

    /** Fades the view out; it is gone when the animation ends. */
    public static void fadeOut(View view, long duration, long delay, Animation.AnimationListener listener) {
        start(view, new AlphaAnimation(1f, 0f), duration, delay, false, listener);
    }

    /** Fades in the whole view, as a screen's root on opening. */
    public static void animate(View view, long duration, long delay) {
        fadeIn(view, duration, delay);
    }

    /** Shows the view, sliding it down from above its place while fading in. */
    public static void animateIn(View view, long duration, long delay) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.addAnimation(slide(0f, 0f, -1f, 0f));
        start(view, set, duration, delay, true, null);
    }

    public static void animateOut(View view, long duration, long delay) {
        animateOutWithListener(view, duration, delay, null);
    }

    /** Slides the view up out of its place while fading out; it is gone at the end. */
    public static void animateOutWithListener(View view, long duration, long delay,
            Animation.AnimationListener listener) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.addAnimation(slide(0f, 0f, 0f, -1f));
        start(view, set, duration, delay, false, listener);
    }

    /** Enters from the right edge (its own width away). */
    public static void animateHorizontalEnter(View view, long duration, long delay,
            Animation.AnimationListener listener) {
        start(view, slide(1f, 0f, 0f, 0f), duration, delay, true, listener);
    }

    /** Enters from below (its own height away). */
    public static void animateVerticalEnter(View view, long duration, long delay,
            Animation.AnimationListener listener) {
        start(view, slide(0f, 0f, 1f, 0f), duration, delay, true, listener);
    }

    public static void showFromTop(View view, long duration, long delay) {
        start(view, slide(0f, 0f, -1f, 0f), duration, delay, true, null);
    }

    public static void showFromBottom(View view, long duration, long delay) {
        start(view, slide(0f, 0f, 1f, 0f), duration, delay, true, null);
    }

    public static void hideToTop(View view, long duration, long delay) {
        start(view, slide(0f, 0f, 0f, -1f), duration, delay, false, null);
    }

    public static void hideToBottom(View view, long duration, long delay) {
        start(view, slide(0f, 0f, 0f, 1f), duration, delay, false, null);
    }

    private static TranslateAnimation slide(float fromX, float toX, float fromY, float toY) {
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
    }

    /**
     * An entering view is made visible before it starts; a leaving one is set GONE when it ends,
     * before the caller's listener hears of the end.
     */
    private static void start(final View view, Animation animation, long duration, long delay,
            final boolean show, final Animation.AnimationListener listener) {
        if (view == null) {
            return;
        }
        animation.setDuration(duration);
        animation.setStartOffset(delay);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
                if (listener != null) {
                    listener.onAnimationStart(a);
                }
            }

            @Override
            public void onAnimationEnd(Animation a) {
                if (!show) {
                    view.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onAnimationEnd(a);
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
                if (listener != null) {
                    listener.onAnimationRepeat(a);
                }
            }
        });
        view.clearAnimation();
        if (show) {
            view.setVisibility(View.VISIBLE);
        }
        view.startAnimation(animation);
    }
}
