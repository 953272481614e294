/*
 * Sends mark-read syncs to FriendTcp on a background HandlerThread, at most one per 2-second tick.
 * Callers overwrite a single pending task, and the loop started by start() sends it if it is new.
 * stop() only sets a flag: the next tick still sends anything pending, then quits the thread and
 * drops the task.
 */
package com.netease.cc.message.chat.utils;

import android.os.Handler;
import android.os.HandlerThread;

import com.netease.cc.message.FriendTcp;

/**
 * 每 2s 执行一次 mark read 相关请求，停止后在下一次执行时结束线程。
 */
public class MarkReadScheduler {

    private static final long DELAY_MS = 2000L;

    private MarkReadTask task;

    private boolean stopped = false;

    private Handler handler;

    private HandlerThread thread;


    /**
     * Requests after stop are ignored, and only the latest one survives: three calls within one 2s
     * window send only the third. Calls made before start wait for the first tick.
     */
    public void scheduleMarkRead(int msgType, String msgId, String chatId) {
        if (stopped) {
            return;
        }
        if (task == null) {
            task = new MarkReadTask();
        }
        task.set(msgType, msgId, chatId);
    }

    public void start() {
        thread = new HandlerThread("MarkReadMsgThread");
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fields are copied and the task is marked done under its lock, so a
                // concurrent set() cannot mix values; the send happens outside the lock, and a
                // task not reset since the last send is skipped.
                MarkReadTask current = task;
                if (current != null) {
                    int msgType = 0;
                    String msgId = null;
                    String chatId = null;
                    boolean send = false;
                    synchronized (current) {
                        if (!current.isDone()) {
                            msgType = current.msgType;
                            msgId = current.msgId;
                            chatId = current.chatId;
                            current.markDone();
                            send = true;
                        }
                    }
                    if (send) {
                        FriendTcp.getInstance().syncBroadcastMsg(msgType, msgId, chatId);
                    }
                }
                if (!stopped) {
                    handler.postDelayed(this, DELAY_MS);
                } else {
                    // Drops any queued tick, lets the looper finish its current messages, and
                    // clears the task so nothing is left pending.
                    handler.removeCallbacksAndMessages(null);
                    thread.quitSafely();
                    task = null;
                }
            }
        }, DELAY_MS);
    }

    public void stop() {
        stopped = true;
    }


    /**
     * The done flag tells a fresh request from one already sent; set() clears it under the same
     * lock the tick uses.
     */
    public static class MarkReadTask {

        public int msgType;
        public String msgId;
        public String chatId;
        private boolean done = false;

        public boolean isDone() {
            return done;
        }

        public void markDone() {
            done = true;
        }

        public synchronized void set(int msgType, String msgId, String chatId) {
            this.msgType = msgType;
            this.msgId = msgId;
            this.chatId = chatId;
            this.done = false;
        }
    }
}
