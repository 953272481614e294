/*
 * Receives the downloaded SVGA for a noble-open effect. It attaches the video to the player's SVGA
 * view with one loop and an SvgaEndCallback for the fade-out. It then builds and starts the show
 * sequence: transparent, visible, a 300ms fade-in, and a zero-length step whose SvgaStartListener
 * binds the text and starts playback. The same instance is handed down that chain so each later
 * stage reaches the player and model.
 */
package com.netease.cc.activity.channel.player;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.netease.cc.activity.channel.common.model.NobleOpenEffectModel;
import com.netease.cc.svgaplayer.SVGADrawable;
import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.svgaplayer.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;

class SvgaLoadCallback implements SVGAParser.ParseCompletion {

    public final NobleOpenEffectPlayer player;

    public final NobleOpenEffectModel model;

    public SvgaLoadCallback(NobleOpenEffectPlayer player, NobleOpenEffectModel data) {
        this.player = player;
        this.model= data;
    }

    @Override
    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
        player.getSvgaPlayer().setImageDrawable(new SVGADrawable(videoItem));
        player.getSvgaPlayer().setLoops(1);
        player.getSvgaPlayer().setCallback(new SvgaEndCallback(SvgaLoadCallback.this));

        // Zero-length marker animator; only its start callback matters, and it fires after the
        // fade-in completes.
        ValueAnimator svgaAnimator = ValueAnimator.ofInt(0, 1000).setDuration(0);
        svgaAnimator.addListener(new SvgaStartListener(SvgaLoadCallback.this));
        player.setShowAnimator(new AnimatorSet());
        //立即播放svga
        player.getShowAnimator().playSequentially(
                ObjectAnimator.ofFloat(player.getContainer(), "alpha", 0.f).setDuration(0),
                ObjectAnimator.ofInt(player.getContainer(), "visibility", View.VISIBLE).setDuration(0),
                ObjectAnimator.ofFloat(player.getContainer(), "alpha", 0f, 1f).setDuration(300),
                svgaAnimator);
        player.getShowAnimator().start();
    }

    @Override
    public void onError(@NotNull Exception e) {
        // A failed load ends the effect straight away with no animation shown.
        player.notifyFinish();
    }
}
