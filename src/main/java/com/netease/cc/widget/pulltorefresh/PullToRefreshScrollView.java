/*
 * Pull to refresh wrapper around a NestedScrollView that pulls vertically; it is ready at the
 * start when scrolled to the very top and at the end when it cannot scroll any further down.
 */
package com.netease.cc.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/** A NestedScrollView with pull to refresh; children declared inside it go into the scroll view. */
public class PullToRefreshScrollView extends PullToRefreshBase<NestedScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected NestedScrollView createRefreshableView(Context context, AttributeSet attrs) {
        NestedScrollView scrollView = new NestedScrollView(context, attrs);
        // Gets the platform content id, which also lets the scroll view's position be saved and
        // restored with its view state.
        scrollView.setId(android.R.id.content);
        return scrollView;
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Reads the scroll offset directly: only an offset of exactly 0 counts as the top, unlike
        // the end check, which asks the view.
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
