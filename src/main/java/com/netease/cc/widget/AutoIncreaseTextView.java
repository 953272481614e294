/*
 * Shows an integer that counts upward with animation when it grows. setAnimText parses the text. A
 * value above the last target runs a 1400 ms decelerating ValueAnimator through animateTo. Zero,
 * an unchanged value or a smaller value cancels any animation and is shown at once. targetValue
 * keeps the last requested value and currentValue the last animated frame, so a request that
 * arrives mid-animation continues from the number on screen.
 */
package com.netease.cc.widget;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.anim.AnimUtils;

/**
 * 数字递增动画view
 */
public class AutoIncreaseTextView extends TextView {
    public static final String TAG = "AutoIncreaseTextView";

    private int currentValue;
    private int targetValue;

    private ValueAnimator animator;

    private int duration = 1400;
    private TimeInterpolator interpolator = new DecelerateInterpolator();

    public AutoIncreaseTextView(Context context) {
        super(context);
    }

    public AutoIncreaseTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public AutoIncreaseTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ValueAnimator getIncreaseAnimator() {

        return animator;
    }

    /**
     * @param text 数字文字
     */
    public void setAnimText(String text) {
        int goalValue = StringUtils.toInt(text);
        // This path returns before targetValue is assigned, so after showing 0 the previous target
        // is kept. For example, with target 30, "0" then "40" animates from 30 to 40.
        if (goalValue == 0 || goalValue == targetValue) {
            // 如果是0或者两次值没有改变，只更新值
            if (animator != null) {
                animator.cancel();
            }
            setText(StringUtils.format("%d", goalValue));
            return;
        }

        // With target 10, "25" animates from 10 to 25, while "7" shows 7 at once. Either way the
        // new value becomes the target below.
        if (targetValue < goalValue) {
            animateTo(goalValue);
        } else {
            if (animator != null) {
                animator.cancel();
            }
            setText(StringUtils.format("%d", goalValue));
        }

        targetValue = goalValue;
    }

    /**
     * Cancels the count so a pending animation frame does not overwrite the arbitrary text.
     * targetValue and currentValue are left as they were.
     */
    public void setNormalText(String text) {
        setText(text);
        if (getIncreaseAnimator() != null) {
            getIncreaseAnimator().cancel();
        }
    }

    private void animateTo(int goalValue) {
        // When nothing is running, the display is first reset to targetValue so the count starts
        // from the last value requested.
        if (animator == null || !animator.isRunning()) {

            setText(StringUtils.format("%d", targetValue));
            animator = AnimUtils.createAnimator(targetValue, goalValue, duration, interpolator, new AnimUtils.SimpleAnimListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator value) {
                    // Each frame is recorded in currentValue so a later restart can continue from
                    // it.
                    currentValue = (Integer) value.getAnimatedValue();
                    setText(value.getAnimatedValue().toString());
                    // The minimum width only ever grows, to the measured width plus 4dp, so the
                    // view does not shrink back as the digits change during the count.
                    if (getMinimumWidth() < getMeasuredWidth()) {
                        Logger.d(TAG, "min = %s, measure = %s",
                                getMinimumWidth(), getMeasuredWidth());
                        setMinimumWidth(getMeasuredWidth() + DensityUtil.dpIntToPx(4));
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

            });
        } else {
            // When an animation is already running it is cancelled and restarted from the frame on
            // screen. For example, running 10→25 and showing 18, a new value of 40 animates 18→40
            // with a full 1400 ms.
            animator.cancel();

            setText(StringUtils.format("%d", currentValue));
            animator = AnimUtils.createAnimator(currentValue, goalValue, duration, interpolator, new AnimUtils.SimpleAnimListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator value) {
                    currentValue = (Integer) value.getAnimatedValue();
                    setText(value.getAnimatedValue().toString());
                    if (getMinimumWidth() < getMeasuredWidth()) {
                        setMinimumWidth(getMeasuredWidth() + DensityUtil.dpIntToPx(4));
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

            });
        }

    }


}
