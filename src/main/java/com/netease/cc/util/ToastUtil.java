/*
 * Every public method ends in showInternal, either directly or through one of the two
 * show(context, text or resId, duration) overloads; resource ids are turned into text first by
 * getText. showInternal drops calls with no context or an empty text, builds the toast with the
 * application context when there is one, centres it only for showCenterToast, and shows it at once
 * on the main thread or posts it there from any other thread.
 */
package com.netease.cc.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;


/**
 * Shows toasts from any thread: calls off the main thread are posted to it. A null context or an
 * empty text shows nothing. The many names are the forms the callers use; each takes the text
 * (or a string resource id) and a Toast duration.
 */
public class ToastUtil {

    /**
     * Bound to the main looper when the class loads, so posts from worker threads show their toast
     * on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(Context context, CharSequence text, int duration) {
        showInternal(context, text, duration, false);
    }

    public static void show(Context context, int resId, int duration) {
        // The id is resolved on the caller's thread with the given context; a null context or an
        // id of 0 gives null text, which showInternal then ignores.
        showInternal(context, getText(context, resId), duration, false);
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showToast(Context context, int resId, int duration) {
        show(context, resId, duration);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showText(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showTextToast(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showToastText(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showString(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showStringToast(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showCharSequence(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showCharSequenceToast(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showToastError(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showToastRes(Context context, int resId, int duration) {
        show(context, resId, duration);
    }

    public static void showRes(Context context, int resId, int duration) {
        show(context, resId, duration);
    }

    public static void showResToast(Context context, int resId, int duration) {
        show(context, resId, duration);
    }

    public static void showToastById(Context context, int resId, int duration) {
        show(context, resId, duration);
    }

    public static void showTextRes(Context context, int resId, int duration) {
        show(context, resId, duration);
    }

    public static void showResId(Context context, int resId, int duration) {
        show(context, resId, duration);
    }

    public static void showResource(Context context, int resId, int duration) {
        show(context, resId, duration);
    }

    /** Short toast in the middle of the screen. */
    public static void showCenterToast(Context context, int resId) {
        // Same path as show, with the centre flag set so the toast's gravity is changed before it
        // is shown.
        showInternal(context, getText(context, resId), Toast.LENGTH_SHORT, true);
    }

    public static void showCenterToast(Context context, CharSequence text) {
        showInternal(context, text, Toast.LENGTH_SHORT, true);
    }

    private static CharSequence getText(Context context, int resId) {
        // An id of 0 is treated as no text instead of being looked up.
        return context == null || resId == 0 ? null : context.getText(resId);
    }

    private static void showInternal(final Context context, final CharSequence text, final int duration,
                                     final boolean center) {
        // Checked before posting, so an empty call never queues anything on the main handler.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Runnable r = () -> {
            // The application context is used when the context has one; otherwise the given
            // context itself.
            Toast toast = Toast.makeText(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context, text, duration);
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        };
        // On the main thread the toast is shown before this returns; from any other thread it is
        // queued and shown later, after this returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
