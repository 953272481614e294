/*
 * Clickable span that ignores null views and clicks within 600 ms of the last accepted one, then
 * passes the rest to onSafeClick.
 */
package app.ui.common;

import android.os.SystemClock;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public abstract class SafeClickableSpan  extends ClickableSpan {
    public static final long DEBOUNCE_INTERVAL = 600;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        if (v == null) return;

        long now = SystemClock.uptimeMillis();
        if (DebouncedOnClickListener.isWithinDebounce(lastClickTime, now, DEBOUNCE_INTERVAL)) {
            return;
        }

        lastClickTime = now;
        onSafeClick(v);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so ClickableSpan's link color is not applied and the underline
        // stays off.
        ds.setUnderlineText(false);
    }
    public abstract void onSafeClick(View v);
}
