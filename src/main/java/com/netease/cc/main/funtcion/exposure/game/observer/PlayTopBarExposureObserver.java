/*
 * This lifecycle observer owns an ExposureManager for one RecyclerView in the play page's top bar.
 * It configures the manager with a PlayTopBarStrategy built from the PlayViewModel. Lifecycle
 * resume, pause and destroy events are passed on to the manager. Both onDestroy and release drop
 * the manager and the list and unregister from EventBus. After either of them, every other call
 * finds a null manager and does nothing.
 */
package com.netease.cc.main.funtcion.exposure.game.observer;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.main.funtcion.exposure.game.ExposureManager;
import com.netease.cc.main.play2021.core.PlayViewModel;
import com.netease.cc.services.global.interfaceo.ExposureHandle;
import com.netease.cc.services.global.interfaceo.ExposureOwner;

import strategy.PlayTopBarStrategy;

import org.greenrobot.eventbus.EventBusRegisterUtil;

public class PlayTopBarExposureObserver implements LifecycleObserver, ExposureOwner {

    protected RecyclerView recyclerView;
    @Nullable
    protected ExposureManager exposureManager;

    private PlayViewModel viewModel;

    /**
     * With a non-null RecyclerView the manager is built right away. The later ON_CREATE callback
     * then finds it already set and does nothing.
     */
    public PlayTopBarExposureObserver(RecyclerView recyclerView, PlayViewModel viewModel) {
        this.viewModel = viewModel;
        if (recyclerView != null) {
            this.recyclerView = recyclerView;
            initExposureManager();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void initExposureManager() {
        if (recyclerView == null) {
            return;
        }
        // This guard keeps a repeated ON_CREATE or a direct call from attaching a second manager
        // to the same list.
        if (exposureManager == null) {
            exposureManager = new ExposureManager();

            PlayTopBarStrategy searchAnchorStrategy = new PlayTopBarStrategy(viewModel);
            exposureManager.setStrategy(searchAnchorStrategy);
            exposureManager.attachRecyclerView(recyclerView);
            exposureManager.setMode(1);
            exposureManager.setEnabled(true);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (exposureManager != null) {
            exposureManager.onResume();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (exposureManager != null) {
            exposureManager.onPause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (exposureManager != null) {
            exposureManager.onDestroy();
        }
        // Clearing both references makes later resume, pause or setExposureEnabled calls no-ops.
        // getExposureManager then returns null.
        exposureManager = null;
        recyclerView = null;
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * This is like onDestroy but calls the manager's release instead of onDestroy.
     * TabAccompanyFragment.stopExposure uses the same name on its observer.
     */
    public void release() {
        if (exposureManager != null) {
            exposureManager.release();
        }
        exposureManager = null;
        recyclerView = null;
        EventBusRegisterUtil.unregister(this);
    }

    public void setExposureEnabled(boolean enabled) {
        if (exposureManager != null) {
            exposureManager.setEnabled(enabled);
        }
    }


    /**
     * Returns null when the observer was built with a null RecyclerView, or after release or
     * destroy.
     */
    @Override
    public ExposureHandle getExposureManager() {
        return exposureManager;
    }
}
