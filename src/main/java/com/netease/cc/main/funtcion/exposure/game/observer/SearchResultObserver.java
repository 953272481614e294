/*
 * Ties exposure tracking of search results in a RecyclerView to an Android lifecycle, with a
 * SearchResultStrategy built from the query keyword. The constructor builds the manager when a
 * view is given. ON_CREATE builds it only if it is missing, and pause, resume and destroy are
 * forwarded while it exists.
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

import app.exposure2.SearchResultStrategy;

public class SearchResultObserver implements LifecycleObserver, LifecycleHolder {

    /**
     * Public Chinese label texts meaning all, room and user.
     */
    public static final String ALL_LABEL = "全部";
    public static final String ROOM_LABEL = "房间";
    public static final String USER_LABEL = "用户";

    private GameExposureManager exposureManager;
    private RecyclerView recyclerView;
    /**
     * Final and assigned before initExposureManager runs, so the strategy receives this exact
     * keyword; a different keyword needs a new observer.
     */
    private final String keyword;

    public SearchResultObserver(RecyclerView recyclerView, String keyword) {
        this.recyclerView = recyclerView;
        this.keyword = keyword;

        initExposureManager();
    }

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
        // A null view leaves no manager, and since recyclerView is only ever set in the
        // constructor, ON_CREATE cannot build one either.
        if (recyclerView == null) {
            return;
        }

        if (exposureManager == null) {
            exposureManager = new GameExposureManager();
            exposureManager.addStrategy(new SearchResultStrategy(keyword));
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
        // Clearing the view makes any later ON_CREATE a no-op.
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
