/*
 * Base adapter for lists that load more rows at the top or bottom edge. A subclass supplies the
 * rows and onLoadMore. The list drives it through onScroll, which calls onLoadMore only while the
 * pending flag is set and the visible window touches the edge chosen by loadingMode. startLoading,
 * completeLoading and failLoading set or clear that flag, and tell the callback, if one is set,
 * that loading changed or failed.
 */
package com.netease.cc.widget.listview;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

import loadmore.InfiniteScrollCallback;

/**
 * A simple adapter class with functionality for infinitely scrolling listviews.
 */
public abstract class InfiniteScrollListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    public static final String TAG = "InfiniteScrollListAdapter";

    public InfiniteScrollListView.LoadingMode loadingMode;
    public InfiniteScrollListView.StopPosition stopPosition;
    public InfiniteScrollCallback callback;
    /**
     * Gates onLoadMore: set by startLoading, cleared by completeLoading and failLoading.
     */
    public boolean pending = false;

    public InfiniteScrollListView.StopPosition getStopPosition() {
        return stopPosition;
    }

    public void clearPending() {
        this.pending = false;
    }

    public void markPending() { pending = true; }

    public void startLoading() {
        markPending();
        if (this.callback != null) {
            callback.onLoadStateChanged();
        }
    }

    public void completeLoading() {
        clearPending();
        if (this.callback != null) {
            callback.onLoadStateChanged();
        }
    }

    public void failLoading() {
        clearPending();
        if (this.callback != null) {
            callback.onLoadFailed();
        }
    }

    public abstract void onLoadMore();

    public void setCallback(InfiniteScrollCallback callback) {
        this.callback = callback;
    }

    public void setLoadingMode(InfiniteScrollListView.LoadingMode loadingMode) {
        this.loadingMode = loadingMode;
    }

    public void setStopPosition(InfiniteScrollListView.StopPosition stopPosition) {
        this.stopPosition = stopPosition;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scroll events from other kinds of list are ignored; onScroll fires on each scroll step,
        // so onLoadMore runs on every step that meets the edge test while pending stays true.
        if (view instanceof InfiniteScrollListView) {
            if (loadingMode == InfiniteScrollListView.LoadingMode.SCROLL_TO_TOP && firstVisibleItem == 0 && pending) {
                onLoadMore();
            }
            // The bottom test uses the adapter's own getCount rather than totalItemCount; for
            // example, rows 40 to 49 visible out of 50 give 40 + 10 == 50.
            if (loadingMode == InfiniteScrollListView.LoadingMode.SCROLL_TO_BOTTOM && firstVisibleItem + visibleItemCount == getCount() && pending) {
                onLoadMore();
            }
        }
    }
}
