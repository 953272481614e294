/*
 * Base logger that stores the dispatcher and listener given to register and routes every write
 * through that pair. register must run before write, because write calls the stored dispatcher.
 */
package app.log;

import android.content.Context;

public abstract class BaseLogger implements LogRegistrar, LogWriter {

    public LogListener listener;

    public TagDispatcher dispatcher;

    @Override
    public void register(Context context, TagDispatcher dispatcher, LogListener listener) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void write(String tag, Object data) {
        dispatcher.dispatch(tag, data, listener);
    }

}
