/*
 * Static hook whose bindListener ignores both the view and the listener.
 */
package app.room.ui;

import android.view.View;

public final class ProtectorViewBinder {
    public static void bindListener(ProtectorView view, View.OnClickListener listener) {
        // No-op
    }
}
