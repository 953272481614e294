package network.callback;

import app.controller.request.Options;

/**
 * The caller's listener of an SDK flow: gets the flow's result once it ends (enabled is the
 * success flag, subtitle the code, title the message).
 */
public interface DataCallback {

    void onData(Options options);
}
