package com.netease.cc.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Pull to refresh around a list or grid view, handing its adapter, item clicks and empty view on
 * to the wrapped view.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView>
        extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /** The adapter that was set, not the wrapper that adds header and footer rows. */
    public ListAdapter getAdapter() {
        ListAdapter adapter = getRefreshableView().getAdapter();
        return adapter instanceof WrapperListAdapter
                ? ((WrapperListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /** Shown by the wrapped view in its place while the adapter is empty. */
    public final void setEmptyView(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }

    @Override
    protected boolean isReadyForPullStart() {
        T view = getRefreshableView();
        return view.getAdapter() == null || view.getAdapter().isEmpty()
                || !view.canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T view = getRefreshableView();
        return view.getAdapter() == null || view.getAdapter().isEmpty()
                || !view.canScrollVertically(1);
    }
}
