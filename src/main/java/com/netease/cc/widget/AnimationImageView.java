/*
 * Plays an AnimationDrawable set as this view's image, under an on/off switch read from the
 * animationEnabled XML attribute (default on). startAnimation starts the drawable only when the
 * switch is on and the drawable is an AnimationDrawable, and caches it in animationDrawable.
 * stopAnimation stops that cached instance. Attach, detach, visibility changes and
 * setAnimationEnabled are what call these two methods.
 */
package com.netease.cc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.netease.cc.basiclib.ui.BasicUiIds;

public class AnimationImageView extends AppCompatImageView {

    public static final String TAG = "AnimationImageView";

    private boolean animationEnabled = true; // 动画开关, 默认开启
    public AnimationDrawable animationDrawable;

    public AnimationImageView(Context context) {
        this(context, null);
    }

    public AnimationImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, BasicUiIds.StyleableIds.AnimationImageView);
        try {
            animationEnabled = typedArray.getBoolean(BasicUiIds.StyleableIds.AnimationImageView_animationEnabled, true);
        } finally {
            typedArray.recycle();
        }

    }

    public void setAnimationEnabled(boolean enabled) {
        // Returns early when the value is unchanged, so setting the same value again neither
        // restarts nor stops the animation.
        if (enabled == animationEnabled) {
            return;
        }

        animationEnabled = enabled;
        if (animationEnabled) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    public void startAnimation() {

        if (!animationEnabled) {
            return;
        }

        Drawable dr = getDrawable();
        if (!(dr instanceof AnimationDrawable)) {
            // 不是AnimationDrawable则直接返回
            return;
        }
        // The cached instance is the only one stopAnimation can stop, and it stays cached after
        // later image changes.
        animationDrawable = (AnimationDrawable) dr;
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    public void stopAnimation() {

        // Null until startAnimation has found an AnimationDrawable, so stopping before any start
        // does nothing.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // isShown requires this view and every ancestor to be visible, so attaching a hidden view
        // does not start the animation.
        if (isShown()) {
            startAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (isShown()) {
            stopAnimation();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any value other than VISIBLE (INVISIBLE or GONE) stops the animation. Becoming visible
        // restarts it, but only if the switch is on and the drawable is animated.
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }
}
