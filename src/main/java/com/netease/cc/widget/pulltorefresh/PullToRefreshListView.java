/*
 * Pull to refresh wrapper around a plain ListView, built from the same layout attributes the
 * wrapper was inflated with.
 */
package com.netease.cc.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A ListView with pull to refresh. */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // The platform list id gives the ListView an id, which Android needs before it saves and
        // restores a view's state.
        listView.setId(android.R.id.list);
        return listView;
    }
}
