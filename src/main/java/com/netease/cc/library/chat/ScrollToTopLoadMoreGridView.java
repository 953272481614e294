/*
 * Extends GridView and registers itself as its own scroll listener. Any listener set from outside
 * is stored and given every scroll event first. Each time the first item shows while the grid
 * holds more items than are visible, a single refresh callback fires and the state drops to
 * MODE_NORMAL. Calling setRefreshState(MODE_LOADING) arms it again.
 */
package com.netease.cc.library.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

public class ScrollToTopLoadMoreGridView extends GridView implements AbsListView.OnScrollListener {
	public static final int MODE_NORMAL = 0;
	public static final int MODE_LOADING = 1;
	private GridRefreshListener refreshListener;
	private OnScrollListener scrollListener;
	/**
	 * Starts armed, so the first time the grid reaches the top a refresh fires.
	 */
	private int refreshState = MODE_LOADING;

	public ScrollToTopLoadMoreGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public interface GridRefreshListener {
		void onRefresh();
	}

	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}
	
	public void setRefreshState(int state){
		refreshState = state;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		// This only fires when the grid can scroll, so a grid showing all of its items never
		// triggers it. Example: 20 items with 12 visible and the first at position 0 fires; 8
		// items with 8 visible does not.
		if (firstVisibleItem == 0 && totalItemCount > visibleItemCount && refreshState == MODE_LOADING) {
			refreshState = MODE_NORMAL;
			notifyRefresh();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	public void setOnRefreshListener(GridRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public ScrollToTopLoadMoreGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}
}
