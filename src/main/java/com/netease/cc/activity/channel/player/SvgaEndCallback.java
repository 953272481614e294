/*
 * Ends a noble-open effect when its SVGA finishes. It builds a new hide AnimatorSet that fades the
 * player's container out over 300ms and then sets it GONE. It stores that set on the player,
 * starts it and attaches SvgaEndListener so the finish callback runs when the fade ends or is
 * cancelled.
 */
package com.netease.cc.activity.channel.player;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import svga.SvgaCallback;

class SvgaEndCallback extends SvgaCallback {

    /**
     * Gives access to the player whose container and animators are used.
     */
    public final SvgaLoadCallback loadCallback;

    public SvgaEndCallback(SvgaLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onFinished() {
        loadCallback.player.setHideAnimator(new AnimatorSet());
        loadCallback.player.getHideAnimator()
                .playSequentially(ObjectAnimator.ofFloat(loadCallback.player.getContainer(), "alpha", 1f, 0f).setDuration(300),
                        ObjectAnimator.ofInt(loadCallback.player.getContainer(), "visibility", View.GONE).setDuration(0));

        loadCallback.player.getHideAnimator().start();
        loadCallback.player.getHideAnimator().addListener(new SvgaEndListener(this));
    }
}
