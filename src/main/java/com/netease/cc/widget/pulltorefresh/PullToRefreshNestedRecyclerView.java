/*
 * Pull to refresh wrapper around a NestedRecyclerView that pulls vertically; both readiness checks
 * ask the list itself whether it can still scroll, so a pull can begin only at an edge of the
 * list.
 */
package com.netease.cc.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.cc.widget.recyclerview.NestedRecyclerView;

/** Pull to refresh around a NestedRecyclerView, refreshing at its top and loading at its bottom. */
public class PullToRefreshNestedRecyclerView extends PullToRefreshBase<NestedRecyclerView> {

    public PullToRefreshNestedRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshNestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected NestedRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        NestedRecyclerView recyclerView = new NestedRecyclerView(context, attrs);
        recyclerView.setId(android.R.id.list);
        return recyclerView;
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // -1 asks about scrolling towards the start, so this is true at the top, and also for a
        // list too short to scroll at all.
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // 1 asks about the end, so a pull from the bottom is ready once nothing more lies below.
        return !getRefreshableView().canScrollVertically(1);
    }
}
