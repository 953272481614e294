/*
 * Static factories that build unstarted animators for fading, sliding, resizing, top-margin moves
 * and scaling; callers start them or combine them with playTogether. The size and margin animators
 * write a new layout value on every frame. Height and top margin need the view's layout params to
 * be MarginLayoutParams. Each of the three resizing helpers swaps its endpoints when reverse is
 * true.
 */
package com.netease.cc.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import app.log4.Logger2;

public class AnimatorHelper {

    private static final String LOG_TAG = "AnimatorHelper";

    private AnimatorHelper() {
        // no instance
    }

    /**
     * ObjectAnimator applied alpha from 0 to 1
     */
    public static Animator fadeIn(View view) {
        // Always starts from alpha 0, whatever the view's current alpha is.
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
    }

    /**
     * ObjectAnimator applied alpha from 1 to 0
     */
    public static Animator fadeOut(View view) {
        return ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
    }

    /**
     * With reverse the endpoints swap: animateHeight(v, 100, 300, true) runs from 300 down to 100.
     */
    public static Animator animateHeight(final View view, int currentHeight, int newHeight, boolean reverse) {
        if (reverse) {
            int tempHeight = currentHeight;
            currentHeight = newHeight;
            newHeight = tempHeight;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(currentHeight, newHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int updatedHeight = (int) animation.getAnimatedValue();
                // Each frame casts to MarginLayoutParams, so the view's params must be of that
                // type. Calling setLayoutParams again is what makes the view lay itself out at the
                // new height.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                marginLayoutParams.height = updatedHeight;
                view.setLayoutParams(marginLayoutParams);
            }
        });
        return valueAnimator;
    }

    /**
     * topMargin animation
     *
     * @param view          - view which margin changing
     * @param currentMargin - current top margin
     * @param newMargin     - end value of top margin
     * @param reverse       - if true that replace current with new
     * @return animator
     */
    public static Animator animateTopMargin(final View view, int currentMargin, int newMargin, boolean reverse) {
        if (reverse) {
            int tempMargin = currentMargin;
            currentMargin = newMargin;
            newMargin = tempMargin;
        }

        // For example, animateTopMargin(v, 0, 40, false) moves the top margin from 0 to 40 pixels;
        // with reverse true it runs from 40 to 0.
        ValueAnimator marginAnimator = ValueAnimator.ofInt(currentMargin, newMargin);
        marginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // ofInt gives boxed Integers, which are unboxed here.
                int calculatedMargin = (int) valueAnimator.getAnimatedValue();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams.topMargin = calculatedMargin;
                view.setLayoutParams(layoutParams);
            }
        });

        return marginAnimator;
    }

    public static Animator slideOutLeft(View view) {
        // Moves the view left by its own measured width. Before the view is measured the width is
        // 0, so the view does not move.
        return ObjectAnimator.ofFloat(view, "translationX", 0, -view.getMeasuredWidth());
    }

    public static Animator slideInLeft(View view) {
        // Starts one measured width to the right and ends at the view's normal position.
        return ObjectAnimator.ofFloat(view, "translationX", view.getMeasuredWidth(), 0);
    }

    /**
     * 宽度动画
     *
     * @param view         目标View
     * @param currentWidth 当前值
     * @param newWidth     最终值
     * @param reverse      是否反向
     * @return 返回animator
     */
    public static Animator animateWidth(final View view, int currentWidth, int newWidth, boolean reverse) {
        if (reverse) {
            int tempWidth = currentWidth;
            currentWidth = newWidth;
            newWidth = tempWidth;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(currentWidth, newWidth);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int updatedWidth = (int) valueAnimator.getAnimatedValue();
                // Uses plain LayoutParams, so unlike height and top margin it works with any
                // params type.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = updatedWidth;
                view.setLayoutParams(layoutParams);
            }
        });
        return valueAnimator;
    }

    /**
     * Returns the set unstarted; all the animators begin together when it starts.
     */
    public static AnimatorSet playTogether(Animator... animators) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        return animatorSet;
    }

    public static void cancelAnimator(Animator animator) {
        // Null and idle animators are ignored, so this can be called at any time.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public static Animator fadeOutAndHide(View view) {
        Animator anim = fadeOut(view);
        // Android calls onAnimationEnd after a cancel too, so the view becomes GONE even if the
        // fade is cancelled.
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                view.setVisibility(View.GONE);
            }
        });
        return anim;
    }

    /**
     * 一次性同时执行X轴Y轴的属性动画
     *
     * @param view     需要缩放的View
     * @param valueSet 缩放比
     */
    public static AnimatorSet scaleView(View view, float... valueSet) {
        // Null or empty values give an empty set and a warning log. Otherwise both axes get the
        // same keyframes, so (1f, 1.2f, 1f) grows the view by 20% and back evenly.
        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        if (valueSet == null || valueSet.length == 0) {
            Logger2.warn(LOG_TAG, "scaleView without values params", true);
        } else {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", valueSet);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", valueSet);
            scaleAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        }
        return scaleAnimatorSet;
    }
}
