/*
 * An X5 WebView that reports touch and over-scroll state as EventBus FlagHolder events. Each
 * constructor registers callbackClient and, when the X5 extension is available, extensionClient.
 * Both routes end in CallbackClient, which calls the WebView's super_ methods so default scrolling
 * and touch handling still run. Touch down posts FlagHolder(false), touch up or cancel posts
 * FlagHolder(true), and over-scroll posts FlagHolder(true) while setOnOverScrolled allows it.
 */
package com.netease.cc.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewClientExtension;
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewCallbackClient;

import org.greenrobot.eventbus.EventBus;

import app.flag.FlagHolder;

public class WebViewInnerViewPager extends WebView {
    /**
     * Gates only the over-scroll event; touch events are posted regardless of this flag.
     */
    private boolean overScrollNotify = true;
    private CallbackClient callbackClient = new CallbackClient();

    /**
     * Forwards X5 extension callbacks to this view's callbackClient, so the extension path and the
     * callback-client path run the same code. Hooks with empty bodies or fixed returns are not
     * forwarded.
     */
    private IX5WebViewClientExtension extensionClient = new ProxyWebViewClientExtension() {
        @Override
        public void computeScroll(View view) {
            WebViewInnerViewPager.getCallbackClient(WebViewInnerViewPager.this).computeScroll(view);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev, View view) {
            return WebViewInnerViewPager.getCallbackClient(WebViewInnerViewPager.this).dispatchTouchEvent(ev, view);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev, View view) {
            return WebViewInnerViewPager.getCallbackClient(WebViewInnerViewPager.this).onInterceptTouchEvent(ev, view);
        }

        @Override
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
            WebViewInnerViewPager.getCallbackClient(WebViewInnerViewPager.this)
                    .onOverScrolled(scrollX, scrollY, clampedX, clampedY, view);
        }

        @Override
        public void onReceivedViewSource(String s) {

        }

        @Override
        public boolean notifyAutoAudioPlay(String s, JsResult jsResult) {
            return false;
        }

        // Left empty like CallbackClient.invalidate, so this path also skips the default behavior.
        @Override
        public void invalidate() {

        }

        @Override
        public void onResponseReceived(WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse,
                int i) {
            super.onResponseReceived(webResourceRequest, webResourceResponse, i);
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
            WebViewInnerViewPager.getCallbackClient(WebViewInnerViewPager.this)
                    .onScrollChanged(l, t, oldl, oldt, view);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event, View view) {
            return WebViewInnerViewPager.getCallbackClient(WebViewInnerViewPager.this).onTouchEvent(event, view);
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
            return WebViewInnerViewPager.getCallbackClient(WebViewInnerViewPager.this)
                    .overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                            scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent, view);
        }
    };

    /**
     * Routes the WebViewCallbackClient hooks back to the WebView's own super_ implementations,
     * adding the EventBus posts in onTouchEvent and onOverScrolled.
     */
    public class CallbackClient implements WebViewCallbackClient {
        private CallbackClient() {
        }

        /**
         * 触摸事件回调
         */
        @Override
        public boolean onTouchEvent(MotionEvent event, View view) {
            // Default touch handling runs first, but its result is discarded and postTouchEvent's
            // true is returned, so every touch is reported as consumed.
            WebViewInnerViewPager.this.super_onTouchEvent(event);
            return WebViewInnerViewPager.this.postTouchEvent(event);
        }

        @Override
        public void computeScroll(View view) {
            WebViewInnerViewPager.this.super_computeScroll();
        }

        @Override
        @TargetApi(9)
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
                boolean clampedY, View view) {
            // The over-scroll event is posted before the default over-scroll handling runs.
            WebViewInnerViewPager.this.postOverScrolled(scrollX, scrollY, clampedX, clampedY);
            WebViewInnerViewPager.this.super_onOverScrolled(scrollX, scrollY,
                    clampedX, clampedY);
        }

        @Override
        @TargetApi(9)
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                int scrollY, int scrollRangeX, int scrollRangeY,
                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent,
                View view) {
            return WebViewInnerViewPager.this.super_overScrollBy(deltaX, deltaY,
                    scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
            WebViewInnerViewPager.this.super_onScrollChanged(l, t, oldl, oldt);
        }

        /**
         * invalidate不再调用super方法
         */
        @Override
        public void invalidate() {
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev, View view) {
            return WebViewInnerViewPager.this.super_onInterceptTouchEvent(ev);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event, View view) {
            return WebViewInnerViewPager.this.super_dispatchTouchEvent(event);
        }
    }

    public WebViewInnerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewCallbackClient(callbackClient);

        // When getX5WebViewExtension returns null, only callbackClient is registered.
        if (getX5WebViewExtension() != null) {
            getX5WebViewExtension().setWebViewClientExtension(extensionClient);
        }
    }

    public WebViewInnerViewPager(Context context) {
        super(context);
        setWebViewCallbackClient(callbackClient);
        if (getX5WebViewExtension() != null) {
            getX5WebViewExtension().setWebViewClientExtension(extensionClient);
        }
    }

    public WebViewInnerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWebViewCallbackClient(callbackClient);
        if (getX5WebViewExtension() != null) {
            getX5WebViewExtension().setWebViewClientExtension(extensionClient);
        }
    }

    /**
     * The scroll arguments are unused; each call posts FlagHolder(true) while overScrollNotify is
     * set.
     */
    public void postOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (overScrollNotify) {
            EventBus.getDefault().post(new FlagHolder(true));
        }
    }

    /**
     * Actions other than down, up and cancel, such as ACTION_MOVE, post nothing.
     */
    public boolean postTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            EventBus.getDefault().post(new FlagHolder(false));
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            EventBus.getDefault().post(new FlagHolder(true));
        }

        return true;
    }

    /**
     * Static accessor that lets the anonymous extension client reach the instance's
     * callbackClient.
     */
    public static CallbackClient getCallbackClient(WebViewInnerViewPager view) {
        return view.callbackClient;
    }

    /**
     * Passing false stops only the over-scroll events; touch events are unaffected.
     */
    public void setOnOverScrolled(boolean enable) {
        overScrollNotify = enable;
    }

}
