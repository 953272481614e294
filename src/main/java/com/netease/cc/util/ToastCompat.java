package com.netease.cc.util;

import android.content.Context;

/**
 * Toast entry for callers that may run before a window exists: shows through ToastUtil, which
 * uses the application context and posts to the main thread when needed.
 */
public class ToastCompat {

    public static void show(Context context, CharSequence text, int duration) {
        ToastUtil.show(context, text, duration);
    }
}
