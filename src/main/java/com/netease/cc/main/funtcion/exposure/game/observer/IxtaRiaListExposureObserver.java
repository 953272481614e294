/*
 * Binds exposure tracking of an IxtaRia RecyclerView to an Android lifecycle through one
 * GameExposureManager holding an IxtaRiaExposureStrategy built over a PlayViewModel. The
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

import com.netease.cc.main.funtcion.exposure.game.GameExposureManager;
import com.netease.cc.main.play2021.core.PlayViewModel;

import org.greenrobot.eventbus.EventBusRegisterUtil;

import app.exposure2.IxtaRiaExposureStrategy;

public class IxtaRiaListExposureObserver implements LifecycleObserver, LifecycleHolder {

    @Nullable
    public GameExposureManager exposureManager;
    public RecyclerView recyclerView;
    private PlayViewModel viewModel;


    /**
     * The view model is stored first so that initExposureManager, called from here, can pass it to
     * the strategy.
     */
    public IxtaRiaListExposureObserver(RecyclerView recyclerView, PlayViewModel viewModel) {
       this.viewModel = viewModel;
        if (recyclerView != null) {
            this.recyclerView = recyclerView;
            initExposureManager();
        }
    }

    /**
     * Toggles only a manager that already exists; a manager built later is always enabled when it
     * is created, whatever earlier calls here asked for.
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
        // Without a view there is nothing to track, so no manager is created and getHandler stays
        // null.
        if (recyclerView == null) {
            return;
        }

        if (exposureManager == null) {
            exposureManager = new GameExposureManager();
            exposureManager.addStrategy(new IxtaRiaExposureStrategy(viewModel));
            exposureManager.attachRecyclerView(recyclerView);
            exposureManager.setExposureCount(1);
            exposureManager.setEnabled(true);
        }
    }

    /**
     * After this, recyclerView is null, so ON_CREATE returns early and the instance tracks nothing
     * further.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (exposureManager != null) {
            exposureManager.onDestroy();
        }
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
