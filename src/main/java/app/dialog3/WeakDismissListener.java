/*
 * Passes dialog dismiss events on to a listener held by a weak reference; after that listener is
 * garbage collected, dismissals are ignored.
 */
package app.dialog3;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public class WeakDismissListener implements DialogInterface.OnDismissListener {
    private WeakReference<DialogInterface.OnDismissListener> listenerRef;

    public WeakDismissListener(DialogInterface.OnDismissListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onDismiss(DialogInterface di) {
        // Reading the reference once keeps the object checked for null the same as the one
        // invoked.
        DialogInterface.OnDismissListener listener = listenerRef.get();
        if (listener != null) {
            listener.onDismiss(di);
        }
    }
}
