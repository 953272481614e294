/*
 * Ties exposure tracking of a RecyclerView to an Android lifecycle through a GameExposureManager
 * whose MineRoomStrategy is built from the caller's fromType. The constructor always attempts the
 * build, and ON_CREATE repeats it only while the manager is missing. Pause, resume and destroy are
 * forwarded while the manager exists.
 */
package com.netease.cc.main.funtcion.exposure.game.observer;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import app.room.ui.ActivityLifecycleHandler;
import app.room.ui.LifecycleHolder;

import com.netease.cc.common.log.Logger;
import com.netease.cc.main.funtcion.exposure.game.GameExposureManager;

import app.exposure2.MineRoomStrategy;

public class MineRoomFavAndRecentObserver implements LifecycleObserver,
        LifecycleHolder {


    private GameExposureManager exposureManager;
    private RecyclerView recyclerView;
    /**
     * Final and set before the constructor calls initExposureManager, so both the strategy and the
     * log line see the caller's value.
     */
    private final int fromType;

    public MineRoomFavAndRecentObserver(RecyclerView recyclerView, int fromType) {
        this.recyclerView = recyclerView;
        this.fromType = fromType;
        initExposureManager();
    }


    /**
     * Reaches only a manager that already exists; a manager built later starts enabled.
     */
    public void setExposureEnabled(boolean enabled) {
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
            // Logs fromType as text, for example "3" for 3, once for each manager built.
            Logger.info("批量曝光 mFromType", "" + fromType);
            exposureManager.addStrategy(new MineRoomStrategy(fromType));
            exposureManager.attachRecyclerView(recyclerView);
            exposureManager.setExposureCount(1);
            exposureManager.setEnabled(true);
        }
    }

    /**
     * Clears both fields, so later ON_CREATE calls return early and getHandler returns null.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (exposureManager != null) {
            exposureManager.onDestroy();
        }
        exposureManager = null;
        recyclerView = null;

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (exposureManager != null) {
            exposureManager.onPause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (exposureManager != null) {
            exposureManager.onResume();
        }
    }
}
