/*
 * Hosts the gift income web page in an embedded WebView and routes its custom links to native
 * screens. onViewCreated wires a WebHelper bridge, a progress chrome client and
 * IncomeWebViewClient. It then defers loading the configured URL until the first pre-draw, and
 * nothing loads if that URL is empty. The page-data callbacks supply no data. onDestroyView
 * destroys the WebView and releases the chrome client.
 */
package com.netease.cc.componentgift.ccwallet.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import cc.netease.com.componentgift.R;

import com.netease.cc.base.fragment.BaseLoadingFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.js.WebHelper;
import com.netease.cc.js.webview.WebViewUtils;
import com.netease.cc.pay.PaymentLauncher;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.HttpRequestUtil;
import com.netease.cc.widget.WebViewInnerViewPager;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;

import webview.LongPressWebViewClient;
import webview.ProgressWebChromeClient;

import app.ui.common.StringUtils;

import app.config4.ConfigHelper;

import login.tcp2.Router;

import app.component.ServiceRegistry;

import app.services.AppUpdateService;

import org.json.JSONObject;

/**
 * 礼物收益
 */

public class GiftIncomeFragment extends BaseLoadingFragment implements WebHelper.PageDataListener {

    private WebViewInnerViewPager webView;
    /**
     * Stays null when there is no activity at view creation, hence the null checks before each
     * use.
     */
    private ProgressWebChromeClient webChromeClient;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_gift_income, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = view.findViewById(R.id.webview_gift_income);
        ProgressBar progressBar = view.findViewById(R.id.pb_loading);

        WebHelper helper = new WebHelper(getActivity(), webView);
        helper.setActivityResultSubscriber(this);
        helper.registerHandle();
        helper.setPageDataDeliverListener(this);

        if (getActivity() != null) {
            webChromeClient = new ProgressWebChromeClient(getActivity(), getActivity().getWindow());
            webChromeClient.setProgressBar(progressBar);
            webView.setWebChromeClient(webChromeClient);
        }

        webView.setWebViewClient(new IncomeWebViewClient());
        WebViewUtils.setBackKeyListener(webView);

        final String url = ConfigHelper.getSanrenGiftIncomeUrl();
        if (StringUtils.isNotEmpty(url)) {
            injectDataOnPreDraw(url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webChromeClient != null) {
            // Activity results go to the chrome client as well as to the base class.
            webChromeClient.onActivityResult2(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView.destroy();

        if (webChromeClient != null) {
            webChromeClient.release();
        }
    }

    private void injectDataOnPreDraw(final String url) {
        webView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes the load run once, on the first pre-draw only;
                // returning true lets that draw go ahead.
                webView.getViewTreeObserver().removeOnPreDrawListener(this);
                // The app version parameter is appended to the URL before it is loaded.
                WebViewUtils.loadUrl(webView, HttpRequestUtil.appendAppVersionParam(url));

                return true;
            }
        });
    }

    @Override
    public JSONObject obtainData(JSONObject request) {
        // Returning null here and in obtainParameter means the page gets no data or parameters
        // from this fragment, and onDataDelivered ignores what it is given.
        return null;
    }

    @Override
    public JSONObject obtainParameter() {
        return null;
    }

    @Override
    public void onDataDelivered(JSONObject responseData) {

    }

    /**
     * Intercepts navigations: links the app understands are handled natively and return true, so
     * the WebView does not load them itself.
     */
    public class IncomeWebViewClient extends LongPressWebViewClient {

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL returns false, leaving the load to the WebView.
            if (StringUtils.isNotEmpty(url)) {
                if (url.startsWith("cc://")) {
                    CcSchemeParseHelper.openScheme(getActivity(), url);
                    return true;
                }
                // For this scheme, the result of opening the URI decides whether the WebView still
                // loads it.
                if (url.startsWith("mqqopensdkapi://")) {
                    return UiTools.openUri(getActivity(), url, true);
                }
                if (url.contains("ccwebview://personal")) {
                    String anchorId = url.substring(url.lastIndexOf("/") + 1);
                    Router.openUserInfo(StringUtils.toInt(anchorId), -2);
                    return true;
                }
                // 跳转充值中心
                if ("ccwebview://recharge".equals(url)) {
                    // Recharge needs a TCP login; without one the login screen opens instead.
                    if (UserConfig.isTcpLogin()) {
                        PaymentLauncher.startPayment(getActivity());
                    } else {
                        Router.openLogin();
                    }
                    return true;
                }
                // 打开登录
                if ("ccwebview://login".equals(url)) {
                    Router.openLogin();
                    return true;
                }
                // APK links are handed to the update service's download when that service is
                // registered; either way the WebView does not load them.
                if (StringUtils.isNotEmpty(url) && url.endsWith(".apk")) {
                    AppUpdateService service = ServiceRegistry.getService(AppUpdateService.class);
                    if (service != null) {
                        service.download(url);
                    }
                    return true;
                }

                // Any other URL falls through to the inherited handleUrl.
                return handleUrl(view, url);
            }
            return false;
        }

        @Override
        public boolean isLongPressEnabled() {
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load, so pages with certificate errors are not displayed.
            handler.cancel();
        }
    }
}
