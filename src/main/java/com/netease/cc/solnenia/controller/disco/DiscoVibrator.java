/*
 * Runs a repeating vibration through one shared Vibrator until cancel is called. The instance is
 * created lazily, and only the context given on the first getInstance call is used.
 */
package com.netease.cc.solnenia.controller.disco;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.netease.cc.common.log.Logger;

/**
 * 蹦迪循环振动控制
 */
class DiscoVibrator {
    private static final String TAG = "DiscoVibrator";

    private final Vibrator vibrator;

    private static DiscoVibrator instance;

    private DiscoVibrator(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static DiscoVibrator getInstance(Context context) {
        if (instance == null) {
            instance = new DiscoVibrator(context);
        }
        return instance;
    }

    public void vibrate() {
        // Per the Android pattern format, this waits 0 ms, vibrates 500 ms, then pauses 500 ms;
        // repeat index 0 loops the whole pattern until cancel.
        long[] pattern = {0, 500, 500};
        if (vibrator.hasVibrator()) {
            // VibrationEffect needs API 26 or higher; older devices use the deprecated long-array
            // overload with the same pattern and repeat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VibrationEffect vibrationEffect = VibrationEffect.createWaveform(pattern, 0);
                vibrator.vibrate(vibrationEffect);
            } else {
                vibrator.vibrate(pattern, 0);
            }
        } else {
            Logger.info(TAG, "该设备没有振动器");
        }
    }

    public void cancel() {
        vibrator.cancel();
    }
}
