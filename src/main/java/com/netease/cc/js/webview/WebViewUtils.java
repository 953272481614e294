/*
 * Static helpers for x5 WebView instances that load pages, handle the back key, clear cookies and
 * tear a WebView down. Each load is reported through WebViewLoadReporter.onLoadUrlX5, and loads
 * made through loadUrl carry the current page as a Referer header. Teardown reports the closing
 * URL before blanking, detaching and destroying the view, and exceptions during loads are logged
 * rather than thrown.
 */
package com.netease.cc.js.webview;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.common.log.Logger;
import com.netease.cc.js.WebViewLoadReporter;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

import app.ui.common.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class WebViewUtils {

    /**
     * removeAllCookies is started with no completion callback, and flush then persists the cookie
     * store.
     */
    public static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    public static void destroyWebView(WebView webView) {
        if (webView != null) {

            // Reported before the blank load so that getUrl still gives the page being closed.
            WebViewLoadReporter.onWebViewDestroyed(webView.getUrl());
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            // The view is detached before destroy, and a failure to detach is ignored so teardown
            // still finishes.
            if (webView.getParent() != null) {
                try {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                } catch (Throwable e) {
                    //ignore
                }
            }
            // Clearing the listeners and clients keeps the destroyed view from calling back into
            // its owner.
            webView.setOnTouchListener(null);
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.destroy();
        }
    }

    /**
     * Returns null when the WebView is null or has an empty current URL; loadUrl then loads
     * without headers.
     */
    private static Map<String, String> getRefererHeaders(WebView webview) {
        String referer = webview == null ? "" : webview.getUrl();
        Map<String, String> headers = null;
        if (StringUtils.isNotEmpty(referer)) {
            headers = new HashMap<>();
            headers.put("Referer", referer);
        }

        return headers;
    }

    /**
     * 设置WebView返回键监听
     *
     * @param webView 目标WebView
     */
    @SuppressWarnings("deprecation")
    public static void setBackKeyListener(final WebView webView) {
        if (webView != null) {
            webView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // While history exists, both back events are consumed, but only ACTION_UP goes
                    // back, so one press moves one page; otherwise false leaves back to the
                    // activity.
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            webView.goBack();
                        }

                        return true;
                    }

                    return false;
                }
            });
        }
    }

    /**
     * 主动调用x5webview加载url的方法
     *
     * @param webView WebView实例
     * @param url     要加载的url
     */
    public static void loadUrl(WebView webView, String url) {
        // Does nothing for a null WebView or URL; failures during the load are only logged.
        if (webView == null || url == null) {
            return;
        }

        try {
            Logger.info("WebHelper", "%d load url %s", webView.hashCode(), url);
            WebViewLoadReporter.onLoadUrlX5(url, webView);
            // Read before loading, so the Referer names the page being left.
            Map<String, String> headers = getRefererHeaders(webView);
            if (headers == null) {
                webView.loadUrl(url);
            } else {
                webView.loadUrl(url, headers);
            }
        } catch (Exception e) {
            Logger.error("WebHelper", e);
        }
    }

    /**
     * 主动调用x5webview加载url的方法
     *
     * @param webView WebView实例
     * @param url     要加载的url
     * @param headers 新设置的headers
     */
    public static void loadUrlWithHeaders(WebView webView, String url, Map<String, String> headers) {
        if (webView == null || url == null) {
            return;
        }

        try {
            WebViewLoadReporter.onLoadUrlX5(url, webView);
            // Caller headers replace the Referer ones; with null headers the URL loads with none.
            if (headers != null) {
                webView.loadUrl(url, headers);
            } else {
                webView.loadUrl(url);
            }
        } catch (Exception e) {
            Logger.error("WebHelper", e);
        }
    }

    /**
     * 主动调用x5webview加载url的方法，不带私有请求头referer
     *
     * @param webview WebView实例
     * @param url     要加载的url
     */
    public static void loadUrlWithoutHeaders(WebView webview, String url) {
        if (webview == null || url == null) {
            return;
        }

        try {
            // Reported like the other loads, but no Referer is sent.
            WebViewLoadReporter.onLoadUrlX5(url, webview);
            webview.loadUrl(url);
        } catch (Exception e) {
            Logger.error("WebHelper", e);
        }
    }

}
