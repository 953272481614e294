/*
 * Image view that can start and stop a frame animation when its drawable is an AnimationDrawable.
 * startAnimation remembers the drawable it started. stopAnimation and the detach hook act on that
 * remembered drawable.
 */
package com.netease.cc.main.accompany.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class AnimationImageView extends AppCompatImageView {

    /**
     * Set only by startAnimation; stays null until a frame-animation drawable has been started
     * once.
     */
    public AnimationDrawable animationDrawable;

    public AnimationImageView(Context context) {
        super(context);
    }

    public AnimationImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing for a null or non-animation drawable, and does not restart an animation that is
     * already running.
     */
    public void startAnimation() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        if (drawable instanceof AnimationDrawable) {
            animationDrawable = (AnimationDrawable) drawable;
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }
    }

    /**
     * Stops the drawable saved by the last startAnimation, even if the view's drawable has since
     * been replaced.
     */
    public void stopAnimation() {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isShown()){
            stopAnimation();
        }
    }
}
