/*
 * A RelativeLayout that passes each ValueHolder event from EventBus to its registered skin-change
 * listeners, but only while it is attached to a window. It registers with the bus on attach and
 * unregisters on detach. It also drops every listener on detach, so callers must add their
 * listeners again after each reattach. The subscription is marked sticky.
 */
package com.netease.cc.selradex.changeskin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.holder2.ValueHolder;

public class EventBusSkinChangeRLayout extends RelativeLayout {

    /**
     * Listeners are called in the order they were added. Nothing here removes a single listener;
     * only a detach empties the list.
     */
    private final List<SkinChangeListener> listeners = new ArrayList<>();

    public EventBusSkinChangeRLayout(Context context) {
        super(context);
    }

    public EventBusSkinChangeRLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private void clearListeners() {
        listeners.clear();
    }

    public void addListener(SkinChangeListener listener) {
        listeners.add(listener);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusRegisterUtil.register(this);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusRegisterUtil.unregister(this);
        // This runs after unregistering, so no event can arrive between clearing the list and the
        // next attach.
        clearListeners();
    }

    /**
     * MAIN mode runs listeners on the main thread. The value is cast to String, so a
     * non-String value throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ValueHolder valueHolder) {
        if (listeners != null && listeners.size() > 0) {
            for (SkinChangeListener listener : listeners) {
                listener.onSkinChanged((String) valueHolder.value);
            }
        }
    }

    public interface SkinChangeListener {
        void onSkinChanged(String type);
    }
}
