/*
 * Shows a web page in the platform WebView, configured from intent extras that the lanuch
 * overloads write, and holds the two nested helpers it relies on. WebViewHelper wraps loading,
 * back-key handling, cookie clearing and teardown, and reports each load and destroy to
 * WebViewLoadReporter; loads started through loadUrl send the current page as Referer.
 * BaseWebViewClient reports page start, finish and main-frame errors, can inject a long-press
 * script after each page, and turns navigations into in-WebView loads, intent launches or app
 * routes through handleUrlOverride. The activity's own client layers a return-to-caller callback
 * check and app-scheme handling on top of that routing.
 */
package com.netease.cc.js.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.RequiresApi;

import app.ui.common.StringUtils;
import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.base.BaseActivity;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.js.WebViewLoadReporter;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.UrlRouter;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.ccscheme.CcSchemeHelper;
import com.netease.cc.utils.IOUtils;

import java.util.HashMap;
import java.util.Map;

@CCRouterPath("SystemBrowserActivity")
public class SystemBrowserActivity extends BaseActivity {

    /**
     * Found in the layout in onCreate; onKeyDown and onDestroy use it afterwards.
     */
    public WebView mWebView;
    public String url;
    public String title;
    public boolean autoScale;// 是否自动适应屏幕
    public boolean alwaysRefresh;//是否每次前端刷新新标题，用于处理刷新新网页也是同一个标题，不会更新标题的问题。

    private static final String AUTO_SCALE_EXTRA = "auto_scale";
    private static final String ALWAYS_REFRESH_EXTRA = "is_always_refresh";

    //传url和title
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    /**
     * The lanuch overloads never write this key or KEY_CLEAR_COOKIES, so callers that want the
     * callback or a cookie reset must build the intent with them.
     */
    public static final String KEY_CALLBACK = "CALL_BACK";
    public static final String KEY_CLEAR_COOKIES = "CLEAR_COOKIES";
    public boolean clearCookies = false;

    /**
     * Resolves the title resource and delegates; the shorter overloads pass false for autoScale
     * and isAlwaysRefresh.
     */
    public static void lanuch(Context context, int titleId, String url) {
        lanuch(context, context.getString(titleId), url);
    }

    public static void lanuch(Context context, String title, String url) {
        lanuch(context, title, url, false);
    }

    public static void lanuch(Context context, String title, String url, boolean autoScale) {
        lanuch(context, title, url, autoScale, false);
    }

    public static void lanuch(Context context, String title, String url, boolean autoScale,
                              boolean isAlwaysRefresh) {
        Intent i = new Intent(context, SystemBrowserActivity.class);
        // Without FLAG_ACTIVITY_NEW_TASK, the platform rejects starting an activity from a
        // non-Activity context such as the application.
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra(KEY_TITLE, title);
        i.putExtra(KEY_URL, url);
        i.putExtra(AUTO_SCALE_EXTRA, autoScale);
        i.putExtra(ALWAYS_REFRESH_EXTRA, isAlwaysRefresh);
        context.startActivity(i);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_web);

        mWebView = findViewById(R.id.webView);
        Intent intent = getIntent();
        // With no intent the layout is shown, but the WebView is left unconfigured and empty.
        if (intent != null) {
            // A failure while reading extras is only logged; fields read before it keep their
            // values and the rest keep their defaults.
            try {
                title = intent.getStringExtra(KEY_TITLE);
                url = intent.getStringExtra(KEY_URL);
                callbackUrl = intent.getStringExtra(KEY_CALLBACK);
                autoScale = intent.getBooleanExtra(AUTO_SCALE_EXTRA, false);
                alwaysRefresh = intent.getBooleanExtra(ALWAYS_REFRESH_EXTRA, false);
                clearCookies = intent.getBooleanExtra(KEY_CLEAR_COOKIES, false);
            } catch (Exception e) {
                Logger.error("BaseBrowserActivity", e);
            }

            // The launch title may be null; onPageFinished fills the header from the page in that
            // case.
            initTitle(title);

            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setLoadsImagesAutomatically(true);
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            // Only with autoScale does the page get a wide viewport and open zoomed out to fit the
            // width.
            if (autoScale) {
                mWebView.getSettings().setLoadWithOverviewMode(true);
                mWebView.getSettings().setUseWideViewPort(true);
            }
            if (clearCookies) {
                WebViewHelper.clearCookies();
            }
            // Goes through WebViewHelper so the load is logged and reported. The Referer comes
            // from the WebView's current page, and a freshly created WebView shows none yet.
            WebViewHelper.loadUrl(mWebView, url);
            // Back is also handled at the WebView itself, before it reaches onKeyDown.
            WebViewHelper.setBackKeyListener(mWebView);
            // onRedirect below is reached only from this client's shouldOverrideUrlLoading, since
            // the base client never calls it.
            mWebView.setWebViewClient(new BaseWebViewClient() {

                @Override
                public boolean onRedirect(WebView view, String url) {
                    Logger.debug("URL redirect:" + url + ",callback" + callbackUrl);
                    // Any URL starting with the callback prefix ends the screen. For a prefix P, a
                    // redirect to P?result=ok returns result ok, and P without a query returns a
                    // null result.
                    if (!TextUtils.isEmpty(callbackUrl) && url.startsWith(callbackUrl)) {
                        Uri uri = Uri.parse(url);
                        // The launching intent is reused as the result data, so the caller gets
                        // its own extras back along with result.
                        Intent result = SystemBrowserActivity.this.getIntent();
                        String resultParam = uri.getQueryParameter("result");
                        result.putExtra("result", resultParam);
                        SystemBrowserActivity.this.setResult(RESULT_OK, result);
                        SystemBrowserActivity.this.finish();
                        return true;
                    }

                    // handleUrlOverride consumes every non-empty URL: http links reload in this
                    // WebView, intent links open externally, and anything else is routed inside
                    // the app.
                    return handleUrlOverride(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Without a title view this returns before super, which also skips the
                    // long-press injection and the finish report in BaseWebViewClient.
                    if (getTitleView(SystemBrowserActivity.this) == null) {
                        return;
                    }
                    // A launch title stays fixed unless alwaysRefresh is set; otherwise each
                    // finished page's document title, or an empty string, replaces it.
                    if (StringUtils.isEmpty(title) || alwaysRefresh) {
                        title = StringUtils.isNotEmpty(view.getTitle()) ? view.getTitle() : "";
                        getTitleViewRef(SystemBrowserActivity.this).setText(title);
                    }

                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description,
                                            String failingUrl) {
                    // On API 23 and later the framework delivers this legacy callback only for
                    // main-frame errors, so failed sub-resources raise no toast.
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    ToastUtil.show(SystemBrowserActivity.this, description, Toast.LENGTH_LONG);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (StringUtils.isNotEmpty(url)) {
                        try {
                            // App-scheme links are opened natively and stop the WebView from
                            // navigating; mqqopensdkapi links go to UiTools.openUri, whose return
                            // value decides whether the load is stopped.
                            if (CcSchemeHelper.isCcScheme(url)) {
                                CcSchemeParseHelper.openScheme(SystemBrowserActivity.this, url);
                                return true;
                            } else if (url.startsWith("mqqopensdkapi://")) {
                                return UiTools.openUri(app.ui.common.AppContext2.getApplication(), url, true);
                            }
                        } catch (Exception e) {
                            //ignore
                        }
                    }

                    // Reached for all other URLs and whenever the branches above throw, so such
                    // URLs still get the callback check and routing.
                    return onRedirect(view, url);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        WebViewHelper.destroyWebView(mWebView);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Gets the back key only when the WebView's own key listener has not consumed it. It goes
        // back one page per key-down event, and once history is empty the base class handles back.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both accessors return the base activity's title view, which may be null, as onPageFinished
     * checks.
     */
    public static TextView getTitleView(SystemBrowserActivity activity) {
        return activity.titleText;
    }

    public static TextView getTitleViewRef(SystemBrowserActivity activity) {
        return activity.titleText;
    }


    /**
     * Filled from KEY_CALLBACK; a null or empty value turns the callback check off.
     */
    public String callbackUrl;

    /**
     * Static helpers for platform WebView instances; each method that takes a WebView does
     * nothing, or returns null, when given null.
     */
    public static class WebViewHelper {

        public static void clearCookies() {
            // removeAllCookies is started with no completion callback, and flush then writes the
            // cookie store to persistent storage.
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        }

        public static void destroyWebView(WebView webView) {
            if (webView != null) {

                // Reported first, while getUrl still returns the page being closed, because the
                // blank load below replaces it.
                WebViewLoadReporter.onWebViewDestroyed(webView.getUrl());
                // Swapping in a blank document and clearing the history leaves nothing of the
                // earlier page loaded before destroy.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();
                // A WebView must be out of the view hierarchy before destroy, so it is detached
                // first; a failure there is ignored and teardown continues.
                if (webView.getParent() != null) {
                    try {
                        ((ViewGroup) webView.getParent()).removeView(webView);
                    } catch (Throwable e) {
                        //ignore
                    }
                }
                // Clearing the listeners and clients keeps the destroyed view from calling back
                // into its owner.
                webView.setOnTouchListener(null);
                webView.setWebViewClient(null);
                webView.setWebChromeClient(null);
                webView.destroy();
            }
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
                        // While there is history, both the down and up back events are consumed,
                        // but only the up event navigates, so one press moves back exactly one
                        // page. With no history, false leaves back to the activity.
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
         * Builds a Referer header from the page currently shown; a WebView on page A that loads
         * page B sends A's URL. Returns null when the WebView is null or its current URL is empty,
         * and callers then load without headers.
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
         * 主动调用webview加载url的方法
         *
         * @param webView WebView实例
         * @param url     要加载的url
         */
        public static void loadUrl(WebView webView, String url) {
            // Does nothing for a null WebView or URL; an empty URL is still passed on to the
            // WebView.
            if (webView == null || url == null) {
                return;
            }

            try {
                // The hash code tells apart, in the log, loads made by different WebView
                // instances.
                Logger.info("WebHelper", "%d load url %s", webView.hashCode(), url);
                WebViewLoadReporter.onLoadUrl(url, webView);
                // Read before loadUrl replaces the page, so the Referer names the page being left.
                Map<String, String> headers = getRefererHeaders(webView);
                if (headers == null) {
                    webView.loadUrl(url);
                } else {
                    webView.loadUrl(url, headers);
                }
            } catch (Exception e) {
                // Exceptions from reporting or loading are logged, not thrown to the caller.
                Logger.error("WebHelper", e);
            }
        }

        /**
         * 主动调用webview加载url的方法
         *
         * @param webView WebView实例
         * @param url     要加载的url
         * @param headers 新设置的headers
         */
        public static void loadUrlWithHeaders(WebView webView, String url, Map<String, String> headers) {
            // Caller headers replace the Referer ones entirely; with null headers the URL loads
            // with no extra header.
            if (webView == null || url == null) {
                return;
            }

            try {
                WebViewLoadReporter.onLoadUrl(url, webView);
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
         * 主动调用webview加载url的方法，不带私有请求头referer
         *
         * @param webview WebView实例
         * @param url     要加载的url
         */
        public static void loadUrlWithoutHeaders(WebView webview, String url) {
            if (webview == null || url == null) {
                return;
            }

            try {
                // Reported like the other loads, but no Referer is ever attached.
                WebViewLoadReporter.onLoadUrl(url, webview);
                webview.loadUrl(url);
            } catch (Exception e) {
                Logger.error("WebHelper", e);
            }
        }

    }

    /**
     * Reports page start, finish and main-frame errors to WebViewLoadReporter, optionally injects
     * a long-press script after each page, and offers URL routing to subclasses. Subclass
     * overrides of the CallSuper methods must call through, or reporting and injection are lost.
     */
    public static class BaseWebViewClient extends WebViewClient {

        private static final String TAG = "BaseWebViewClient";

        /**
         * Both script URLs start with //, so they take the scheme of whatever page resolves them.
         */
        private static final String RELEASE_SCRIPT_URL =
                "//static.example/act/m/daily/longPressTest/entries/longPress.js";
        private static final String DEV_SCRIPT_URL =
                "//dev.example/beta/m/daily/longPressTest/entries/longPress.js";

        /**
         * Asset text with the script URL filled in, built on first injection and reused by this
         * client afterwards, so debugMode is read only once per client.
         */
        private String cachedScript;

        private String getLongPressScriptUrl() {
            return ApiConstants.debugMode ? DEV_SCRIPT_URL : RELEASE_SCRIPT_URL;
        }

        private void injectLongPressScript(WebView webView) {
            // Reading the asset and replacing the placeholder happen once; every later page reuses
            // the result.
            if (cachedScript == null) {
                cachedScript = IOUtils.readAssetUtf8(webView.getContext(), "js/inject_img_long_press.js");
                // replace script url
                cachedScript = cachedScript.replace("[js_location]", getLongPressScriptUrl());
            }

            // The prepared asset text is passed to loadUrl unchanged.
            webView.loadUrl(cachedScript);
        }

        /**
         * 子类可以根据具体情况实现
         *
         * @param view WebView
         * @param url  要重定向的url
         * @return true 表示拦截url，false 表示不拦截url
         */
        public boolean onRedirect(WebView view, String url) {
            // The default intercepts nothing; the base client itself never calls this, so only
            // subclasses that call it from their own hooks use it.
            return false;
        }

        public boolean handleUrlOverride(WebView webView, String url) {
            // Every non-empty URL is consumed: those beginning with http, https included, reload
            // in this WebView via openUrl; intent URLs open through UiTools; any other scheme goes
            // to UrlRouter. Only a null or empty URL returns false.
            if (StringUtils.isNotEmpty(url)) {
                if (url.startsWith("http")) {
                    openUrl(webView, url);
                    return true;
                } else if (url.startsWith("intent://")) {
                    UiTools.openUri(app.ui.common.AppContext2.getApplication(), url, true);
                    return true;
                } else {
                    UrlRouter.route(url, null);
                    return true;
                }
            }

            return false;
        }

        /**
         * Override point for how http links open; by default they load in the same WebView, with
         * the current page as Referer.
         */
        public void openUrl(WebView webView, String url) {
            WebViewHelper.loadUrl(webView, url);
        }

        @Override
        @CallSuper
        public void onPageFinished(WebView view, String url) {
            // Injection runs before the finish report and before super, and it repeats after every
            // finished page, not just the first.
            if (shouldInjectScript()) {
                injectLongPressScript(view);
            }
            WebViewLoadReporter.onPageFinished(url);
            super.onPageFinished(view, url);
        }

        @Override
        @CallSuper
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start is reported with its URL after the platform handling.
            WebViewLoadReporter.onPageStarted(url);
        }

        @Override
        @CallSuper
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @RequiresApi(api = 23)
        @Override
        @CallSuper
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures are reported; errors from images, scripts and other
            // sub-resources are ignored here, while super still forwards main-frame errors to the
            // legacy overload.
            if (request.isForMainFrame()) {
                WebViewLoadReporter.onReceiveError(request.getUrl().toString());
            }
        }

        // 返回 true 时在页面加载完成后注入长按脚本
        public boolean shouldInjectScript() {
            // Defaults to false, so no script is injected unless a subclass overrides this; the
            // activity's client does not override it.
            return false;
        }

    }
}
