/*
 * Turns a RecyclerView's scrolling and data changes into position show and hide calls on an
 * ExposureCallback, and also into the base class's onPositionShow and onPositionHide. The attach
 * methods add a scroll listener: when scrolling stops, positions from the first visible to the
 * last completely visible are reported shown, and when it starts, everything reported so far is
 * hidden. bindRecyclerView relies on data changes and notifyVisible instead, and also drops views
 * that do not sit inside the screen vertically. A data observer registered by resetState rescans
 * once the adapter grows past exposeCount, then unregisters itself until the next resetState.
 */
package com.netease.cc.main.funtcion.exposure.game.adapter;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.common.log.Logger;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.netease.cc.widget.refreshlayout.CCRecyclerViewRefreshLayout;

import app.common.RecyclerLayoutUtil;
import app.room.ui.ItemSource;
import app.util6.ResHelper;

import exposure.context.ExposureAdapter;
import exposure.context.ExposureCallback;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewExposureAdapter extends ExposureAdapter {
    public static final int DEFAULT_EXPOSE_COUNT = 6;
    private static final String TAG = "RecycleViewExposure";
    private ExposureCallback callback;
    public RecyclerView recyclerView;
    /**
     * Positions reported shown since the last hide pass; reportExposed replays them as hides.
     */
    private final List<Integer> exposedPositions = new ArrayList<>();
    /**
     * onDataChanged rescans only when the item count is above this; with the default 0, any
     * non-empty adapter triggers it.
     */
    public int exposeCount = 0;
    /**
     * Set only by bindRecyclerView; the attach methods leave it false, so every position in range
     * counts as visible.
     */
    private boolean visibilityCheckEnabled = false;
    /**
     * Main-looper handler for the delayed second scan in onDataChanged.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            onDataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            onDataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            onDataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            onDataChanged();
        }
    };

    private Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            collectVisibleItems(recyclerView);
        }
    };

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            try {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Scans the field rather than the argument; they are the same view when the
                    // listener was added by this adapter.
                    collectVisibleItems(RecyclerViewExposureAdapter.this.recyclerView);
                } else {
                    // Any non-idle state means the list is moving, so every position shown so far
                    // is hidden and the list cleared.
                    reportExposed();
                }
            } catch (Exception e) {
                Logger.error(TAG, "onScrollStateChanged", e, false);
            }
        }
    };

    private boolean isViewVisible(View view) {
        if (!visibilityCheckEnabled) {
            return true;
        }

        if (view == null) {
            return false;
        }
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // Example: a rect with top 0 fails, and so does one whose bottom reaches the screen's
        // longer side, whatever the orientation.
        boolean wellDrawn = rect.top > 0 && rect.bottom < ResHelper.getScreenLargerSide();
        return wellDrawn;
    }

    private void collectVisibleItems(RecyclerView recyclerView) {
        try {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int firstPos = RecyclerLayoutUtil.findFirstVisiblePosition(layoutManager);
            int lastPos = RecyclerLayoutUtil.findLastCompletelyVisiblePosition(layoutManager);
            // Positions are appended without a duplicate check, so a position scanned twice
            // (immediately and again 500 ms later in onDataChanged) appears twice and later gets
            // two hide calls.
            for (int i = firstPos; i <= lastPos; i++) {
                if (isViewVisible(layoutManager.findViewByPosition(i))) {
                    exposedPositions.add(i);
                    // Without a callback, the position is recorded but neither the callback nor
                    // onPositionShow is called.
                    if (callback != null) {
                        callback.onItemShow(i);
                        onPositionShow(i);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "onScrollStop", e, true);
        }

    }

    private void reportExposed() {
        for (int i = 0; i < exposedPositions.size(); i++) {
            Integer position = exposedPositions.get(i);
            if (position != null && callback != null) {
                callback.onItemHide(position);
                onPositionHide(position);
            }
        }
        exposedPositions.clear();
    }

    @Override
    public void setExposureCallback(ExposureCallback exposureCallback) {
        callback = exposureCallback;
    }

    @Override
    public void resetState() {
        try {
            // The adapter throws when an observer that is already registered is added again; the
            // empty catch absorbs that and a null recyclerView, so repeated calls keep one
            // registration.
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().registerAdapterDataObserver(dataObserver);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void notifyVisible() {
        try {
            collectVisibleItems(recyclerView);
        } catch (Exception e) {
            Logger.error(TAG, "notifyVisible", e, true);
        }
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getOffset() {
        int count = 0;
        try {
            // A null recyclerView or adapter ends in the catch and yields 0, as does an adapter
            // that is not an ItemSource.
            if (ItemSource.class.isAssignableFrom(recyclerView.getAdapter().getClass())) {
                count = ((ItemSource) recyclerView.getAdapter()).getCount();
            }
        } catch (Exception e) {
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        try {
            if (ItemSource.class.isAssignableFrom(recyclerView.getAdapter().getClass())) {
                return ((ItemSource) recyclerView.getAdapter()).getItem(position);
            }
        } catch (Exception e) {
            Logger.error(TAG, "getItem", e, true);
        }

        return null;
    }

    public void onDataChanged() {
        // Needs a non-null recyclerView with an adapter. Example: with exposeCount 6 and 4 items
        // nothing happens and the observer stays registered; at 10 items it unregisters and scans.
        if (recyclerView.getAdapter().getItemCount() > exposeCount) {
            try {
                // Unregistering makes this a one-shot until resetState registers again; when
                // called from reloadAdapter while not registered, the throw is caught and logged.
                recyclerView.getAdapter().unregisterAdapterDataObserver(dataObserver);
            } catch (Exception e) {
                Logger.info(TAG, "unregisterAdapterDataObserver fail", false);
            }
            collectVisibleItems(recyclerView);
            // 延迟再扫描一次可见item
            handler.postDelayed(scanRunnable, 500);
        }
    }

    public void setExposeCount(int count) {
        this.exposeCount = count;
    }

    /**
     * 没有滚动也需要支持曝光
     */
    public RecyclerViewExposureAdapter bindRecyclerView(RecyclerView recyclerView) {
        // Adds no scroll listener, so exposure comes only from data changes and notifyVisible,
        // filtered by isViewVisible.
        this.recyclerView = recyclerView;
        this.visibilityCheckEnabled = true;
        resetState();
        return this;
    }

    /**
     * 关注手动滚动
     */
    public RecyclerViewExposureAdapter attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // A null view still replaces the stored recyclerView, leaving the adapter without a view.
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
            resetState();
        }
        return this;
    }

    public RecyclerViewExposureAdapter attachPullToRefreshView(PullToRefreshRecyclerView pullableView) {
        // Works like attachRecyclerView on the wrapped refreshable view; a null wrapper leaves the
        // state untouched.
        if (pullableView == null) {
            return this;
        }

        RecyclerView recyclerView = pullableView.getRefreshableView();
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
            resetState();
        }
        return this;
    }

    public RecyclerViewExposureAdapter attachRefreshLayout(CCRecyclerViewRefreshLayout pullableView) {
        // Works like attachRecyclerView on the layout's refresh view; a null layout leaves the
        // state untouched.
        if (pullableView == null) {
            return this;
        }

        RecyclerView recyclerView = pullableView.getRefreshView();
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
            resetState();
        }
        return this;
    }

}
