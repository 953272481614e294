/*
 * Binds exposure tracking of an accompany player RecyclerView to an Android lifecycle through one
 * GameExposureManager that holds an AccompanyPlayerExposureStrategy over the given view model. The
 * constructor builds the manager when a view is given. ON_CREATE builds it only if it is still
 * missing, and pause, resume and destroy are forwarded while it exists.
 */
package com.netease.cc.main.funtcion.exposure.game.observer;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import app.room.ui.ActivityLifecycleHandler;
import app.room.ui.LifecycleHolder;

import com.netease.cc.main.accompany.core.AccompanyViewModel;
import com.netease.cc.main.funtcion.exposure.game.GameExposureManager;

import org.greenrobot.eventbus.EventBusRegisterUtil;

import app.exposure2.AccompanyPlayerExposureStrategy;

public class AccompanyPlayerListExposureObserver implements LifecycleObserver, LifecycleHolder {

    @Nullable
    public GameExposureManager exposureManager;
    public RecyclerView recyclerView;
    private AccompanyViewModel viewModel;


    /**
     * viewModel2 is stored even when recyclerView is null, but then no manager is ever built,
     * because initExposureManager returns early on every call.
     */
    public AccompanyPlayerListExposureObserver(RecyclerView recyclerView, AccompanyViewModel viewModel2) {
       this.viewModel = viewModel2;
        if (recyclerView != null) {
            this.recyclerView = recyclerView;
            initExposureManager();
        }
    }

    public void setExposureEnabled(boolean enabled){
        if (exposureManager != null) {
            exposureManager.setEnabled(enabled);
        }
    }

    /**
     * Returns null before a view was given and after onDestroy. The manager is returned as the
     * ActivityLifecycleHandler it implements.
     */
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
            exposureManager.addStrategy(new AccompanyPlayerExposureStrategy(viewModel));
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
        // Dropping the view along with the manager makes any later ON_CREATE return early instead
        // of building a new manager.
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
