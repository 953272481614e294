package handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler on the main looper unless another looper is given.
 */
public class MainHandler extends Handler {

    public MainHandler() {
        super(Looper.getMainLooper());
    }

    public MainHandler(Looper looper) {
        super(looper);
    }

    public MainHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }

    private volatile boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void enable() {
        enabled = true;
    }

    /**
     * Drops every pending message and refuses new ones until enable() is called.
     */
    public void disable() {
        enabled = false;
        removeCallbacksAndMessages(null);
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return enabled && super.sendMessageAtTime(msg, uptimeMillis);
    }
}
