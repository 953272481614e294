/*
 * A main-thread Handler that forwards each message to a MessageListener held only through a weak
 * reference, so a queued message does not keep the listener alive. After the listener is
 * collected, or when the handler was built without one, messages reach nobody.
 */
package com.netease.epay.brick.tormefen;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用 Message Handler
 */
public class WeakMessageHandler extends Handler {

    private WeakReference<MessageListener> listenerRef;

    public WeakMessageHandler() {
        super(Looper.getMainLooper());
    }

    public WeakMessageHandler(MessageListener callback) {
        super(Looper.getMainLooper());
        this.listenerRef = new WeakReference<>(callback);
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (listenerRef != null) {
            // The reference is read once, so the listener cannot be collected between the null
            // check and the call.
            MessageListener listener = listenerRef.get();

            if (listener != null) {
                listener.onMessage(msg);
            }
        }
    }

    public interface MessageListener {
        void onMessage(Message msg);
    }

}
