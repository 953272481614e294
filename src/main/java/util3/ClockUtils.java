/*
 * Thin static wrappers over SystemClock: a sleep that does not throw InterruptedException, and the
 * elapsed time since boot, which counts deep sleep.
 */
package util3;

import android.os.SystemClock;

public class ClockUtils {

    public static final void sleepMillis(long m) {
        SystemClock.sleep(m);
    }

    public static final long realtimeMillis() {
        return SystemClock.elapsedRealtime();
    }

}
