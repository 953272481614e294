/*
 * Runs a background looper thread that passes each recorded NpmInfo event first to a message sink
 * and then to an event dispatcher. flush must be called first, because it starts the thread and
 * creates the handler. Until then onRecord drops events, since the handler is still null.
 */
package screenshot.image;

import app.image.EventDispatcher;
import app.image.MessageCallback;
import app.image.RecordListener;

import npm.NpmInfo;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * 在后台线程中分发记录的事件
 */
public class DispatchThread extends HandlerThread implements RecordListener {
    private EventDispatcher listener;
    private MessageCallback sink;
    private Handler handler;

    public DispatchThread(EventDispatcher listener, MessageCallback sink) {
        super("OkHttpNpmHandlerThread");
        this.listener = listener;
        this.sink = sink;
    }

    public static MessageCallback getSink(DispatchThread dispatchThread) {
        return dispatchThread.sink;
    }

    public static EventDispatcher getListener(DispatchThread dispatchThread) {
        return dispatchThread.listener;
    }

    @Override
    public boolean isEnabled() {
        // Reports the recorder as enabled only while the background thread is running.
        return isAlive();
    }

    @Override
    public void onRecord(NpmInfo event) {
        if (handler != null) {
            Message msg = new Message();
            msg.obj = event;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void flush() {
        // Later calls return here, so the thread and the handler are created once.
        if (isAlive()) {
            return;
        }
        start();
        // getLooper blocks until the started thread has prepared its looper, so the handler is
        // bound to the background thread.
        handler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                NpmInfo event = (NpmInfo) msg.obj;
                if (getSink(DispatchThread.this) != null) {
                    getSink(DispatchThread.this).onMessage(event.getMessage());
                }
                if (getListener(DispatchThread.this) != null) {
                    getListener(DispatchThread.this).dispatch(event);
                }
            }
        };
    }
}
