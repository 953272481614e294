/*
 * Posts runnables to the main thread or another looper. Runnables sent through the shared
 * main-thread Handler are recorded per owner object, so cancelCallbacks can remove all of one
 * owner's pending work at once. The Handler is created lazily with double-checked locking on the
 * class. Map updates and cancellation are synchronized on the class as well.
 */
package app.util4;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainThreadCallbacks {
    // Runnables posted for each owner, so that they can be removed together
    private static Map<Object, List<WeakReference<Runnable>>> callbackMap = new HashMap();

    /**
     * Volatile so that the double-checked creation publishes a fully built Handler to other
     * threads.
     */
    private static volatile Handler handler;

    /**
     * Removes each recorded runnable for obj that is still reachable from the shared handler, then
     * drops the owner's entry. Runnables that already ran are unaffected. The method does nothing
     * before the handler exists or when obj has nothing recorded.
     */
    public static synchronized void cancelCallbacks(@NonNull Object obj) {
        List<WeakReference<Runnable>> list;
        if (handler == null || !callbackMap.containsKey(obj) || (list = callbackMap.get(obj)) == null || list.isEmpty()) {
            return;
        }
        for (WeakReference<Runnable> weakReference : list) {
            if (weakReference.get() != null) {
                handler.removeCallbacks(weakReference.get());
            }
        }
        callbackMap.remove(obj);
    }

    /**
     * With a null owner the runnable is still posted by the caller but not recorded, so it can't
     * be cancelled later. An owner's entries stay until cancelCallbacks is called for it.
     */
    private static synchronized void addCallback(@Nullable Object obj, @NonNull Runnable runnable) {
        if (obj == null) {
            return;
        }
        List<WeakReference<Runnable>> arrayList;
        if (!callbackMap.containsKey(obj)) {
            arrayList = new ArrayList<>();
            callbackMap.put(obj, arrayList);
        } else {
            arrayList = callbackMap.get(obj);
        }
        if (arrayList != null) {
            arrayList.add(new WeakReference<>(runnable));
        }
    }

    /**
     * A null looper, or the current thread's own looper, runs the runnable inline. A non-main
     * looper gets a fresh Handler and the runnable is not recorded, so cancelCallbacks can't
     * remove it. Only the main-looper path records it under obj.
     */
    public static void runOnLooper(@Nullable Object obj, @NonNull Runnable runnable, @Nullable Looper looper) {
        if (looper == null || looper.getThread() == Thread.currentThread()) {
            runnable.run();
            return;
        }
        if (Looper.getMainLooper() != looper) {
            new Handler(looper).post(runnable);
            return;
        }
        if (handler == null) {
            synchronized (MainThreadCallbacks.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        // The runnable is recorded before posting, so a cancel that follows the post can find it.
        addCallback(obj, runnable);
        handler.post(runnable);
    }

    public static void postToMainThread(@Nullable Object obj, @NonNull Runnable runnable) {
        if (handler == null) {
            synchronized (MainThreadCallbacks.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        addCallback(obj, runnable);
        handler.post(runnable);
    }

    /**
     * delayMillis is passed unchanged to postDelayed on the shared main-thread handler.
     */
    public static void postToMainThreadDelayed(@Nullable Object obj, @NonNull Runnable runnable, int delayMillis) {
        if (handler == null) {
            synchronized (MainThreadCallbacks.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        addCallback(obj, runnable);
        handler.postDelayed(runnable, delayMillis);
    }
}
