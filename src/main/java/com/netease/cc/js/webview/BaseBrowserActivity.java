/*
 * Hosts one web page in an x5 WebView that is configured from intent extras, which the static
 * lanuch overloads fill in. onCreate reads the extras, sets the title and WebView settings,
 * optionally clears cookies, loads the URL through WebViewUtils and then installs a client that
 * watches navigation. When a navigation reaches the URL given under KEY_CALLBACK, the activity
 * returns that URL's result query parameter to its caller and finishes. Other navigations may open
 * app schemes or go through the inherited handleUrl. Back presses walk the WebView's history
 * before leaving, and onDestroy hands the WebView to WebViewUtils for teardown.
 */
package com.netease.cc.js.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.common.StringUtils;
import app.log4.Logger2;
import com.netease.cc.base.BaseActivity;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.ccscheme.CcSchemeHelper;
import com.tencent.smtt.sdk.WebView;
import webview.LongPressWebViewClient;

/**
 * 使用腾讯 x5 内核 WebView 的浏览页
 */
public class BaseBrowserActivity extends BaseActivity {

    /**
     * Assigned from the layout in onCreate; onKeyDown and onDestroy use it after that.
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
     * The lanuch overloads write neither this key nor KEY_CLEAR_COOKIES, so callers that need a
     * callback or a cookie reset must build the intent themselves with these keys.
     */
    public static final String KEY_CALLBACK = "CALL_BACK";
    public static final String KEY_CLEAR_COOKIES = "CLEAR_COOKIES";
    public boolean clearCookies = false;

    /**
     * Resolves the title string resource and delegates; the shorter overloads pass false for both
     * autoScale and isAlwaysRefresh.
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
        Intent i = new Intent(context, BaseBrowserActivity.class);
        // Starting an activity from a non-Activity context such as the application needs a new
        // task, otherwise the platform refuses the start.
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
        setContentView(R.layout.activity_web);

        mWebView = (WebView) findViewById(R.id.webView);
        Intent intent = getIntent();
        // With no intent the layout is shown, but the WebView is neither configured nor loaded.
        if (intent != null) {
            // A failure while reading extras is only logged; fields read before it keep their
            // values and the rest stay at their defaults.
            try {
                title = intent.getStringExtra(KEY_TITLE);
                url = intent.getStringExtra(KEY_URL);
                callbackUrl = intent.getStringExtra(KEY_CALLBACK);
                autoScale = intent.getBooleanExtra(AUTO_SCALE_EXTRA, false);
                alwaysRefresh = intent.getBooleanExtra(ALWAYS_REFRESH_EXTRA, false);
                clearCookies = intent.getBooleanExtra(KEY_CLEAR_COOKIES, false);
            } catch (Exception e) {
                Logger2.error("BaseBrowserActivity", e, false);
            }

            // The launch title may be null; onPageFinished fills the header from the page in that
            // case.
            initTitle(title);

            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setLoadsImagesAutomatically(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // Only with autoScale does the page use its wide viewport and open zoomed out to fit
            // the screen width.
            if (autoScale) {
                mWebView.getSettings().setLoadWithOverviewMode(true);
                mWebView.getSettings().setUseWideViewPort(true);
            }
            if (clearCookies) {
                WebViewUtils.clearCookies();
            }
            WebViewUtils.loadUrl(mWebView, url);
            WebViewUtils.setBackKeyListener(mWebView);
            mWebView.setWebViewClient(new LongPressWebViewClient() {
                @Override
                public boolean shouldInterceptUrl(WebView view, String url) {
                    Logger2.debug("URL redirect:" + url + ",callback" + callbackUrl);
                    // Any URL that begins with the callback prefix ends the screen. For a prefix
                    // P, a redirect to P?result=ok sets the result extra to ok, and P with no
                    // query puts a null result.
                    if (!TextUtils.isEmpty(callbackUrl) && url.startsWith(callbackUrl)) {
                        Uri uri = Uri.parse(url);
                        // The launching intent itself is reused as the result data, so the caller
                        // gets its own extras back together with result.
                        Intent result = BaseBrowserActivity.this.getIntent();
                        String resultParam = uri.getQueryParameter("result");
                        result.putExtra("result", resultParam);
                        BaseBrowserActivity.this.setResult(RESULT_OK, result);
                        BaseBrowserActivity.this.finish();
                        return true;
                    }
                    // Every other URL goes to the inherited handleUrl, and its return value
                    // decides whether the load is intercepted.
                    return handleUrl(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Without a title view this returns early and also skips the superclass
                    // onPageFinished.
                    if (getTitleView(BaseBrowserActivity.this) == null) {
                        return;
                    }
                    // A title passed at launch stays fixed unless alwaysRefresh is set; otherwise
                    // each finished page's document title, or an empty string, is shown.
                    if (StringUtils.isEmpty(title) || alwaysRefresh) {
                        title = StringUtils.isNotEmpty(view.getTitle()) ? view.getTitle() : "";
                        getTitleViewRef(BaseBrowserActivity.this).setText(title);
                    }

                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description,
                                            String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    ToastUtil.show(BaseBrowserActivity.this, description, Toast.LENGTH_LONG);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (StringUtils.isNotEmpty(url)) {
                        try {
                            // App-scheme links are opened natively and stop the WebView from
                            // navigating; mqqopensdkapi links go to UiTools.openUri, whose return
                            // value decides whether the load is stopped.
                            if (CcSchemeHelper.isCcScheme(url)) {
                                CcSchemeParseHelper.openScheme(BaseBrowserActivity.this, url);
                                return true;
                            } else if (url.startsWith("mqqopensdkapi://")) {
                                return UiTools.openUri(app.ui.common.AppContext2.getApplication(), url, true);
                            }
                        } catch (Exception e) {
                            //ignore
                        }
                    }

                    // Reached for all other URLs and whenever the branches above throw, so such
                    // URLs still get the callback check and handleUrl.
                    return shouldInterceptUrl(view, url);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        WebViewUtils.destroyWebView(mWebView);
        super.onDestroy();
    }

    /**
     * Gets the back key only when the WebView's own key listener has not consumed it. It goes back
     * one page per key-down event, and once there is no history it lets the base class close the
     * screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both accessors return the title view held by the base activity, which can be null, as
     * onPageFinished checks.
     */
    public static TextView getTitleView(BaseBrowserActivity activity) {
        return activity.titleText;
    }

    public static TextView getTitleViewRef(BaseBrowserActivity activity) {
        return activity.titleText;
    }


    /**
     * Set from KEY_CALLBACK in onCreate; when null or empty, no URL takes the return-result path.
     */
    public String callbackUrl;
}
