/*
 * Disables a view, then posts a task that re-enables it and calls the handler's onViewClick; a
 * null view does nothing.
 */
package app.ui.common;

import android.view.View;

public final class ViewClickUtils {
    public static void temporarilyDisable(ViewClickHandler listener, View view) {
        if (view == null) return;
        view.setEnabled(false);
        view.post(() -> enableAndDispatch(listener, view));
    }
    public static void enableAndDispatch(ViewClickHandler listener, View view) {
        view.setEnabled(true);
        listener.onViewClick(view);

    }
}
