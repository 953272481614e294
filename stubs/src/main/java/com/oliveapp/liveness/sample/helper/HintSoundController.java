/*
 * Stand-in for the helpers of the Oliveapp liveness sample (part of the SDK, not rebuilt): the
 * hint view, the hint sounds and the screen shape checks.
 */
package com.oliveapp.liveness.sample.helper;

import android.content.Context;
import android.media.MediaPlayer;

/** Plays the raw sound named after a hint string, when sound is on and the app ships it. */
public class HintSoundController {
    private boolean soundEnabled;
    private MediaPlayer player;

    public HintSoundController() {
        this(false);
    }

    public HintSoundController(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public void playHint(Context context, String resourceName) {
        if (!soundEnabled || context == null) {
            return;
        }
        int id = context.getResources().getIdentifier(resourceName, "raw", context.getPackageName());
        if (id == 0) {
            return;
        }
        release();
        player = MediaPlayer.create(context, id);
        if (player != null) {
            player.start();
        }
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void enableSound() {
        soundEnabled = true;
    }

    public void disableSound() {
        soundEnabled = false;
        release();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
