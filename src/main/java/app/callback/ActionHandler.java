/*
 * Declares a callback that checks a context, reports readiness and handles a source object.
 */
package app.callback;

import android.content.Context;

public interface ActionHandler {
    boolean check(Context context);
    void handle(Object source);
    boolean isReady();
}
