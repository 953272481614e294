/*
 * Turns an AbsListView's scroll events into position show and hide calls on an ExposureCallback.
 * An internal scroll listener replaces the list's own and forwards every event to an optional user
 * listener. It stores the visible range in onScroll; when scrolling stops it reports the inner
 * positions as shown, and in any other scroll state it reports all previously shown positions as
 * hidden. While the list is at the top, one delayed pass also reports the first screen without
 * waiting for scrolling to stop.
 */
package com.netease.cc.main.funtcion.exposure.game.adapter;

import android.widget.AbsListView;

import com.netease.cc.common.log.Logger;

import exposure.context.ExposureCallback;
import exposure.context.ExposureContext;

import java.util.ArrayList;
import java.util.List;

public class ListViewExposureAdapter implements ExposureContext {

    private static final String TAG = "ListViewExposureViewAdapter";
    private ExposureCallback callback;
    private AbsListView listView;
    private int firstVisible;
    private int lastVisible;

    private static final int START_INDEX = 0;
    /**
     * Positions reported shown since the last hide pass, replayed as hides when scrolling starts.
     */
    private final List<Integer> exposedPositions = new ArrayList<>();
    /**
     * Lets the delayed first-screen pass be posted once; resetState re-arms it.
     */
    private boolean canExpose = true;
    private AbsListView.OnScrollListener userScrollListener;

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // The user listener is forwarded before the enabled check, so it still gets events
            // while exposure is off.
            if (userScrollListener != null) {
                userScrollListener.onScrollStateChanged(absListView, scrollState);
            }
            if (callback != null && !callback.isExposureEnabled()) {
                return;
            }
            try {
                if (scrollState == SCROLL_STATE_IDLE) {
                    exposeNewRange();
                } else {
                    cancelExposedRange();
                }
            } catch (Exception e) {
                Logger.warnThrowable(TAG, e);
            }
        }

        private void onDelayedIdle() {
            exposeNewRange();
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisible, int visibleItemCount, int totalItemCount) {
            if (userScrollListener != null) {
                userScrollListener.onScroll(absListView, firstVisible, visibleItemCount, totalItemCount);
            }

            if (callback != null && !callback.isExposureEnabled()) {
                return;
            }

            ListViewExposureAdapter.this.firstVisible = firstVisible;
            // Example: first 3, count 5, total 20 gives lastVisible 7; at the end of the list,
            // first 15, count 5, total 20 gives 20, so exposeNewRange's exclusive bound still
            // reaches position 19.
            lastVisible = firstVisible + visibleItemCount - 1;
            if (firstVisible + visibleItemCount == totalItemCount) {
                lastVisible = firstVisible + visibleItemCount;
            }
            // At the top with items present, this exposes the first screen after 500 ms, once
            // until resetState; the delayed run uses whatever range onScroll last stored.
            if (firstVisible == START_INDEX && visibleItemCount > 0 && canExpose) {
                absListView.postDelayed(this::onDelayedIdle, 500);
                canExpose = false;
            }
        }
    };

    @Override
    public void setExposureCallback(ExposureCallback exposureCallback) {
        callback = exposureCallback;
    }

    @Override
    public void resetState() {
        canExpose = true;
        exposedPositions.clear();
    }

    @Override
    public void notifyVisible() {
        try {
            exposeNewRange();
        } catch (Exception e) {
            Logger.warnThrowable(TAG, e);
        }
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        try {
            return listView != null && listView.getAdapter() != null ? listView.getAdapter().getItem(position) : null;
        } catch (Exception e) {
            Logger.warnThrowable(TAG, e);
            return null;
        }
    }


    private void exposeNewRange() {
        // Skips the first visible row unless it is row 0, and the loop bound excludes lastVisible:
        // first 3 with lastVisible 7 yields 4 to 6, and first 0 with lastVisible 4 yields 0 to 3.
        int start = firstVisible + 1;
        if (firstVisible == START_INDEX) {
            start = START_INDEX;
        }
        for (int i = start; i < lastVisible; i++) {
            exposedPositions.add(i);
            if (callback != null) {
                callback.onItemShow(i);
            }
        }
    }

    private void cancelExposedRange() {
        for (int i = 0; i < exposedPositions.size(); i++) {
            Integer position = exposedPositions.get(i);
            if (position != null) {
                if (callback != null) {
                    callback.onItemHide(position);
                }
            }
        }
        exposedPositions.clear();
    }

    public void setScrollListener(AbsListView.OnScrollListener externalScrollListener) {
        userScrollListener = externalScrollListener;
        // listView must already be set; attachListView sets it before calling this.
        listView.setOnScrollListener(scrollListener);
    }

    public ListViewExposureAdapter attachListView(AbsListView view) {
        // A null view leaves the adapter unattached and returns it unchanged.
        if (view == null) {
            return this;
        }
        listView = view;
        setScrollListener(null);
        return this;
    }
}
