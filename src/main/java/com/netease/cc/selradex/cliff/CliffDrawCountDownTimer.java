/*
 * Counts down to a fixed end time and reports the remaining milliseconds to a SelectionListener,
 * once at start and then about every second on a MainHandler. Ticks reschedule themselves until
 * the remaining time reaches zero or below. stop cancels the pending tick, and release also drops
 * the listener.
 */
package com.netease.cc.selradex.cliff;

import di.selradex.SelectionListener;
import handler.MainHandler;

public class CliffDrawCountDownTimer {
    private MainHandler handler = new MainHandler();
    private long endTimeMillis;
    private SelectionListener listener;
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Removes any queued copy first, so at most one tick is pending at a time.
            handler.removeCallbacks(tickRunnable);
            // Remaining time comes from the wall clock rather than a tick count, so a late tick
            // does not drift. The final report can be zero or negative.
            int time = (int) (endTimeMillis - System.currentTimeMillis());
            if (listener != null) {
                listener.onSelected(time);
            }
            if (time > 0) {
                handler.postDelayed(tickRunnable, 1000);
            }
        }
    };

    public CliffDrawCountDownTimer(SelectionListener listener) {
        this.listener = listener;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    public void start(int time) {
        stop();
        // Converts seconds to milliseconds, so 90 becomes 90000. Int overflow starts above about
        // 2147483 seconds.
        time = time * 1000;
        endTimeMillis = System.currentTimeMillis() + time;
        if (listener != null) {
            listener.onSelected(time);
        }
        handler.postDelayed(tickRunnable, 1000);
    }


    public void stop() {
        handler.removeCallbacks(tickRunnable);
    }


}
