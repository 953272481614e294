/*
 * Queues GiftEffectToast instances and shows them one at a time on the main looper, each for its
 * own durationMs. enqueue can be called from any thread: it adds the toast under the queue lock
 * and posts MSG_ENQUEUE. The handler then takes the next toast only while current is null, marks
 * it current and posts MSG_SHOW. showToast schedules MSG_DISMISS. Dismissing the current toast
 * clears current and takes the next one, so the chain runs until the queue is empty.
 */
package gift.shelf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.Logger;

import java.util.LinkedList;
import java.util.Queue;

public class GiftEffectToastHandler extends Handler {
    private static final String TAG = "GiftEffectToastHandler";
    private static final int MSG_SHOW = 1;
    private static final int MSG_ENQUEUE = 2;
    private static final int MSG_DISMISS = 3;

    /**
     * One shared instance bound to the main looper, so show and dismiss touch views on the UI
     * thread.
     */
    public static GiftEffectToastHandler INSTANCE = new GiftEffectToastHandler(Looper.getMainLooper());

    /**
     * Holds each toast until its turn, also while another is displayed. Guarded by its own lock
     * because enqueue and showNext can run on different threads.
     */
    private Queue<GiftEffectToast> queue;

    /**
     * Toast being displayed or about to be; only touched on the main looper.
     */
    private GiftEffectToast current;

    private GiftEffectToastHandler(Looper looper) {
        super(looper);
        queue = new LinkedList<>();
    }

    private void showToast(GiftEffectToast toast) {
        // A toast already on screen is not shown twice. If it was picked as current, the queue
        // moves on so it does not stall.
        if (toast.isShowing()) {
            if (toast == current) {
                current = null;
                showNext();
            }
            return;
        }
        toast.show();
        Logger.debug(TAG, "showToast " + toast);
        sendMessageDelayed(Message.obtain(this, MSG_DISMISS, toast), toast.durationMs);
    }

    private void dismissToast(GiftEffectToast toast) {
        toast.dismiss();
        if (toast == current) {
            current = null;
            showNext();
        }
    }

    private void showNext() {
        // Keeps at most one toast from this handler on screen at a time.
        if (current != null) {
            return;
        }
        GiftEffectToast next;
        synchronized (queue) {
            if (queue.isEmpty()) {
                return;
            }
            next = queue.poll();
        }
        current = next;
        sendMessage(Message.obtain(this, MSG_SHOW, next));
    }

    public void enqueue(GiftEffectToast toast) {
        synchronized (queue) {
            queue.offer(toast);
        }
        sendMessage(Message.obtain(this, MSG_ENQUEUE));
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
                // Unknown message codes are only logged.
                Logger.info(TAG, "Illegal msg " + msg.what);
                break;
        }
    }
}
