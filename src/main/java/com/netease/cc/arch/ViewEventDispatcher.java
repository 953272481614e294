/*
 * Keeps an ordered list of view-created listeners and calls each one, in the order added, when the
 * host dispatches. A listener added twice is called twice, and nothing is ever removed.
 */
package com.netease.cc.arch;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.Logger;

import java.util.ArrayList;

/**
 * 通过 {@link #addListener(ViewCreatedListener)} 传入的 {@link ViewCreatedListener} 可以监听到 View 创建的事件。
 */
public final class ViewEventDispatcher {
    private static final String TAG = "ViewEventDispatcher";

    public interface ViewCreatedListener {

        void onViewCreated();
    }

    /**
     * Starts with room for five listeners; the list grows past that as needed.
     */
    private final ArrayList<ViewCreatedListener> listeners = new ArrayList<>(5);

    public final void addListener(@NonNull ViewCreatedListener listener) {
        listeners.add(listener);
    }

    public final void dispatchViewCreated() {
        Logger.info(TAG, "\u5f00\u59cb\u5206\u53d1 View \u521b\u5efa\u4e8b\u4ef6");
        for (final ViewCreatedListener listener : listeners) {
            Logger.infoFormat(TAG, "\u5206\u53d1\u7ed9 %s View \u521b\u5efa\u4e8b\u4ef6", listener);
            listener.onViewCreated();
        }
    }

}
