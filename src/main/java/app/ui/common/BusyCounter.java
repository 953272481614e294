package app.ui.common;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide static count; acquire and release must be paired. Nothing clamps it, so an
 * unmatched release goes negative and isBusy stays false until it is balanced.
 */
public class BusyCounter {
    private static final AtomicInteger count = new AtomicInteger(0);

    /**
     * Decreases this counter's value by 1.
     */
    public static void release() {
        count.getAndDecrement();
    }

    /**
     * Increases this counter's value by 1.
     */
    public static void acquire() {
        count.getAndIncrement();
    }

    /**
     * Indicates whether the counter is greater than zero.
     *
     * @return a boolean value indicating the current busy status
     */
    public static boolean isBusy() {
        return (count.get() > 0);
    }
}
