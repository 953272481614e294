package com.netease.cc.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical RecyclerView that refreshes when pulled past its top and loads more when pulled past
 * its bottom, with scroll listeners that report the list's end.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context, attrs);
        recyclerView.setId(android.R.id.list);
        return recyclerView;
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }

    /** Position of the last visible item, or -1 when the layout manager cannot tell. */
    static int lastVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        return manager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) manager).findLastVisibleItemPosition() : -1;
    }

    static int firstVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        return manager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) manager).findFirstVisibleItemPosition() : -1;
    }

    static int itemCount(RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Called each time a scroll leaves the last item in view. */
    public abstract static class OnLastItemVisibleListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            int count = itemCount(recyclerView);
            if (count > 0 && lastVisiblePosition(recyclerView) == count - 1) {
                onLastItemVisible();
            }
        }

        public abstract void onLastItemVisible();
    }

    /** Called when a scroll comes to rest with the list unable to scroll further down. */
    public abstract static class OnScrollToBottomListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && !recyclerView.canScrollVertically(1)) {
                onScrollToBottom();
            }
        }

        public abstract void onScrollToBottom();
    }

    /** Called when a scroll comes to rest with the last item in view. */
    public abstract static class OnScrollToEndListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            int count = itemCount(recyclerView);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && count > 0
                    && lastVisiblePosition(recyclerView) == count - 1) {
                onScrollToEnd();
            }
        }

        public abstract void onScrollToEnd();
    }

    /** Called while scrolling down with the last item in view. */
    public abstract static class OnLoadMoreListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            int count = itemCount(recyclerView);
            if (dy > 0 && count > 0 && lastVisiblePosition(recyclerView) >= count - 1) {
                onLoadMore();
            }
        }

        public abstract void onLoadMore();
    }

    /** Called while scrolling down once the second to last item is in view, to load ahead. */
    public abstract static class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            int count = itemCount(recyclerView);
            if (dy > 0 && count > 0 && lastVisiblePosition(recyclerView) >= count - 2) {
                onLoadMore();
            }
        }

        public abstract void onLoadMore();
    }

    /** Reports each scroll with the first visible position and the item count. */
    public abstract static class ItemScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                onScrollIdle();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            onItemScroll(recyclerView.getScrollState(), firstVisiblePosition(recyclerView),
                    itemCount(recyclerView));
        }

        public abstract void onScrollIdle();

        public abstract void onItemScroll(int newState, int firstVisibleItem, int totalItem);
    }
}
