/*
 * Counts down whole seconds on the main thread and reports each value to a listener. start reports
 * the first value at once, then a reused runnable subtracts one and reports once a second until it
 * reaches zero. stop drops every pending tick and the listener.
 */
package com.netease.cc.selradex.treasurehunt;

import android.os.Handler;
import android.os.Looper;

public class TreasureHuntCountdown {

    public interface CountdownListener {
        void onTick(int time);
    }

    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tickRunnable;
    private int remainingSeconds;
    private CountdownListener listener;

    public TreasureHuntCountdown(CountdownListener listener) {
        this.listener = listener;
    }

    private void setRemainingSeconds(int seconds) {
        remainingSeconds = seconds;
    }

    private void notifyListener(int time) {
        if (time >= 0 && listener != null) {
            listener.onTick(time);
        }
    }

    public void stop() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        listener = null;
    }

    /**
     * Example: start(3) reports 3 at once, then 2, 1 and 0 a second apart. start(0) reports 0,
     * then its one tick reaches -1, which is neither reported nor reposted.
     */
    public void start(int seconds) {
        setRemainingSeconds(seconds);
        // Removing any pending tick first keeps a restart from running two tick chains at once.
        cancelTick();

        if (tickRunnable == null) {
            tickRunnable = new Runnable() {
                @Override
                public void run() {
                    remainingSeconds -= 1;
                    notifyListener(remainingSeconds);
                    if (remainingSeconds > 0) {
                        handler.postDelayed(this, 1000);
                    }
                }
            };
        }

        notifyListener(seconds);
        handler.postDelayed(tickRunnable, 1000);
    }

    public void cancelTick() {
        if (handler != null && tickRunnable != null) {
            handler.removeCallbacks(tickRunnable);
        }
    }
}
