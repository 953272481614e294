/*
 * Runs Runnables either on a dedicated background HandlerThread or on the main thread, chosen per
 * call by the flag passed to post. The constructor starts the thread and builds both handlers,
 * logging any exception instead of throwing it. finalize quits the background looper.
 */
package com.netease.cc.common.tcp.helper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.log4.Logger2;

public class TcpResponseInvoker {

    public static String LOG_TAG = "TcpResponseInvoker";

    private HandlerThread mBackgroundHandlerThread = null;
    private Handler mBackgroundHandler = null;
    private Handler mMainHandler = null;

    public TcpResponseInvoker() {
        init();
    }

    private void init() {
        try {
            // The thread is started before getLooper because getLooper returns null for a thread
            // that is not alive, and otherwise waits until the looper is ready.
            mBackgroundHandlerThread = new HandlerThread("TcpResponseInvokerBackgroundThread");
            mBackgroundHandlerThread.start();

            mBackgroundHandler = new Handler(mBackgroundHandlerThread.getLooper());
            mMainHandler = new Handler(Looper.getMainLooper());

            if (mBackgroundHandler == null) {
                mBackgroundHandler = mMainHandler;
                Logger2.log(LOG_TAG, "mBackgroundHandler = mMainHandler", true);
            }
            if (mMainHandler == null) {
                Logger2.log(LOG_TAG, "mMainHandler is null", true);
            }
        } catch (Exception e) {
            Logger2.log(LOG_TAG, e.getMessage(), true);
        }
    }

    @Override
    public void finalize() {
        if (mBackgroundHandlerThread != null) {
            mBackgroundHandlerThread.quit();
        }
    }

    /**
     * true queues r on the background thread and false on the main thread. Runnables posted to the
     * same handler run one at a time in post order.
     */
    public void post(boolean isDispatch, Runnable r) {
        if (isDispatch) {
            mBackgroundHandler.post(r);
        } else {
            mMainHandler.post(r);
        }
    }
}
