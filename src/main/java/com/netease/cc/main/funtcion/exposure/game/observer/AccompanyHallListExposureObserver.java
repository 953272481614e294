/*
 * Binds exposure tracking of an accompany hall RecyclerView to an Android lifecycle. One
 * GameExposureManager, built from the constructor or at ON_CREATE with an
 * AccompanyHallExposureStrategy over the view model, receives the pause, resume and destroy
 * callbacks. Every method checks the shared manager field, so each call is a no-op while that
 * field is null.
 */
package com.netease.cc.main.funtcion.exposure.game.observer;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import app.exposure2.AccompanyHallExposureStrategy;
import app.room.ui.ActivityLifecycleHandler;
import app.room.ui.LifecycleHolder;

import com.netease.cc.main.accompany.core.AccompanyViewModel;
import com.netease.cc.main.funtcion.exposure.game.GameExposureManager;

import org.greenrobot.eventbus.EventBusRegisterUtil;

public class AccompanyHallListExposureObserver implements LifecycleObserver, LifecycleHolder {

    @Nullable
    public GameExposureManager exposureManager;
    public RecyclerView recyclerView;
    private AccompanyViewModel viewModel;


    /**
     * With a null view no manager is built, and because recyclerView stays null, a later ON_CREATE
     * also returns early.
     */
    public AccompanyHallListExposureObserver(RecyclerView recyclerView, AccompanyViewModel viewModel) {
       this.viewModel = viewModel;
        if (recyclerView != null) {
            this.recyclerView = recyclerView;
            initExposureManager();
        }
    }

    /**
     * Manual teardown that clears the same state as onDestroy but ends the manager through
     * destroyWithoutExposure. Afterwards initExposureManager returns early, so the instance cannot
     * start again.
     */
    public void release() {
        if (exposureManager != null) {
            exposureManager.destroyWithoutExposure();
        }
        exposureManager = null;
        recyclerView = null;
        EventBusRegisterUtil.unregister(this);
    }

    public void setExposureEnabled(boolean enabled){
        if (exposureManager != null) {
            exposureManager.setEnabled(enabled);
        }
    }

    @Override
    public ActivityLifecycleHandler getHandler() {
        return exposureManager;
    }

    /**
     * Runs from the constructor and again at ON_CREATE. The null check stops the second run from
     * adding a second strategy or attaching the view twice.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void initExposureManager() {
        if (recyclerView == null) {
            return;
        }

        if (exposureManager == null) {
            exposureManager = new GameExposureManager();
            exposureManager.addStrategy(new AccompanyHallExposureStrategy(viewModel));
            exposureManager.attachRecyclerView(recyclerView);
            // This observer passes 0, where most of the other observers here pass 1.
            exposureManager.setExposureCount(0);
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
