/*
 * Paces frames by blocking the calling thread in throttle until the next slot on a microsecond
 * clock read from System.nanoTime. Slots are spaced by the setFrameRate interval, or by the gap
 * between render timestamps when no rate is set. reset makes the next call re-anchor instead of
 * waiting.
 */
package renvator.util;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Specified fps Control
 */
public final class SpeedControlUtil {


    @NotNull
    private static final String TAG = "dq-av-renvator.SpeedControlUtil";

    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Divided by fps this yields the slot in microseconds: 1000000 / 30 is 33333, about 33 ms per
     * frame.
     */
    private final long baseIntervalNanos = 1000000L;
    private long targetTimeNanos;
    private boolean firstFrame = true;
    private long lastTimeMicros;
    private long frameIntervalNanos;

    public final void throttle(long renderTimeNanos) {
        // The first call after construction or reset only anchors the clock and the render time,
        // and returns without sleeping.
        if (this.lastTimeMicros == 0L) {
            lastTimeMicros = System.nanoTime() / 1000;
            this.targetTimeNanos = renderTimeNanos;
        } else {
            if (this.firstFrame) {
                this.targetTimeNanos = renderTimeNanos - (this.baseIntervalNanos / 30);
                this.firstFrame = false;
            }
            long interval = this.frameIntervalNanos;
            if (interval == 0L) {
                interval = renderTimeNanos - this.targetTimeNanos;
            }
            if (interval < 0L) {
                interval = 0L;
            } else if (interval > 10 * this.baseIntervalNanos) {
                // Intervals over 10000000 fall back to 5000000, capping one wait near five
                // seconds; negative gaps mean no wait.
                interval = 5 * this.baseIntervalNanos;
            }
            long deadline = this.lastTimeMicros + interval;
            long now = System.nanoTime() / (long) 1000;

            // Sleeps in chunks of at most 500 ms, rechecking the clock each time, and stops once
            // within 100 µs of the deadline.
            while (now < deadline - (long) 100) {
                long aheadMicros = deadline - now;
                if (aheadMicros > (long) 500000) {
                    aheadMicros = (long) 500000;
                }
                try {
                    Thread.sleep(
                            aheadMicros / (long) 1000 /* as millisec */,
                            (int) ((aheadMicros % (long) 1000) * 1000) /* as nanosec */);
                } catch (InterruptedException e) {
                    // An interrupt is logged, the flag is restored, and waiting stops.
                    AvLogger.INSTANCE.exception(TAG, "e=" + e, e);
                    Thread.currentThread().interrupt();
                    break;
                }
                now = System.nanoTime() / (long) 1000;
            }

            // Advancing from the planned slot rather than from now keeps lateness from
            // accumulating: a late frame finds its deadline already past and does not sleep.
            this.lastTimeMicros += interval;
            this.targetTimeNanos += interval;
        }
    }

    public final void reset() {
        targetTimeNanos = 0L;
        lastTimeMicros = 0L;
    }

    public final void setFrameRate(int fps) {
        if (fps <= 0) {
            return;
        }

        this.frameIntervalNanos = this.baseIntervalNanos / fps;
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
