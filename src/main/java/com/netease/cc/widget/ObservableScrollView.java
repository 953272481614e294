/*
 * Reports a ScrollView's scroll state (idle, dragging, settling) and every position change to one
 * listener. A touch down seen while intercepting marks the view as touched, and an up or cancel
 * clears it. Scroll changes while touched mean dragging, and otherwise settling. Once the finger
 * is up, a main-thread handler polls scrollY every 80 ms and declares idle when two consecutive
 * checks see the same position with no touch.
 */
package com.netease.cc.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    private static final boolean DEBUG = false;

    /**
     * Delay between idle checks; with no scrolling, idle is reported no sooner than two delays
     * (160 ms) after the finger lifts.
     */
    private static final int SCROLL_STOP_DELAY_MS = 80;

    private static final int MSG_CHECK_SCROLL_STATE = 1;

    private ScrollListener scrollListener;

    private boolean touching = false;

    /**
     * Starts idle, so the first scroll always produces a change callback.
     */
    private int scrollState = ScrollListener.SCROLL_STATE_IDLE;

    @SuppressLint("HandlerLeak")
    private Handler scrollHandler = new Handler(Looper.getMainLooper()) {
        // Starts at a value scrollY never takes, so the first check after movement always records
        // the position and repeats, never reporting idle at once.
        private int lastScrollY = Integer.MIN_VALUE;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_SCROLL_STATE:
                    int scrollY = getScrollY();

                    // 触摸松开，且此时内容已经不在滑动了，认为滑动结束，设置状态为静止状态
                    if (!touching && lastScrollY == scrollY) {
                        lastScrollY = Integer.MIN_VALUE;
                        setScrollState(ScrollListener.SCROLL_STATE_IDLE);
                    } else {
                        // 记录滑动的位移
                        lastScrollY = scrollY;

                        // 触摸还未松开或者内容还在滑动，则继续发消息去验证是否滑动是否结束
                        postScrollCheck();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void onTouchDown(MotionEvent ev) {
        // Only the down action sets touching; later moves keep it as is.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
        }
    }

    private void onTouchUp(MotionEvent ev) {
        int action = ev.getAction();
        // Both dispatchTouchEvent and onTouchEvent call this, so one up event may post twice;
        // postScrollCheck's removal keeps a single pending check.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            postScrollCheck();
        }
    }

    private void postScrollCheck() {
        // Removing any pending check first means repeated calls during a fling push the idle check
        // back instead of piling up messages.
        scrollHandler.removeMessages(MSG_CHECK_SCROLL_STATE);
        scrollHandler.sendEmptyMessageDelayed(MSG_CHECK_SCROLL_STATE, SCROLL_STOP_DELAY_MS);
    }

    private void setScrollState(int scrollState) {
        // Listeners hear only real transitions; repeated calls with the same state do nothing.
        if (this.scrollState != scrollState) {
            this.scrollState = scrollState;
            if (this.scrollListener != null) {
                this.scrollListener.onScrollStateChanged(this, scrollState);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping pending checks stops the handler from touching the view or listener after it
        // leaves the window.
        if (scrollHandler != null) {
            scrollHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only records the touch; the interception decision stays with ScrollView.
        onTouchDown(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // A scroll while touched is a drag; any other scroll is inertial movement, which also
        // restarts the delayed idle check.
        if (touching) {
            // 触摸滑动状态
            setScrollState(ScrollListener.SCROLL_STATE_DRAGGING);
        } else {
            // 惯性滑动状态
            setScrollState(ScrollListener.SCROLL_STATE_SETTLING);
            // 尝试发消息判断滑动是否结束
            postScrollCheck();
        }

        if (this.scrollListener != null) {
            // Sent on every scroll change, after any state change callback for the same change.
            this.scrollListener.onScrollPositionChanged(this, touching, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        onTouchUp(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        onTouchUp(ev);
        return super.onTouchEvent(ev);
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        public static final int SCROLL_STATE_IDLE = 0;

        public static final int SCROLL_STATE_DRAGGING = 1;

        public static final int SCROLL_STATE_SETTLING = 2;

        public void onScrollStateChanged(ObservableScrollView scrollView, int scrollState);

        public void onScrollPositionChanged(ObservableScrollView scrollView, boolean touching, int x, int y, int oldX, int oldY);
    }
}
