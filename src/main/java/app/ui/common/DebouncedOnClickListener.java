/*
 * Abstract click listener that forwards to onViewClick unless the click comes within 600 ms of the
 * last forwarded one.
 */
package app.ui.common;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedOnClickListener implements android.view.View.OnClickListener {
    public static final long DEBOUNCE_INTERVAL = 600;
    private long lastClickTime;

    @Override
    public void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        if (isWithinDebounce(lastClickTime, now, DEBOUNCE_INTERVAL)) {
            return;
        }
        lastClickTime = now;
        onViewClick(view);
    }
    /**
     * 判断 now 与 referenceTime 的间隔是否不超过 interval
     */
    public static boolean isWithinDebounce(long referenceTime, long now, long interval) {
        // The bound is inclusive: with last 1000 and now 1600, 600 ≤ 600 drops the click, while
        // 1601 passes.
        return (now - referenceTime <= interval);
    }
    public abstract void onViewClick(View view);
}
