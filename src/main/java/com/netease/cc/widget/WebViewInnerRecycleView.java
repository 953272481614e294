/*
 * Lets a WebView inside a RecyclerView share vertical scrolling with it. The view passes every
 * touch event to an optional delegate before its own handling. NestedScrollTouchListener is that
 * delegate: it compares each move with the start point and tells the RecyclerView whether it may
 * intercept, based on whether the web page is at its top or the list can still scroll down.
 */
package com.netease.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.smtt.sdk.WebView;

import java.util.Map;

public class WebViewInnerRecycleView extends WebView {

    private static final String TAG = "WebViewInnerRecycleView";

    private OnTouchListener delegateTouchListener;

    public WebViewInnerRecycleView(Context context) {
        super(context);
    }

    public WebViewInnerRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewInnerRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WebViewInnerRecycleView(Context context, AttributeSet attrs, int defStyle,
                                   boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
    }

    public WebViewInnerRecycleView(Context context, AttributeSet attrs, int defStyle, Map<String, Object> myJavaScriptInterfaces, boolean privateBrowsing) {
        super(context, attrs, defStyle, myJavaScriptInterfaces, privateBrowsing);
    }

    /**
     * setWebView must be called before attachToRecyclerView, which uses webView to register this
     * as the delegate.
     */
    public static class NestedScrollTouchListener extends RecyclerView.SimpleOnItemTouchListener implements OnTouchListener {

        private int startY;
        private RecyclerView recyclerView;
        private WebViewInnerRecycleView webView;

        public void attachToRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            if (recyclerView != null) {
                webView.setDelegateTouchListener(this);
            }
        }

        public void onActionDown(MotionEvent e) {
            startY = (int) e.getRawY();
        }

        /**
         * Finger moving down keeps the gesture in the web page until it is at its top; finger
         * moving up keeps it there only once the list cannot scroll further down.
         */
        public void onActionMove(MotionEvent e) {
            int curY = (int) e.getRawY();
            boolean disallow;
            if (curY > startY) {
                disallow = webView.getWebScrollY() != 0;
            } else if (curY < startY) {
                disallow = recyclerView == null || !recyclerView.canScrollVertically(1);
            } else {
                // No vertical movement yet keeps the parent from intercepting.
                disallow = true;
            }
            if (recyclerView != null) {
                recyclerView.requestDisallowInterceptTouchEvent(disallow);
            }
        }

        /**
         * Resets the start point and lets the list intercept again for the next gesture.
         */
        public void onActionUp() {
            startY = 0;
            if (recyclerView != null) {
                recyclerView.requestDisallowInterceptTouchEvent(false);
            }
        }

        public void setWebView(WebViewInnerRecycleView webView) {
            this.webView = webView;
        }

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onActionDown(e);

                    break;
                case MotionEvent.ACTION_MOVE:
                    onActionMove(e);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    onActionUp();
                    break;
            }
            // Never consumes the event, so the WebView still handles every touch.
            return false;
        }
    }

    public void setDelegateTouchListener(OnTouchListener delegateTouchListener) {
        this.delegateTouchListener = delegateTouchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.delegateTouchListener != null) {
            // The delegate's return value is ignored; it only observes the event before the
            // WebView handles it.
            this.delegateTouchListener.onTouch(this, event);
        }
        return super.dispatchTouchEvent(event);

    }
}
