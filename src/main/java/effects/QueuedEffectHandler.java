/*
 * Runs commands of type T one at a time on this handler's looper thread. The public enqueue, clear
 * and flag calls only post messages, so the pending list and busy counter are touched only inside
 * handleMessage. When idle, the head command is popped and passed to handleItem. The subclass must
 * then call scheduleNext, which posts a decrement that lets the next command run. Clearing drops
 * queued messages and commands, resets the counter and calls onReset, while sendFlag reaches
 * onFlag in order with the other messages.
 */
package effects;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;

/**
 * 队列方式处理串行指令
 * T 用于指定指令类型
 */
public abstract class QueuedEffectHandler<T> extends Handler {

    private static final boolean DEBUG = false;

    private static final String TAG = "SingleEffectHandler";

    private static final int MSG_ENQUEUE_TAIL = 1;
    private static final int MSG_ENQUEUE_HEAD = 2;
    private static final int MSG_DECREMENT_BUSY = 3;
    private static final int MSG_CLEAR = 4;
    private static final int MSG_SEND_FLAG = 5;

    /**
     * Commands waiting to run; pop takes from the front, so tail additions run first-in first-out.
     */
    private LinkedList<T> pending = new LinkedList<>();

    /**
     * Works as a busy flag: on the shown paths it is 0 when idle and 1 while a handed-out command
     * has not yet called scheduleNext.
     */
    private int busyCount = 0;

    public QueuedEffectHandler(Looper looper) {
        super(looper);
    }

    /**
     * 在队列尾部添加新的指令
     *
     * @param head true 在队列的头部添加
     */
    private void enqueue(T t, boolean head) {
        if (head) {
            // A head insert runs before queued commands but does not interrupt the one already
            // running.
            pending.add(0, t);
        } else {
            pending.add(t);
        }
        // While busy the command only waits; scheduleNext will dispatch it later.
        if (busyCount == 0) {
            dispatchNext();
        }
    }


    private void dispatchNext() {
        if (pending.isEmpty()) {
            return;
        }
        // Counted before handleItem, so enqueues posted meanwhile wait instead of starting a
        // second command.
        busyCount++;
        handleItem(pending.pop());
    }

    /**
     * 在队列尾部添加新的指令
     */
    public void enqueueTail(T cmd) {
        // Posting instead of touching the list lets any thread call this; commands are applied in
        // message order.
        Message.obtain(this, MSG_ENQUEUE_TAIL, cmd).sendToTarget();
    }

    /**
     * 在队列头部添加新的指令
     */
    public void enqueueHead(T cmd) {
        Message.obtain(this, MSG_ENQUEUE_HEAD, cmd).sendToTarget();
    }

    /**
     * 清除队列中所有指令
     */
    public void clearQueue() {
        sendEmptyMessage(MSG_CLEAR);
    }

    public void sendFlag(boolean flag) {
        obtainMessage(MSG_SEND_FLAG, flag).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_ENQUEUE_HEAD:
                // The cast is unchecked; only enqueueHead and enqueueTail post this code, each
                // with a T.
                T cmdHead = (T) msg.obj;
                enqueue(cmdHead, true);
                break;
            case MSG_ENQUEUE_TAIL:
                T cmdTail = (T) msg.obj;
                enqueue(cmdTail, false);
                break;
            case MSG_DECREMENT_BUSY:
                // Keeps the counter from going negative when scheduleNext is called while idle.
                if (busyCount > 0) {
                    busyCount--;
                }
                if (pending.isEmpty()) {
                    return;
                }
                dispatchNext();
                break;
            case MSG_CLEAR:
                // Removes every not-yet-handled message of this handler, so enqueues and a
                // decrement posted after the clear request are dropped too.
                removeCallbacksAndMessages(null);
                pending.clear();
                busyCount = 0;
                onReset();
                break;
            case MSG_SEND_FLAG:
                boolean foreground = (Boolean) msg.obj;
                onFlag(foreground);
                break;
        }
    }

    /**
     * 执行队列中的下一条指令, 由子类手动调用
     */
    public void scheduleNext() {
        // Removing first merges repeated calls made before handling into a single decrement.
        removeMessages(MSG_DECREMENT_BUSY);
        sendEmptyMessage(MSG_DECREMENT_BUSY);
    }

    public abstract void onReset();

    public abstract void onFlag(boolean flag);

    /**
     * Called with the busy count raised; without a later scheduleNext the queue stalls.
     */
    public abstract void handleItem(T cmd);
}
