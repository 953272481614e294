/*
 * Pull to refresh wrapper whose inner view is a GridViewWithHeaderAndFooter; the constructors pass
 * straight to the adapter view base, and the override builds the grid from the same layout
 * attributes.
 */
package com.netease.cc.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/** A grid with header and footer rows, with pull to refresh. */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridViewWithHeaderAndFooter> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshGridView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected GridViewWithHeaderAndFooter createRefreshableView(Context context, AttributeSet attrs) {
        GridViewWithHeaderAndFooter gridView = new GridViewWithHeaderAndFooter(context, attrs);
        // A fixed id is what lets Android save and restore a view's state, so the grid's saved
        // state survives recreation.
        gridView.setId(android.R.id.list);
        return gridView;
    }
}
