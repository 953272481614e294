/*
 * Image view for one start box that loads a gift icon and plays a one-shot reveal. The reveal
 * fades the view in, holds it, then shrinks it to nothing while sliding it down, and finally sets
 * it GONE. LayoutStartingArea sets the icon for each box, then starts the animation on all eight.
 */
package com.netease.cc.solnenia.controller.sweep.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.netease.cc.solnenia.R;

import app.ui.common.DensityUtil;

import com.netease.cc.imgloader.utils.ImgLoadUtils;

/**
 * 开始盲盒view
 */
public class StartingBoxView extends AppCompatImageView {

    /**
     * Slide distance of 30dp, converted to pixels once when the class loads.
     */
    public static final int TRANSLATION_DISTANCE = DensityUtil.dpIntToPx(30);
    public static final int ANIMATION_DURATION = 300;
    public static final int ANIMATION_DELAY = 1200;
    public static final int FADE_IN_DELAY = 500;

    public StartingBoxView(Context context) {
        super(context);
    }

    public StartingBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StartingBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Timeline in milliseconds: the fade runs from 500 to 800, then scale to 0 and the move down
     * by TRANSLATION_DISTANCE run together from 1200 to 1500, all linear.
     */
    public void playRevealAnimation() {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
        alphaAnim.setDuration(ANIMATION_DURATION);
        alphaAnim.setStartDelay(FADE_IN_DELAY);

        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(this, "scaleX", 1, 0);
        scaleXAnim.setDuration(ANIMATION_DURATION);
        scaleXAnim.setStartDelay(ANIMATION_DELAY);

        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(this, "scaleY", 1, 0);
        scaleYAnim.setDuration(ANIMATION_DURATION);
        scaleYAnim.setStartDelay(ANIMATION_DELAY);

        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(this, "translationY", 0, TRANSLATION_DISTANCE);
        translationYAnim.setDuration(ANIMATION_DURATION);
        translationYAnim.setStartDelay(ANIMATION_DELAY);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnim, scaleXAnim, scaleYAnim, translationYAnim);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs after the last animators finish at about 1500 ms, removing the box from the
                // layout.
                setVisibility(GONE);
            }
        });

        animatorSet.start();
    }

    public void setImageUrl(String url) {
        // The default gift image serves as both placeholder and error image, and the null argument
        // passes no load callback.
        ImgLoadUtils.displayWithSizeAndCallback(url, this, R.drawable.img_gift_default, R.drawable.img_gift_default, null);
    }

}
