/*
 * Attaches a dispatcher and listener to a logger, and undoes that registration.
 */
package app.log;

import android.content.Context;

public interface LogRegistrar {
    void register(Context context, TagDispatcher dispatcher, LogListener listener);

    void unRegister();
}
