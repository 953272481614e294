/*
 * Shows a stack of web views for one page flow inside a frame container, with only the top one
 * visible. On create it sends a TCP request with ids 40/51. When a successful SID40Event with cid
 * 51 arrives carrying a "refer" URL, it pushes a web view loading that URL, with the intent's
 * "paramter" extra appended as a query string. Each pushed view gets its own WebHelper in
 * mHelpers, kept index-aligned with the container's children. Back pops the top view and its
 * helper; close and logout finish the activity. GmWebViewClient decides whether a navigation stays
 * in the view, opens a new stacked view, or is handed off.
 */
package com.netease.cc.activity.more.feedback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID40Event;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.js.WebHelper;
import com.netease.cc.js.webview.WebViewUtils;
import com.netease.cc.main.R;
import com.netease.cc.rx.BaseRxActivity;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.ccscheme.CcSchemeHelper;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import app.util6.ResHelper;
import scheme2.EmptySchemeAuthListener;
import app.services.AppUpdateService;
import webview.LongPressWebViewClient;
import webview.ProgressWebChromeClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@CCRouterPath("NtGmActivity")
public class NtGmActivity extends BaseRxActivity {
    /**
     * Holds the stacked web views. The last child is the visible top; earlier children are hidden
     * with GONE, not removed, so back can show them again.
     */
    private FrameLayout webContainer;
    private ImageView btnClose;
    /**
     * One chrome client is shared by every pushed view. It is created lazily in configureWebView,
     * gets activity results forwarded to it, and is released in onDestroy.
     */
    private ProgressWebChromeClient mChromeClient;
    /**
     * The current top web view, which http links load into while a page is loading. The back
     * handler re-points it after a pop.
     */
    private WebView mWebView;
    /**
     * Helper i belongs to container child i. pushWebView appends to both, and back removes the
     * last of both, which keeps them aligned.
     */
    private List<WebHelper> mHelpers = new ArrayList<>();
    /**
     * Read from the intent in requestInitData and appended to the refer URL by appendExtraParam.
     */
    private String extraParam;

    public class GmWebViewClient extends LongPressWebViewClient {
        // While a page is still loading, http navigations stay in the current view;
        // otherwise they are opened in a new stacked web view.
        private boolean loading = false;

        private GmWebViewClient() { }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!StringUtils.isNotEmpty(url)) {
                return false;
            }
            if (CcSchemeHelper.isCcScheme(url)) {
                CcSchemeParseHelper.openScheme(NtGmActivity.this, url);
                return true;
            }

            if (StringUtils.isNotEmpty(url) && url.endsWith(".apk")) {
                AppUpdateService appUpdateService = ServiceRegistry.getService(AppUpdateService.class);
                // If no AppUpdateService is registered, the URL is still consumed, so nothing
                // loads and nothing downloads.
                if (appUpdateService != null) {
                    appUpdateService.download(url);
                }
                return true;
            }

            // The "http" prefix also matches "https" links.
            if (url.startsWith("http")) {
                // Each pushed view has its own client instance, so this flag only reflects page
                // loading in the view that raised the navigation.
                if (!loading) {
                    NtGmActivity.this.pushWebView(url);
                    // After a push the container holds at least two views, so the close button
                    // becomes visible.
                    NtGmActivity.this.refreshCloseButton();
                } else if (mWebView != null) {
                    WebViewUtils.loadUrl(mWebView, url);
                }
                return true;
            }

            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loading = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loading = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mChromeClient != null) {
            mChromeClient.onActivityResult2(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nt_gm);
        // Must be assigned before requestInitData, because the reply handler pushes views into
        // this container.
        webContainer = (FrameLayout) findViewById(R.id.layout_webview_container);
        initViews();
        // Registered before the request is sent, so the reply event has a subscriber when it is
        // posted.
        EventBusRegisterUtil.register(this);
        requestInitData();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops a late reply from pushing a view into an activity being torn
        // down.
        EventBusRegisterUtil.unregister(this);
        if (mChromeClient != null) {
            mChromeClient.release();
        }
        // Destroys the helpers of hidden lower views as well, not just the top one.
        for (WebHelper helper : mHelpers) {
            if (helper != null) {
                helper.destroy();
            }
        }
        mHelpers.clear();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID40Event event) {
        // Only handles cid 51 with result 0. Any other reply, or a failed one, is ignored.
        if (event.cid != 51 || event.result != 0) {
            return;
        }
        if (event.mData == null || event.mData.mJsonData == null) {
            return;
        }

        JSONObject jsonData = event.mData.mJsonData;
        // The expected reply shape is {"data":{"refer":url}}. A missing "data" or an empty "refer"
        // adds no view.
        JSONObject data = jsonData.optJSONObject("data");
        if (data != null) {
            String refer = data.optString("refer");
            if (StringUtils.isNotEmpty(refer)) {
                // Each matching reply pushes another view, so a repeated reply stacks a second
                // copy.
                pushWebView(appendExtraParam(refer));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        finish();
    }

    private void pushWebView(String url) {
        WebView webView = new WebView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        WebHelper webHelper = new WebHelper(this, webView);
        // A cancel from the helper's listener closes the whole activity, not just this view.
        webHelper.setWebHelperListener(new EmptySchemeAuthListener() {
            @Override
            public void onCancel() {
                finish();
            }
        });
        // The helper is added before the view joins the container, keeping helper index equal to
        // child index.
        mHelpers.add(webHelper);
        configureWebView(webView, webHelper);

        int count = webContainer.getChildCount();
        if (count > 0) {
            // The previous top is only hidden, so its page state survives until back reveals it.
            UiTools.setViewVisibility(webContainer.getChildAt(count - 1), View.GONE);
        }
        webContainer.addView(webView);
        mWebView = webView;
        WebViewUtils.loadUrl(webView, url);
    }

    private String appendExtraParam(String url) {
        if (!StringUtils.isNotEmpty(extraParam) || !StringUtils.isNotEmpty(url)) {
            return url;
        }
        if (url.contains("?")) {
            return String.format("%s&%s", url, extraParam);
        }
        return String.format("%s?%s", url, extraParam);
    }

    private void destroyHelper(WebHelper helper) {
        if (helper != null) {
            helper.destroy();
        }
    }

    private void requestInitData() {
        Intent data = getIntent();
        if (data != null) {
            extraParam = data.getStringExtra("paramter");
        }
        // Sends an empty JSON body with ids 40/51. The onEvent(SID40Event) handler above picks up
        // cid 51 events.
        TCPClient.getInstance(AppContext2.getApplication()).send(
                40, 51,
                40, 51, new JsonData(), false, false);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.text_toptitle)).setText(ResHelper.getString4(R.string.text_nt_gm_title));
        ImageView btnBack = (ImageView) findViewById(R.id.btn_topback);
        btnClose = (ImageView) findViewById(R.id.btn_close);
        btnBack.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // With 3 views, back removes child 2 and helper 2, shows child 1, and keeps close
                // visible (2 > 1). With 2 views, close hides. With a single view, back finishes
                // the activity.
                int count = webContainer.getChildCount();
                if (count > 1) {
                    webContainer.removeViewAt(count - 1);

                    int helperCount = mHelpers.size();
                    // The helper is destroyed after its view has been detached from the container.
                    destroyHelper(mHelpers.get(helperCount - 1));
                    mHelpers.remove(helperCount - 1);
                    mWebView = null;
                    count = webContainer.getChildCount();
                    if (count > 0) {
                        mWebView = (WebView) webContainer.getChildAt(count - 1);
                        UiTools.setViewVisibility(mWebView, View.VISIBLE);
                    }
                    refreshCloseButton();
                } else {
                    finish();
                }
            }
        });
        btnClose.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }

    /**
     * Turns on JavaScript, DOM storage, file access and media autoplay without a user gesture,
     * disables the cache and zoom, then attaches the clients. registerHandle runs last, after both
     * clients are set.
     */
    private void configureWebView(WebView webView, WebHelper helper) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);

        if (mChromeClient == null) {
            mChromeClient = new ProgressWebChromeClient(this, getWindow());
        }
        webView.setWebChromeClient(mChromeClient);
        // A new client per view gives each view its own loading flag.
        webView.setWebViewClient(new GmWebViewClient());
        helper.registerHandle();
    }

    private void refreshCloseButton() {
        // Close is only needed with two or more views; with one view, back already finishes the
        // activity.
        btnClose.setVisibility(webContainer.getChildCount() > 1 ? View.VISIBLE : View.GONE);
    }
}
