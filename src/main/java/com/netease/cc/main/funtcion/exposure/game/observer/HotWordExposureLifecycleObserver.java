/*
 * Drives exposure tracking for a hot word RecyclerView, using a caller-supplied ExposureRequest as
 * the strategy and logging each lifecycle callback under its tag. The manager is built eagerly in
 * the constructor, even without a view. ON_CREATE re-applies the current sourceType to it, and
 * destroy, pause and resume are forwarded to it.
 */
package com.netease.cc.main.funtcion.exposure.game.observer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import app.room.ui.LifecycleHolder;

import com.netease.cc.common.log.Logger;
import com.netease.cc.main.funtcion.exposure.game.GameExposureManager;

import exposure.request.ExposureRequest;

public class HotWordExposureLifecycleObserver implements LifecycleHolder, LifecycleObserver {

    public RecyclerView recyclerView;
    public int sourceType;
    public ExposureRequest dataProvider;

    private GameExposureManager exposureManager;
    private static final String TAG = "HotWordExposureLifecycleObserver";


    public HotWordExposureLifecycleObserver(RecyclerView recyclerView, ExposureRequest dataProvider ) {
        this.recyclerView = recyclerView;
        this.dataProvider = dataProvider;

        // Built during construction, before any caller can set sourceType. The later ON_CREATE
        // finds the manager and only passes it the sourceType assigned by then.
        initExposureManager();
    }

    @Override
    public GameExposureManager getHandler() {
        return exposureManager;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void initExposureManager() {
        if (exposureManager == null) {
            exposureManager = new GameExposureManager();
            exposureManager.addStrategy(dataProvider);

            // A null view still yields a manager that is enabled but has no RecyclerView attached,
            // so getHandler is non-null from construction onward.
            if (recyclerView != null) {
                exposureManager.attachRecyclerView(recyclerView);
            }
            exposureManager.setEnabled(true);
        }
        // This sits outside the null check, so it runs on every call. The constructor passes 0,
        // and if a caller then sets sourceType to 2 before ON_CREATE, that event passes 2.
        exposureManager.setExposureCount(sourceType);
    }

    /**
     * The manager is not cleared here, so getHandler keeps returning it after destroy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Logger.info(TAG, "onDestroy");
        if (exposureManager != null) {
            exposureManager.onDestroy();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Logger.info(TAG, "onPause");
        if (exposureManager != null) {
            exposureManager.onPause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Logger.info(TAG, "onResume");
        if (exposureManager != null) {
            exposureManager.onResume();
        }
    }

}
