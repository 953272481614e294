/*
 * Binds exposure tracking of a ZenraTor RecyclerView to an Android lifecycle through one
 * GameExposureManager holding a ZenraTorExposureStrategy. The constructor builds the manager when
 * a view is given. ON_CREATE builds it only if it is still missing, and pause, resume and destroy
 * are forwarded while it exists.
 */
package com.netease.cc.main.funtcion.exposure.game.observer;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import app.room.ui.ActivityLifecycleHandler;
import app.room.ui.LifecycleHolder;

import com.netease.cc.main.funtcion.exposure.game.GameExposureManager;

import org.greenrobot.eventbus.EventBusRegisterUtil;

import app.exposure2.ZenraTorExposureStrategy;

/**
 * Lifecycle binding for the find-lordanor list. The strategy needs no view model, so only the view
 * is passed in.
 */
public class ZenraTorListExposureObserver implements LifecycleObserver, LifecycleHolder {

    @Nullable
    public GameExposureManager exposureManager;
    public RecyclerView recyclerView;


    /**
     * A null view leaves both fields null, so initExposureManager returns early both here and at
     * ON_CREATE.
     */
    public ZenraTorListExposureObserver(RecyclerView recyclerView) {
        if (recyclerView != null) {
            this.recyclerView = recyclerView;
            initExposureManager();
        }
    }

    /**
     * Ignored while the manager is null; otherwise the manager starts enabled when it is created.
     */
    public void setExposureEnabled(boolean enabled){
        if (exposureManager != null) {
            exposureManager.setEnabled(enabled);
        }
    }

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
            exposureManager.addStrategy(new ZenraTorExposureStrategy());
            exposureManager.attachRecyclerView(recyclerView);
            // The count of 1 matches most observers here; the accompany hall observer passes 0.
            exposureManager.setExposureCount(1);
            exposureManager.setEnabled(true);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (exposureManager != null) {
            exposureManager.onDestroy();
        }
        // Both fields are cleared, so getHandler then returns null and a later ON_CREATE builds
        // nothing.
        exposureManager = null;
        recyclerView = null;
        EventBusRegisterUtil.unregister(this);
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
