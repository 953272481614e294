/*
 * Forwards dialog cancel events to a weakly held listener, so this wrapper does not keep that
 * listener alive; once it is collected, cancels are dropped.
 */
package app.dialog3;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public class WeakCancelListener implements DialogInterface.OnCancelListener {
    private WeakReference<DialogInterface.OnCancelListener> listenerRef;

    public WeakCancelListener(DialogInterface.OnCancelListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onCancel(DialogInterface di) {
        // get() is read once into a local so the null check and the call use the same object.
        DialogInterface.OnCancelListener listener = listenerRef.get();
        if (listener != null) {
            listener.onCancel(di);
        }
    }
}
