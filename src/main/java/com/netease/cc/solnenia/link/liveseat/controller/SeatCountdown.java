/*
 * Counts down on the main thread: start reports the first value and clears pending messages, and
 * each later value arrives as a delayed Handler message whose what field carries it. handleMessage
 * stores, reports and reschedules, so the chain runs only while remaining stays positive.
 */
package com.netease.cc.solnenia.link.liveseat.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 麦位倒计时
 */
public class SeatCountdown {
    private int intervalMs = 1000;
    private int remaining = 0;
    private CountdownListener listener;

    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Set before dispatchTick so that a negative value, which dispatchTick ignores, still
            // stops the chain in scheduleNext.
            remaining = msg.what;

            dispatchTick(remaining);
            scheduleNext();

            return true;
        }
    });

    /**
     * 开始展示数字
     *
     * @param startSecond 开始数字时间
     */
    public void start(int startSecond) {
        dispatchTick(startSecond);

        // Runs after the first tick and only clears the queue; no tick follows until scheduleNext
        // is called.
        cancel();
    }

    /**
     * 设置倒计时数字的时间间隔
     *
     * @param inSecond 间隔毫秒数
     */
    public void setIntervalMs(int inSecond) {
        this.intervalMs = inSecond;
    }


    /**
     * 倒计时数字回调
     */
    public interface CountdownListener {
        /**
         * 倒计时数字回调
         *
         * @param second 当前数字
         */
        void onTick(int second);

        /**
         * 倒计时结束
         */
        void onFinish();
    }

    /**
     * 设置麦位倒计时事件监听
     *
     * @param listener 监听
     */
    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * Zero reports onTick and then onFinish; nothing is reported without a listener.
     */
    private void dispatchTick(int second) {
        if (second < 0) {
            return;
        }

        this.remaining = second;

        if (listener != null) {
            listener.onTick(second);
            //到达结束时间，执行结束回调
            if (second == 0) {
                listener.onFinish();
            }
        }
    }

    public void scheduleNext() {
        if (remaining > 0) {
            // Next value is remaining minus intervalMs, posted intervalMs later: remaining 3000
            // with the default 1000 posts 2000 after one second.
            handler.sendEmptyMessageDelayed(remaining - intervalMs, intervalMs);
        }
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
