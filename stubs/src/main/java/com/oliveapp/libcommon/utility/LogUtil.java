/*
 * Stand-in for the Oliveapp face liveness SDK (camera and native detector, not rebuilt). No camera
 * frame reaches the detector on this machine, so a started detection ends when its timeout runs
 * out, as the SDK reports a timeout.
 */
package com.oliveapp.libcommon.utility;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void wtf(String tag, String msg) {
        Log.wtf(tag, msg);
    }
}
