/*
 * Static factories that wrap a dialog cancel or dismiss listener in a wrapper that holds it only
 * through a weak reference.
 */
package app.dialog3;

import android.content.DialogInterface;

public class DialogListeners {

    public static WeakCancelListener weakCancelListener(DialogInterface.OnCancelListener listener) {
        return new WeakCancelListener(listener);
    }

    public static WeakDismissListener weakDismissListener(DialogInterface.OnDismissListener listener) {
        return new WeakDismissListener(listener);
    }
}
