/*
 * Extends ListView and fires a one-shot top refresh after enableLoadMore. A bottom pull past a
 * threshold is caught in two ways: through the overscroll offset, and through the distance a touch
 * drags upward when every item fits on screen. Either way, the gesture is cancelled and
 * BottomOverScrollListener is called. overScrollBy allows vertical overscroll up to the threshold.
 * When scrolling goes idle with an offset left over, a posted check asks the superclass to move it
 * back to 0.
 */
package com.netease.cc.library.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.netease.cc.common.log.Logger;

public class ScrollToTopLoadMoreListView extends ListView implements AbsListView.OnScrollListener {
	private static final String LOG_TAG = "ScrollToTopLoadMoreList";

	private static final int DEFAULT_THRESHOLD_DP = 100;
	private static final int SCROLL_IDLE = 0;
	private static final int SCROLL_ACTIVE = 1;

	/**
	 * Set to 100dp in pixels. Example: density 3 gives 300.
	 */
	private int overScrollThreshold;

	private ListRefreshListener refreshListener;
	private BottomOverScrollListener bottomOverScrollListener;
	private OnScrollListener scrollListener;

	/**
	 * The vertical overscroll offset from the previous onOverScrolled call. onOverScrolled
	 * compares it with the new offset.
	 */
	private int scrollY = 0;
	private int scrollState = SCROLL_IDLE;

	/**
	 * 1 means the refresh is armed and 0 means it is not. It starts at 0, so no top refresh fires
	 * until enableLoadMore is called.
	 */
	private int loadMoreEnabled;
	private int touchDownY;

	private Runnable scrollCheckRunnable = () -> checkOverScroll();

	public ScrollToTopLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		super.setOnScrollListener(this);

		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		overScrollThreshold = (int)(DEFAULT_THRESHOLD_DP * displayMetrics.density);
	}

	private void checkOverScroll() {
		if (scrollState == SCROLL_IDLE && scrollY != 0) {
			Logger.info(LOG_TAG, "checkOverScrollRunn onOverScrolled to 0 " );
			// This calls the superclass directly, so this.scrollY keeps its old value and the
			// bottom check is not run for the reset.
			super.onOverScrolled(0, 0, false, false);
		}
	}

	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	public void enableLoadMore() {
		loadMoreEnabled = 1;
	}

	@Override
	public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

		// Fires when the previous offset was non-zero and the new one has reached the threshold. A
		// synthetic cancel ends the current gesture before the callback runs.
		if (this.scrollY != 0 && scrollY >= overScrollThreshold && bottomOverScrollListener != null) {
			onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
			bottomOverScrollListener.onBottomOverScroll();
		}

		this.scrollY = scrollY;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}

		// Same arming rule as the grid: the list must be at its first item with more items than
		// are visible, and after one refresh enableLoadMore must be called again.
		if (firstVisibleItem == 0 && totalItemCount > visibleItemCount && loadMoreEnabled == 1) {
			loadMoreEnabled = 0;
			notifyRefresh();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Logger.info(LOG_TAG, "onScrollStateChanged : " + scrollState + "  scrollY " + scrollY);
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}

		// The check is posted rather than run here, so it sees this.scrollState after it is
		// assigned below.
		if (scrollState == SCROLL_IDLE && scrollY != 0) {
			post(scrollCheckRunnable);
		}

		this.scrollState = scrollState;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				touchDownY = (int)ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// This catches an upward drag past the threshold when all items fit on screen or
				// there is no adapter. Example: down at y 800 and a move to 450 is 350, which
				// fires at a threshold of 300. A touchDownY of 0 blocks the check.
				if (bottomOverScrollListener != null && touchDownY != 0 && touchDownY - ev.getY() > overScrollThreshold
						&& (getAdapter() == null || getAdapter().getCount() == getChildCount())) {
					onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
					// Clearing the start point stops the same gesture from firing again.
					touchDownY = 0;
					bottomOverScrollListener.onBottomOverScroll();
				}
				break;
		}

		return super.onTouchEvent(ev);
	}

	@Override
	public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// The caller's maxOverScrollY is replaced by the threshold, so overscroll can reach
		// exactly the distance onOverScrolled checks for.
		return super.overScrollBy(deltaX,
				deltaY,
				scrollX,
				scrollY,
				scrollRangeX,
				scrollRangeY,
				maxOverScrollX,
				overScrollThreshold,
				isTouchEvent);
	}

	public void setOnBottomOverScrollListener(BottomOverScrollListener listener) {
		bottomOverScrollListener = listener;
	}

	public void setOnRefreshListener(ListRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public ScrollToTopLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public interface ListRefreshListener {
		void onRefresh();
	}

	public interface BottomOverScrollListener {
		void onBottomOverScroll();
	}
}
