package com.netease.epay.brick.stface.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * The spoken prompt of the current motion. The app ships no recorded prompts, so each motion is
 * announced by a beep of its own length (150 ms per motion index plus one).
 */
public class VoicePlayer {

    private static VoicePlayer instance;
    private ToneGenerator toneGenerator;

    private VoicePlayer() {
    }

    public static synchronized VoicePlayer getInstance() {
        if (instance == null) {
            instance = new VoicePlayer();
        }
        return instance;
    }

    public synchronized void play(Context context, int motion) {
        stop();
        try {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150 * Math.max(1, motion + 1));
        } catch (RuntimeException e) {
            // No audio output: the prompt text still shows.
            toneGenerator = null;
        }
    }

    public synchronized void stop() {
        if (toneGenerator != null) {
            toneGenerator.stopTone();
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
