package com.netease.cc.audiohall.controller.stamp.effect;

import android.content.Context;
import android.view.View;

/**
 * Plays the effect of a stamp given in the hall.
 */
public class AudioHallStampEffectDialog extends AudioHallEffectPopup {

    public AudioHallStampEffectDialog(Context context) {
        super(context);
    }

    public void show(View anchor, AudioHallStampEffectModel data) {
        play(anchor, data == null ? null : data.url);
    }
}
