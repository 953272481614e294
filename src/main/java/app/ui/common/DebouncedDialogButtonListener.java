/*
 * Abstract dialog-button listener that calls onDebouncedClick only when more than
 * DEBOUNCE_INTERVAL ms of uptime separate this press from the previous one. onButtonClick returns
 * false either way.
 */
package app.ui.common;

import android.os.SystemClock;

import com.netease.cc.cui.dialog.ActionDialog;

import org.jetbrains.annotations.NotNull;

public abstract class DebouncedDialogButtonListener implements ActionDialog.ButtonClickListener {
    public static final long DEBOUNCE_INTERVAL = 600;
    private long lastClickTime;


    @Override
    public boolean onButtonClick(@NotNull ActionDialog actionDialog, @NotNull ActionDialog.ButtonAction buttonAction) {
        long now = SystemClock.uptimeMillis();
        boolean isWithinDebounce = isWithinDebounce(lastClickTime, now, DEBOUNCE_INTERVAL);
        // The time is stored even for suppressed presses, so tapping steadily faster than 600 ms
        // suppresses every tap after the first.
        lastClickTime = now;
        if (isWithinDebounce) {
            return false;
        } else {
            onDebouncedClick(actionDialog, buttonAction);
            return false;
        }


    }
    /**
     * 判断 now 与 referenceTime 的间隔是否不超过 interval
     */
    public static boolean isWithinDebounce(long referenceTime, long now, long interval) {
        return (now - referenceTime <= interval);
    }
    public abstract void onDebouncedClick(ActionDialog view, ActionDialog.ButtonAction buttonAction);
}
