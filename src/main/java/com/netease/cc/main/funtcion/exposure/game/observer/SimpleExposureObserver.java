/*
 * Ties exposure tracking of a RecyclerView to an Android lifecycle, using a caller-supplied
 * ExposureRequest as the strategy, and lets GiftShelfEvent messages from the event bus switch
 * tracking on or off. The constructor registers on the bus and builds the manager when both
 * arguments are non-null. onDestroy ends the manager, clears the fields and unregisters from the
 * bus.
 */
package com.netease.cc.main.funtcion.exposure.game.observer;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import app.gift.di.GiftShelfEvent;
import app.room.ui.ActivityLifecycleHandler;
import app.room.ui.LifecycleHolder;

import com.netease.cc.main.funtcion.exposure.game.GameExposureManager;

import exposure.request.ExposureRequest;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimpleExposureObserver implements LifecycleObserver, LifecycleHolder {

    @Nullable
    public GameExposureManager exposureManager;
    public RecyclerView recyclerView;
    private ExposureRequest dataProvider;

    public SimpleExposureObserver(RecyclerView recyclerView, ExposureRequest dataProvider) {
        // If either argument is null, neither field is set and no manager is ever built, yet the
        // observer still registers on the bus below.
        if (recyclerView != null && dataProvider != null) {
            this.recyclerView = recyclerView;
            this.dataProvider = dataProvider;
            initExposureManager();
        }

        // Paired with the unregister call in onDestroy; until that event arrives, the observer
        // stays registered.
        EventBusRegisterUtil.register(this);
    }


    public void setExposureEnabled(boolean enabled){
        if (exposureManager != null) {
            exposureManager.setEnabled(enabled);
        }
    }

    @Nullable
    @Override
    public ActivityLifecycleHandler getHandler() {
        return exposureManager;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void initExposureManager() {
        if (recyclerView == null) {
            return;
        }

        if (exposureManager == null) {
            exposureManager = new GameExposureManager();
            exposureManager.addStrategy(dataProvider);
            exposureManager.attachRecyclerView(recyclerView);
            exposureManager.setExposureCount(1);
            exposureManager.setEnabled(true);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (exposureManager != null) {
            exposureManager.onDestroy();
        }
        exposureManager = null;
        recyclerView = null;
        EventBusRegisterUtil.unregister(this);
    }


    /**
     * Delivered on the main thread, and only type 3 is handled. Tab 2 enables tracking and any
     * other tab, such as 1, disables it; other types are ignored. After onDestroy the null manager
     * makes this a no-op.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftShelfEvent event) {
        if (event.type == 3) {
            this.setExposureEnabled(event.tab == 2);
        }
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
