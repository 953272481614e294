/*
 * Injects a long-press script after page loads when an online switch is on, reports page start,
 * finish and main-frame errors to WebViewLoadReporter, and routes URLs by scheme. onPageStarted
 * clears the injection flag and onPageFinished injects again, so each loaded page gets the script
 * at most once.
 */
package webview;

import android.graphics.Bitmap;

import androidx.annotation.CallSuper;

import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.js.WebViewLoadReporter;
import com.netease.cc.js.webview.WebViewUtils;
import com.netease.cc.util.UrlRouter;
import com.netease.cc.utils.IOUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

public class LongPressWebViewClient extends WebViewClient {
    /**
     * True once the script was loaded for the current page; reset by onPageStarted.
     */
    private boolean jsInjected;
    /**
     * Holds the asset text after placeholder substitution, the string handed to loadUrl.
     */
    private String tag;

    private static final String prodScriptUrl =
            "//static.example/act/m/daily/longPressTest/entries/longPress.js";

    private static final String devScriptUrl =
            "//fe.dev.example/beta/m/daily/longPressTest/entries/longPress.js";

    private String getLongPressScriptUrl() {
        return ApiConstants.debugMode ? devScriptUrl : prodScriptUrl;
    }

    private void injectLongPressScript(WebView webView) {
        if (tag == null || !jsInjected) {
            // The asset is reread on each injection, its [js_location] placeholder replaced by the
            // script address for the current mode, and the result loaded into the page.
            tag = IOUtils.readAssetUtf8(webView.getContext(), "js/inject_img_long_press.js");
            tag = tag.replace("[js_location]", getLongPressScriptUrl());
            webView.loadUrl(tag);
            jsInjected = true;
        }
    }

    @CallSuper
    @Override
    public void onPageFinished(WebView view, String url) {
        if (isLongPressEnabled()) {
            injectLongPressScript(view);
        }
        WebViewLoadReporter.onPageFinished(url);
        super.onPageFinished(view, url);
    }

    @CallSuper
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Clearing the flag before the new page loads lets onPageFinished inject again.
        jsInjected = false;
        super.onPageStarted(view, url, favicon);
        WebViewLoadReporter.onPageStarted(url);
    }


    @CallSuper
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @CallSuper
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest req, WebResourceError rerr) {
        super.onReceivedError(webView, req, rerr);
        // Only main-frame failures are reported; errors for images, scripts and other subresources
        // are not.
        if (req.isForMainFrame()) {
            WebViewLoadReporter.onReceiveError(req.getUrl().toString());
        }
    }

    public boolean handleUrl(WebView view, String url) {
        if (StringUtils.isNotEmpty(url)) {
            if (url.startsWith("http")) {
                openLink(view, url);
                return true;
            }else if (url.startsWith("intent://")) {
                UiTools.openUri(AppContext2.getApplication(), url, true);
                return true;
            } else {
                UrlRouter.route(url, null);
                return true;
            }
        }
        return false;
    }

    public boolean isLongPressEnabled() {
        // Reads the online setting with 0 as the fallback, so only a configured value of 1 turns
        // injection on.
        return OnlineAppConfig.getIntValue("enable_web_long_press", 0) == 1;
    }

    public void openLink(WebView view, String url) {
        WebViewUtils.loadUrl(view, url);
    }

    public boolean shouldInterceptUrl(WebView view, String url) {
        return false;
    }
}
