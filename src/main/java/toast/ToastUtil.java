/*
 * Shows toasts on the main thread, posting through a main-looper Handler when called from any
 * other thread.
 */
package toast;

import android.os.Handler;
import android.os.Looper;

import com.netease.cc.util.ToastCompat;

import app.ui.common.AppContext2;

public class ToastUtil {

    private static Handler mainHandler;

    private static void showToastNow(String msg) {
        ToastCompat.show(AppContext2.getContext(), msg, 1);
    }

    private static void showToastSafe(String msg) {

        // Compares the current thread with the main looper's thread to decide whether the toast
        // can be shown directly.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ToastCompat.show(AppContext2.getContext(), msg, 1);
        } else {
            // The Handler is created on the first call from a background thread and reused for all
            // later posts.
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }

            mainHandler.post(() -> showToastNow(msg));
        }

    }

    public static void logMessage(boolean isDebug, String tag, String msg) {


    }

}
