package gift.shelf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.Logger;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Runs on the main looper, so show and dismiss touch views on the UI thread; enqueue may be called
 * from any thread.
 */
public class GiftEffectToastHandler extends Handler {
    private static final String TAG = "GiftEffectToastHandler";
    private static final int MSG_SHOW = 1;
    private static final int MSG_ENQUEUE = 2;
    private static final int MSG_DISMISS = 3;

    public static GiftEffectToastHandler INSTANCE = new GiftEffectToastHandler(Looper.getMainLooper());

    /**
     * Guarded by its own lock because enqueue and showNext can run on different threads.
     */
    private Queue<WeakReference<GiftEffectToast>> queue;

    private GiftEffectToastHandler(Looper looper) {
        super(looper);
        queue = new LinkedList<>();
    }

    private void showToast(GiftEffectToast toast) {
        // Skips a toast that is already displayed.
        if (toast.isShowing()) {
            return;
        }
        toast.show();
        Logger.debug(TAG, "showToast " + toast);
        // The message keeps a strong reference to the toast until it is dismissed.
        sendMessageDelayed(Message.obtain(this, MSG_DISMISS, toast), toast.durationMs);
    }

    private void dismissToast(GiftEffectToast toast) {
        toast.dismiss();
    }

    private void showNext() {
        GiftEffectToast next;
        synchronized (queue) {
            if (queue.isEmpty()) {
                return;
            }
            // Each enqueue message polls exactly one entry; a toast already collected is dropped.
            next = queue.poll().get();
        }
        if (next == null) return;
        sendMessage(Message.obtain(this, MSG_SHOW, next));
    }

    public void enqueue(GiftEffectToast toast) {
        synchronized (queue) {
            queue.offer(new WeakReference<>(toast));
        }
        // The message keeps a strong reference to the toast until its turn comes, so that it is not
        // collected while it waits.
        sendMessage(Message.obtain(this, MSG_ENQUEUE, toast));
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case MSG_SHOW:
                showToast((GiftEffectToast)msg.obj);
                break;
            case MSG_DISMISS:
                dismissToast((GiftEffectToast)msg.obj);
                break;
            case MSG_ENQUEUE:
                showNext();
                break;
            default:
                Logger.info(TAG, "Illegal msg " + msg.what);
                break;
        }
    }
}
