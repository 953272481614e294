package com.netease.androidcrashhandler.util;

import android.util.Log;

/**
 * Log output of the crash handler.
 */
public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
