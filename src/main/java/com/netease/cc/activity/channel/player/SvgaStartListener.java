/*
 * Runs when the zero-length step at the end of the show sequence starts, after the 300ms fade-in:
 * binds the welcome text, then starts SVGA playback.
 */
package com.netease.cc.activity.channel.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SvgaStartListener extends AnimatorListenerAdapter {

    public final SvgaLoadCallback loadCallback;

    public SvgaStartListener(SvgaLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        loadCallback.player.bindText(loadCallback.model);
        loadCallback.player.getSvgaPlayer().startAnimation();
    }
}
