/*
 * Hands NpmInfo records to registered NpmObserver listeners whose URL filters match the record's
 * URL, and hooks a DispatchThread, built with this dispatcher and the callback, into an OkHttp
 * client builder through NetEventListener. The listener list is created lazily, and every access
 * to it locks on the EventDispatcher class, a lock shared by all instances. install must run
 * before isRunning can report true or stop can flush anything.
 */
package app.image;

import java.util.ArrayList;
import java.util.List;

import npm.NpmInfo;
import npm.NpmObserver;
import okhttp3.OkHttpClient;
import screenshot.image.DispatchThread;

/**
 * 监听器分发类
 */
public class EventDispatcher {

    private List<NpmObserver> listeners;
    private RecordListener handler;

    public void dispatch(final NpmInfo record) {
        if (record == null) {
            return;
        }
        // Callbacks run while the class lock is held, so adds and removes from other threads wait
        // until delivery ends.
        synchronized (EventDispatcher.class) {
            if (listeners == null) {
                return;
            }
            for (final NpmObserver listener : listeners) {
                if (matchesUrl(listener, record.url)) {
                    listener.onNpmInfo(record);
                }
            }
        }
    }

    /**
     * 根据匹配规则，判断URL是否符合规则接收数据
     */
    private boolean matchesUrl(final NpmObserver listener, final String url) {
        List<String> urls = listener.getUrlFilters();
        if (url == null || urls == null) {
            return false;
        }
        // A "*" entry matches any non-null URL; otherwise a plain substring test decides, so
        // filter "img" matches a URL ending in "/img/1.png", and an empty filter matches every
        // URL.
        if (urls.contains("*")) {
            return true;
        }
        for (final String keyword : urls) {
            if (url.contains(keyword)) {
                return true;
            }
        }
        return false;
    }


    public void addListener(NpmObserver listener) {
        if (listener == null) {
            return;
        }
        synchronized (EventDispatcher.class) {
            // Duplicates are kept, so a listener added twice gets each record twice;
            // removeListener drops one occurrence per call.
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            listeners.add(listener);
        }
    }

    public void install(OkHttpClient.Builder builder, MessageCallback callback) {
        handler = new DispatchThread(this, callback);
        builder.eventListener(new NetEventListener(handler));
    }

    public boolean isRunning() {
        return handler != null && handler.isEnabled();
    }

    public void stop() {
        if (handler != null) {
            handler.flush();
        }
    }

    public void removeListener(NpmObserver listener) {
        synchronized (EventDispatcher.class) {
            if (listeners == null) {
                return;
            }
            if (listener != null) {
                listeners.remove(listener);
            }
        }
    }
}
