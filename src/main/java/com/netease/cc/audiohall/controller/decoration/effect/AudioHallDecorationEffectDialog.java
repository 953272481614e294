/*
 * Plays a hall decoration's SVGA effect once, through the shared effect popup.
 */
package com.netease.cc.audiohall.controller.decoration.effect;

import android.content.Context;
import android.view.View;

import com.netease.cc.audiohall.controller.stamp.effect.AudioHallEffectPopup;

/**
 * Plays the effect of a hall decoration.
 */
public class AudioHallDecorationEffectDialog extends AudioHallEffectPopup {

    public AudioHallDecorationEffectDialog(Context context) {
        super(context);
    }

    public void show(View anchor, AudioHallDecorationEffectModel data) {
        // A null model gives a null URL, so play shows nothing and runs the dismiss listener at
        // once.
        play(anchor, data == null ? null : data.url);
    }
}
