/*
 * Drives exposure tracking for a pull-to-refresh list from lifecycle events, using an
 * ExposureRequest supplied by the caller as the strategy. Unlike the observers that build in their
 * constructor, nothing is created until ON_CREATE. Callers can therefore assign the public fields,
 * including sourceType, before then.
 */
package com.netease.cc.main.funtcion.exposure.game.observer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.room.ui.LifecycleHolder;

import com.netease.cc.main.funtcion.exposure.game.GameExposureManager;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;

import exposure.request.ExposureRequest;

public class GameExposureLifecycleObserver implements LifecycleObserver, LifecycleHolder {

    public PullToRefreshRecyclerView recyclerView;
    public ExposureRequest dataProvider;
    private GameExposureManager exposureManager;
    /**
     * Read once, at ON_CREATE, as the exposure count; if left unset it is 0. Changing it later has
     * no effect on the existing manager.
     */
    public  int sourceType;


    public GameExposureLifecycleObserver(PullToRefreshRecyclerView recyclerView, ExposureRequest dataProvider) {
        this.recyclerView = recyclerView;
        this.dataProvider = dataProvider;
    }

    /**
     * Returns null until ON_CREATE has run.
     */
    @Override
    public GameExposureManager getHandler() {
        return exposureManager;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void initExposureManager() {
        if (exposureManager == null) {
            exposureManager = new GameExposureManager();
            exposureManager.addStrategy(dataProvider);
            exposureManager.attachPullToRefreshView(recyclerView);
            exposureManager.setExposureCount(sourceType);
            exposureManager.setEnabled(true);
        }
    }

    /**
     * The manager reference is kept after destroy, so a repeated ON_CREATE would not build a new
     * one.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (exposureManager != null) {
            exposureManager.onDestroy();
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
