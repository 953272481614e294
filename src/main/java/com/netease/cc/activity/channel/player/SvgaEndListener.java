/*
 * Forwards both the end and the cancel of the hide animation to NobleOpenEffectPlayer.notifyFinish
 * through the callback chain, so the finish callback runs either way.
 */
package com.netease.cc.activity.channel.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SvgaEndListener extends AnimatorListenerAdapter {

    public final SvgaEndCallback endCallback;

    public SvgaEndListener(SvgaEndCallback endCallback) {
        this.endCallback = endCallback;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        endCallback.loadCallback.player.notifyFinish();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        endCallback.loadCallback.player.notifyFinish();
    }
}
