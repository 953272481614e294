/*
 * Tencent X5 WebView that drops to half opacity after 30 seconds without a press and returns to
 * full opacity on the next press. The X5 client extension and the WebViewCallbackClient both send
 * touch and scroll callbacks to ViewCallbackRelay. The relay calls the super_ methods to keep
 * default handling and passes touches to onUserTouch. Timing runs through a main-looper Handler:
 * attaching posts the first check, scheduleFadeOut re-posts itself until the idle time is reached,
 * and detaching drops all pending checks.
 */
package com.netease.cc.selradex.gameactivity.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

public class GameActivityPlugWebView extends WebView {

    /**
     * Idle period in milliseconds; the first check after attaching and each re-armed check wait
     * this long.
     */
    private final long idleTimeout = 30000;
    private final int MESSAGE_FADE = 1;
    /**
     * Wall-clock time of the last ACTION_DOWN; it stays 0 until the first press, so a check with
     * no press yet always dims the view.
     */
    private long lastTouchTime = 0;

    /**
     * Bound to the main looper, so setAlpha runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_FADE) {
                scheduleFadeOut();
            }
        }
    };

    private ViewCallbackRelay callbackClient = new ViewCallbackRelay();

    /**
     * Forwards the touch and scroll hooks to callbackClient; invalidate and onReceivedViewSource
     * do nothing, and notifyAutoAudioPlay returns false.
     */
    private IX5WebViewClientExtension clientExtension = new ProxyWebViewClientExtension() {
        @Override
        public void invalidate() {
            //do nothing
        }

        @Override
        public boolean onTouchEvent(MotionEvent event, View view) {
            return callbackClient.onTouchEvent(event, view);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event, View view) {
            return callbackClient.dispatchTouchEvent(event, view);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event, View view) {
            return callbackClient.onInterceptTouchEvent(event, view);
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View target) {
            return callbackClient.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent, target);
        }

        @Override
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View target) {
            callbackClient.onOverScrolled(scrollX, scrollY, clampedX, clampedY, target);
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
            callbackClient.onScrollChanged(l, t, oldl, oldt, view);
        }

        @Override
        public void computeScroll(View target) {
            callbackClient.computeScroll(target);
        }

        @Override
        public boolean notifyAutoAudioPlay(String url, JsResult result) {
            return false;
        }

        @Override
        public void onResponseReceived(WebResourceRequest request, WebResourceResponse response, int statusCode) {
            super.onResponseReceived(request, response, statusCode);
        }

        @Override
        public void onReceivedViewSource(String s) {
        }
    };

    /**
     * Each constructor attaches the relay as callback client and, when the X5 extension is
     * present, the client extension as well.
     */
    public GameActivityPlugWebView(Context context) {
        this(context, null);
        setWebViewCallbackClient(callbackClient);
        if (getX5WebViewExtension() != null) {
            getX5WebViewExtension().setWebViewClientExtension(clientExtension);
        }
    }

    public GameActivityPlugWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setWebViewCallbackClient(callbackClient);
        if (getX5WebViewExtension() != null) {
            getX5WebViewExtension().setWebViewClientExtension(clientExtension);
        }
    }

    public GameActivityPlugWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setWebViewCallbackClient(callbackClient);
        if (getX5WebViewExtension() != null) {
            getX5WebViewExtension().setWebViewClientExtension(clientExtension);
        }
    }

    /**
     * Example: a last press 12 s before the check gives 12000 ms, so the check re-posts itself
     * 18000 ms later; at 30000 ms or more it sets alpha to 0.5 and stops re-posting until the next
     * press.
     */
    private void scheduleFadeOut() {
        long timeLast = System.currentTimeMillis() - lastTouchTime;
        if (timeLast >= idleTimeout) {
            this.setAlpha(0.5f);
        } else {
            handler.sendMessageDelayed(Message.obtain(handler, MESSAGE_FADE), idleTimeout - timeLast);
        }
    }

    /**
     * Only ACTION_DOWN counts as activity, and the method always returns true, which the relay
     * returns from onTouchEvent. A new check is posted only when the view was dimmed; while it is
     * opaque a check is already pending and will see the new lastTouchTime.
     */
    public boolean onUserTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchTime = System.currentTimeMillis();
            if (getAlpha()!=1.0) {
                this.setAlpha(1.0f);
                handler.sendMessageDelayed(Message.obtain(handler, MESSAGE_FADE), idleTimeout);
            }
        }
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.sendMessageDelayed(Message.obtain(handler, MESSAGE_FADE), idleTimeout);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops every pending message so no check runs while detached; attaching again posts a new
        // one.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Each method calls the matching super_ method so the WebView keeps its own handling;
     * onTouchEvent also passes the event to onUserTouch and returns that result in place of the
     * super result.
     */
    public class ViewCallbackRelay implements WebViewCallbackClient {

        @Override
        public boolean onTouchEvent(MotionEvent event, View target) {
            GameActivityPlugWebView.this.super_onTouchEvent(event);
            return GameActivityPlugWebView.this.onUserTouch(event);
        }

        @Override
        public void invalidate() {
            //do nothing
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event, View target) {
            return GameActivityPlugWebView.this.super_dispatchTouchEvent(event);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event, View target) {
            return GameActivityPlugWebView.this.super_onInterceptTouchEvent(event);
        }

        @Override
        @TargetApi(value = 9)
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View target) {
            return GameActivityPlugWebView.this.super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        @Override
        @TargetApi(value = 9)
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View target) {
            GameActivityPlugWebView.this.super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
            GameActivityPlugWebView.this.super_onScrollChanged(l, t, oldl, oldt);
        }

        @Override
        public void computeScroll(View target) {
            GameActivityPlugWebView.this.super_computeScroll();
        }
    }
}
