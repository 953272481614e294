/*
 * Tracks exposure of items in a ListView, tied to an Android lifecycle. A GameExposureManager with
 * a MessageListStrategy receives the list through a ListViewExposureAdapter rather than a
 * RecyclerView attachment, and lifecycle callbacks are forwarded to it. Callers can also toggle
 * tracking, or have reset called on the manager through clearExposure.
 */
package com.netease.cc.main.funtcion.exposure.game.observer;

import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.room.ui.ActivityLifecycleHandler;
import app.room.ui.LifecycleHolder;

import com.netease.cc.main.funtcion.exposure.game.GameExposureManager;
import com.netease.cc.main.funtcion.exposure.game.adapter.ListViewExposureAdapter;

import app.exposure2.MessageListStrategy;

public class MessageListExposureObserver implements LifecycleObserver, LifecycleHolder {

    @Nullable
    public GameExposureManager exposureManager;
    public ListView listView;


    public MessageListExposureObserver(ListView listView) {
        if (listView != null) {
            this.listView = listView;
            initExposureManager();
        }
    }

    /**
     * Keeps the manager and its attached list, and calls reset on the manager only while it
     * exists.
     */
    public void clearExposure(){
        if (exposureManager != null) {
            exposureManager.reset();
        }
    }

    public void setExposureEnabled(boolean enabled){
        if (exposureManager != null) {
            exposureManager.setEnabled(enabled);
        }
    }

    /**
     * Null when no ListView was given, and again after onDestroy.
     */
    @Nullable
    @Override
    public ActivityLifecycleHandler getHandler() {
        return exposureManager;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void initExposureManager() {
        if (listView == null)
            return;

        if (exposureManager == null) {
            exposureManager = new GameExposureManager();
            exposureManager.addStrategy(new MessageListStrategy());
            // The adapter is bound to the list before it is handed to the manager, so the manager
            // receives an adapter that already has its ListView.
            ListViewExposureAdapter adapter = new ListViewExposureAdapter();

            adapter.attachListView(listView);
            exposureManager.attachAdapter(adapter);
            exposureManager.setExposureCount(1);
            exposureManager.setEnabled(true);
        }
    }

    /**
     * Dropping the list as well makes a later ON_CREATE return early rather than rebuild.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (exposureManager != null) {
            exposureManager.onDestroy();
        }
        exposureManager = null;
        listView = null;
    }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause () {
            if (exposureManager != null) {
                exposureManager.onPause();
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume () {
            if (exposureManager != null) {
                exposureManager.onResume();
            }
        }
}
