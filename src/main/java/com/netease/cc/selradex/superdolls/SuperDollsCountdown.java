/*
 * Counts down whole seconds on the main thread and reports each value to a listener.
 * startCountdown stores the count and reports it at once. It then schedules a runnable that
 * subtracts one every 1000 ms and reposts itself while the count stays positive. release removes
 * every pending callback and drops the listener, so later ticks reach no one.
 */
package com.netease.cc.selradex.superdolls;

import android.os.Handler;
import android.os.Looper;

/**
 * @Desc 最强娃娃倒计时器
 */
public class SuperDollsCountdown {
    private CountdownListener listener;

    private int remainingSec;

    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable tickRunnable;

    public SuperDollsCountdown(CountdownListener listener) {
        this.listener = listener;
    }

    private void notifyTick(int remainingSecs) {
        if (listener != null) {
            // Negative values are clamped, e.g. starting at 0 reports 0 at once and, a second
            // later, -1 is reported as 0 and no repost follows.
            listener.onTick(Math.max(remainingSecs, 0));
        }
    }

    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        listener = null;
    }

    /**
     * 开始倒计时
     *
     * @param totalRemainingSec 总剩余时间（秒）
     */
    public void startCountdown(int totalRemainingSec) {
        remainingSec = totalRemainingSec;

        // The runnable is built once and reused, so the removeCallbacks calls below can find it; a
        // second startCountdown restarts one chain instead of running two.
        if (tickRunnable == null) {
            tickRunnable = new Runnable() {
                @Override
                public void run() {
                    remainingSec -= 1;
                    notifyTick(remainingSec);
                    if (remainingSec > 0) {
                        handler.removeCallbacks(this);
                        handler.postDelayed(this, 1000);
                    }
                }
            };
        }
        notifyTick(remainingSec);
        handler.removeCallbacks(tickRunnable);
        handler.postDelayed(tickRunnable, 1000);
    }

    public interface CountdownListener {
        void onTick(int remainingSec);
    }
}
