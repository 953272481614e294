package com.netease.cc.biggod;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.component.ServiceRegistry;
import app.services.AppUpdateService;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;
import scheme2.EmptySchemeAuthListener;
import webview.LongPressWebViewClient;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.js.WebHelper;
import com.netease.cc.js.webview.WebViewUtils;
import com.netease.cc.main.R;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.ccscheme.CcSchemeHelper;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@CCRouterPath("BindBigGodActivity")
public class BindBigGodActivity extends BaseActivity {

    private WebView webView;
    private WebHelper webHelper;

    private void requestBindToken() {
        // The request body is {"url":"tokentodashen","params":{}}.
        JsonData data = new JsonData();

        try {
            data.mJsonData.put("url", "tokentodashen");
            data.mJsonData.put("params", new JSONObject());
            // The reply is matched in onEvent by cid 109 on a SID6144Event.
            TCPClient.getInstance(AppContext2.getApplication())
            .send(6144, 109, 6144, 109, data, false, false);
        } catch (JSONException e) {
        }
    }

    private void initTitleBar() {
        findViewById(R.id.btn_topback).setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.text_toptitle)).setText(R.string.text_bind_big_god);
        // The WebView is built here, so it exists before requestBindToken runs in onCreate and
        // before loadBindUrl can use it.
        initWebView();
    }

    private void initWebView() {
        webView = findViewById(R.id.wv_bind_big_god);
        webHelper = new WebHelper(this, webView);
        // The activity also forwards every onActivityResult to webHelper, below.
        webHelper.setActivityResultSubscriber(this);
        // Cancelling the web auth flow closes the whole screen.
        webHelper.setWebHelperListener(new EmptySchemeAuthListener() {
            @Override
            public void onCancel() {
                finish();
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // LOAD_NO_CACHE makes each load of the bind page go to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webView.setWebViewClient(new BindWebViewClient());
        // Handlers are registered after the client and settings are in place.
        webHelper.registerHandle();
    }

    private void loadBindUrl(String token) {
        String bindUrl = OnlineAppConfig.getDBValue("bind_big_god_url");
        // The token is appended as given, with no encoding: "base?a=1" becomes "base?a=1&token=T",
        // and "base" becomes "base?token=T".
        if (bindUrl.contains("?")) {
            bindUrl = String.format("%s&token=%s", bindUrl, token);
        } else {
            bindUrl = String.format("%s?token=%s", bindUrl, token);
        }

        WebViewUtils.loadUrl(webView, bindUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (webHelper != null) {
            webHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_big_god);
        EventBusRegisterUtil.register(this);
        initTitleBar();
        requestBindToken();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops later token replies from reaching a destroyed activity.
        EventBusRegisterUtil.unregister(this);
        if (webHelper != null) {
            webHelper.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID6144Event event) {
        // Replies with other cids are ignored. Each null check returns silently, so a malformed
        // reply leaves the WebView unloaded. A missing "token" gives "" from optString, and the
        // page is loaded with an empty token.
        if (event.cid == 109) {
            if (event.mData != null && event.mData.mJsonData != null) {
                JSONObject jsonData = event.mData.mJsonData.optJSONObject("data");
                if (jsonData != null) {
                    JSONObject data = jsonData.optJSONObject("data");
                    if (data != null) {
                        loadBindUrl(data.optString("token"));
                    }
                }
            }
        }
    }

    public class BindWebViewClient extends LongPressWebViewClient {

        private BindWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the WebView from loading the URL itself; false lets it navigate
            // normally.
            if (StringUtils.isNotEmpty(url)) {
                if (CcSchemeHelper.isCcScheme(url)) {
                    CcSchemeParseHelper.openScheme(BindBigGodActivity.this, url);
                    return true;
                } else if (url.startsWith("neteasegl://")) {
                    // Whether the WebView skips the link depends on whether openUri handled it.
                    return UiTools.openUri(BindBigGodActivity.this, url, true);
                } else if (StringUtils.isNotEmpty(url) && url.endsWith(".apk")) {
                    // 下载apk
                    AppUpdateService service = ServiceRegistry.getService(AppUpdateService.class);
                    if (service != null) {
                        service.download(url);
                    }
                    return true;
                }
            }

            return false;
        }
    }
}
