/*
 * Animates page switches in the luxury car dialog based on the old and new state numbers. Moving
 * between states 0 or 1 and state 2 crossfades the display page with the repack page and slides
 * the 3D texture view. Moving between 0 and 1 crossfades the hot-list view with the detail view
 * inside the display page. Any other pair of states starts no animation.
 */
package com.netease.cc.gift.luxurycar.dialog;

import gift.databinding.LuxuryCarBinding;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import animation.AnimationEndListener;

public class LuxuryCarDialogAnimator {
    /**
     * Crossfade length in milliseconds. The texture-view slides use their own fixed 1000 ms.
     */
    public static int DURATION = 400;

    private ObjectAnimator fadeOutAnimator(View view) {
        return ObjectAnimator.ofFloat(view, "Alpha", 1, 0);
    }

    private ObjectAnimator fadeInAnimator(View view) {
        return ObjectAnimator.ofFloat(view, "Alpha", 0, 1);
    }

    //本质上是双层逐渐变透明的交集渲染
    private void crossfade(View fadeOutView, View fadeInView) {
        // The incoming view is made visible at alpha 0 before the set starts, so it does not
        // appear at full opacity before the first frame.
        fadeInView.setVisibility(View.VISIBLE);
        fadeInView.setAlpha(0);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(DURATION);
        set.playTogether(fadeInAnimator(fadeInView), fadeOutAnimator(fadeOutView));
        set.addListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The outgoing view is hidden only after both fades end, so it stays visible while
                // fading and then takes no layout space.
                fadeOutView.setVisibility(View.GONE);
            }
        });
        set.start();
    }

    public void onStateChanged(LuxuryCarBinding dataBinding, int oldState, int newState) {
        // Entering state 2 from 0 or 1 shows the repack page and moves the texture view from 0 to
        // -200 pixels over 1000 ms.
        if ((oldState == 0 || oldState == 1) && newState == 2) {
            crossfade(dataBinding.displayPageLayout.getRoot(), dataBinding.repackPageLayout.getRoot());
            ObjectAnimator.ofFloat(dataBinding.c3dTextureLayout.c3dTextureView, "translationY", 0, -200)
                    .setDuration(1000).start();
        } else if (oldState == 2 && (newState == 0 || newState == 1)) {
            // Leaving state 2 for 0 or 1 reverses that transition: the display page returns and
            // the texture view moves back from -200 to 0.
            crossfade(dataBinding.repackPageLayout.getRoot(), dataBinding.displayPageLayout.getRoot());
            ObjectAnimator.ofFloat(dataBinding.c3dTextureLayout.c3dTextureView, "translationY", -200, 0)
                    .setDuration(1000).start();
        } else if (oldState == 0 && newState == 1) {
            // The display page's hot list gives way to the car detail view.
            crossfade(dataBinding.displayPageLayout.hotListPageView.getRoot(), dataBinding.displayPageLayout.displayPageView.getRoot());
        } else if (oldState == 1 && newState == 0) {
            // Going from state 1 to 0 reverses the 0-to-1 crossfade and brings the hot-list view
            // back.
            crossfade(dataBinding.displayPageLayout.displayPageView.getRoot(), dataBinding.displayPageLayout.hotListPageView.getRoot());
        }
    }
}
