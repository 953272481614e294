/*
 * Extends the base logger so that registering also hooks the shared native handler singleton,
 * passing this session as its callback, and unregistering detaches it.
 */
package app.galbezo;

import android.content.Context;

import com.netease.epay.brick.rcollect.jni.NativeHandler;

import app.log.BaseLogger;
import app.log.LogListener;
import app.log.TagDispatcher;

public class GalbeZoSession extends BaseLogger {

    @Override
    public void register(Context context, TagDispatcher dispatcher, LogListener listener) {
        super.register(context, dispatcher, listener);
        // Runs only after the base registration has finished, with this session as the callback
        // object.
        NativeHandler.getInstance().registerCallback(context, this);
    }

    @Override
    public void unRegister() {
        NativeHandler.getInstance().unregister();
    }

}
