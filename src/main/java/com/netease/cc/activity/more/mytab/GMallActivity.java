/*
 * Shows a mall web page in a WebView with a title bar, progress bar, and back, close and share
 * buttons, set up from the launching Intent. onCreate binds the views, reads the extras into
 * fields, and configures the WebView with the inner chrome client, web view client and script
 * bridge. It then loads the url with a fixed Referer header. As pages load, the inner clients
 * write back into the activity's fields and views: progress drives the bar, titles fill the title
 * text, and each finished page settles pageTitle, description and the share button's visibility.
 * Back steps through page history before asking to close, and a confirmed close or a logout event
 * finishes the activity.
 */
package com.netease.cc.activity.more.mytab;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.js.webview.JsWebChromeClient;
import com.netease.cc.js.webview.WebViewUtils;
import com.netease.cc.main.R;
import com.netease.cc.rx.BaseRxActivity;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.ccscheme.CcSchemeHelper;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import app.util6.ResHelper;
import app.ui.common.StringUtils;
import webview.LongPressWebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CCRouterPath("GMallActivity")
public class GMallActivity extends BaseRxActivity {
    /**
     * Public key for the page address extra; readIntentExtras reads the same "url" key literally.
     */
    public static final String URL = "url";
    private static final String LOG_TAG = "GMallActivity";
    private static final String SCHEME_WEIXIN = "weixin";
    private static final String SCHEME_ALIPAYS = "alipays";
    /**
     * Kept so onActivityResult can forward results and onDestroy can release it; null until
     * setupWebView runs.
     */
    public GMallChromeClient chromeClient;
    private ImageView backButton;
    private Button shareButton;
    private TextView titleView;
    private View closeButton;
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Overwritten by readIntentExtras with the "url" extra, which is null when that extra is
     * absent.
     */
    private String url = "";
    /**
     * After each page finishes, the share button is shown only when this is exactly 1; it is read
     * from "share_enabled" with default 0.
     */
    private int shareEnabled;
    /**
     * Seeded from the "title" extra; while empty, a finished page's title fills it.
     */
    private String pageTitle;
    /**
     * When non-null, this replaces every page's own title in the title bar once the page finishes.
     */
    private String titleText;
    /**
     * Falls back to pageTitle if it is still empty when pageTitle is first filled.
     */
    private String description;
    private final View.OnClickListener backClickListener = view -> {
        onBackClick(view);
    };

    private final View.OnClickListener closeClickListener = view -> {
        onCloseClicked(view);
    };

    /**
     * Chrome client that keeps the progress bar and title bar in step with loading; setupWebView
     * builds it with this activity's window.
     */
    public class GMallChromeClient extends JsWebChromeClient {
        public GMallChromeClient(Activity ctx, Window window) {
            super(ctx, window);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 100 means fully loaded, so the bar is hidden (8 is View.GONE); e.g. progress 40
            // while hidden makes the bar visible (0 is View.VISIBLE) and sets it to 40.
            if (newProgress == 100) {
                GMallActivity.this.progressBar.setVisibility(8);
            } else {
                if (GMallActivity.this.progressBar.getVisibility() == 8) {
                    GMallActivity.this.progressBar.setVisibility(0);
                }
                GMallActivity.this.progressBar.setProgress(newProgress);
            }
            // The superclass runs after the local updates, so it still sees every progress value.
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Empty titles are ignored, so the previous text stays.
            if (StringUtils.isNotEmpty(title)) {
                GMallActivity.this.titleView.setText(title);
            }
        }
    }

    /**
     * Web view client that sends navigation to external apps or the app's scheme handler, and
     * applies title and share state after each page.
     */
    public class GMallWebViewClient extends LongPressWebViewClient {
        @Override
        public void openLink(WebView view, String url) {
            // Links opened from a long press are loaded with the same Referer header as the first
            // page.
            WebViewUtils.loadUrlWithHeaders(view, url, GMallActivity.this.buildRefererHeaders());
        }

        public GMallWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (StringUtils.isNotEmpty(url)) {
                // Order matters: weixin and alipays links go to external apps first, then
                // app-scheme links; anything else falls to handleUrl.
                if (GMallActivity.this.handleCbgScheme(url)) {
                    return true;
                }
                if (CcSchemeHelper.isCcScheme(url)) {
                    CcSchemeParseHelper.openScheme(GMallActivity.this, url);
                    return true;
                }
            }
            // Also reached for empty urls and for urls that neither check claimed.
            return handleUrl(view, url);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String url) {
            super.onReceivedError(webView, errorCode, description, url);
            Logger.debug("GMallActivity", "onReceivedError errorCode: " + errorCode + " description: " + description + " failingUrl: " + url);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error cancels the load instead of proceeding; the error is only
            // logged.
            sslErrorHandler.cancel();
            Logger.debug("GMallActivity", "onReceivedSslError: " + sslError.toString());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // pageTitle is filled once; after it holds a non-empty value, later pages leave it and
            // description unchanged.
            if (StringUtils.isEmpty(GMallActivity.this.pageTitle)) {
                GMallActivity.this.pageTitle = StringUtils.isNotEmpty(view.getTitle()) ? view.getTitle() : "";
                if (StringUtils.isEmpty(GMallActivity.this.description)) {
                    GMallActivity gMallActivity = GMallActivity.this;
                    gMallActivity.description = gMallActivity.pageTitle;
                }
            }
            // A null titleText lets each page show its own title; any non-null value, even empty,
            // replaces it.
            if (GMallActivity.this.titleText == null) {
                if (StringUtils.isNotEmpty(view.getTitle())) {
                    GMallActivity.this.titleView.setText(view.getTitle());
                }
            } else {
                GMallActivity.this.titleView.setText(GMallActivity.this.titleText);
            }
            // Evaluated again after every page, so the button's state holds across navigations.
            if (GMallActivity.this.shareEnabled == 1) {
                GMallActivity.this.shareButton.setVisibility(0);
            } else {
                GMallActivity.this.shareButton.setVisibility(8);
            }
            super.onPageFinished(view, url);
        }
    }

    /**
     * Bridge exposed to page scripts as "Android"; its private constructor means only this
     * activity creates it.
     */
    public class WebViewJsInterface {
        private WebViewJsInterface() {
        }

        @JavascriptInterface
        public void loadMethod(String method, String params) {
            // Only logs the call; no method is dispatched.
            Logger.debug("GMallActivity", "WebViewJsInterface loadMethod method: " + method + " params: " + params);
        }
    }

    // Opens weixin and alipays links in the matching app instead of the WebView.
    private boolean handleCbgScheme(String url) {
        Uri intentUri;
        Logger.debug("GMallActivity", "handleCBGscheme url: " + url);
        if (StringUtils.isNotEmpty(url) && (intentUri = Uri.parse(url)) != null) {
            String scheme = intentUri.getScheme();
            Logger.debug("GMallActivity", "handleCBGscheme scheme: " + scheme);
            if (StringUtils.isNotEmpty(scheme) && (scheme.equals(SCHEME_WEIXIN) || scheme.equals(SCHEME_ALIPAYS))) {
                try {
                    // Flag 1 is Intent.URI_INTENT_SCHEME, so intent-style urls are parsed into
                    // their extras and target.
                    Intent in = Intent.parseUri(url, 1);
                    in.addCategory("android.intent.category.BROWSABLE");
                    // Clearing the component and adding BROWSABLE limits the launch to apps that
                    // accept browsable links, rather than a component named in the url.
                    in.setComponent(null);
                    // Request code -1 asks for no result back.
                    startActivityIfNeeded(in, -1);
                    return true;
                } catch (Exception e) {
                    Logger.error("GMallActivity", "handleCBGscheme jump app fail" + e.getMessage());
                    // Returns true even on failure, so the WebView does not try to load the scheme
                    // itself.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies launch extras into fields and applies title bar visibility and orientation; it must
     * run after setContentView so findViewById can find the title layout.
     */
    private void readIntentExtras(Intent intent) {
        try {
            this.url = intent.getStringExtra("url");
            this.pageTitle = intent.getStringExtra("title");
            this.titleText = intent.getStringExtra("title_text");
            this.description = intent.getStringExtra("description");
            this.shareEnabled = intent.getIntExtra("share_enabled", 0);
            // The title bar shows unless the extra is explicitly false.
            boolean isShowTitle = intent.getBooleanExtra("title_visibility", true);
            RelativeLayout layoutTitle = (RelativeLayout) findViewById(R.id.layout_common_top);
            if (layoutTitle != null) {
                layoutTitle.setVisibility(isShowTitle ? 0 : 8);
            }
            // The default -1 keeps the current orientation; 0 forces landscape and 1 portrait (the
            // ActivityInfo screen orientation values), and e.g. 2 also leaves it unchanged.
            int orientation = intent.getIntExtra("orientation", -1);
            if (orientation != 0) {
                if (orientation == 1) {
                    setRequestedOrientation(1);
                }
            } else {
                setRequestedOrientation(0);
            }
        } catch (Exception e) {
            // A failure part way through is logged and the remaining extras are skipped, so later
            // fields keep their prior values.
            Logger.error("GMallActivity", e);
        }
    }

    // Headers sent with every page load of the mall.
    private Map<String, String> buildRefererHeaders() {
        // A new map is built per call, so a caller that changes it does not affect later loads.
        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", "http://shop.example/");
        return headers;
    }

    /**
     * Does nothing if the layout has no WebView; otherwise the clients and bridge are in place
     * before onCreate loads the url.
     */
    private void setupWebView() {
        WebView webView = this.webView;
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setAllowFileAccess(true);
            // -1 is the default cache mode.
            webSettings.setCacheMode(-1);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setGeolocationEnabled(true);
            // Compatibility mode lets some http resources load inside an https page.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager cookieManager = CookieManager.getInstance();
            // Third-party cookies are accepted for this WebView.
            cookieManager.setAcceptThirdPartyCookies(this.webView, true);
            GMallChromeClient gMallChromeClient = new GMallChromeClient(this, getWindow());
            this.chromeClient = gMallChromeClient;
            this.webView.setWebChromeClient(gMallChromeClient);
            this.webView.setWebViewClient(new GMallWebViewClient());
            // Page scripts reach WebViewJsInterface through window.Android.
            this.webView.addJavascriptInterface(new WebViewJsInterface(), "Android");
        }
    }

    private void onCloseClicked(View view) {
        showCloseConfirm();
    }

    /**
     * The activity is finished first; the dialog is dismissed afterwards.
     */
    private void onCloseConfirmed(ActionDialog dialog, ActionDialog.ButtonAction button) {
        closeActivity();
        dialog.dismiss();
    }

    private static void dismissDialog(ActionDialog dialog, ActionDialog.ButtonAction button) {
        dialog.dismiss();
    }

    // Steps back in the page history first; asks before leaving the mall.
    private void handleBack() {
        // Walks back through the WebView history; the confirm dialog appears only when no back
        // entry remains.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            showCloseConfirm();
        }
    }

    private void closeActivity() {
        finish();
    }

    private void showCloseConfirm() {
        String closeMessage = ResHelper.getString4(R.string.gmall_close_confirm_tip);
        String yesText = ResHelper.getString4(R.string.gmall_close_confirm_yes);
        String noText = ResHelper.getString4(R.string.gmall_close_confirm_no);
        // The positive button closes the activity and the negative one only dismisses; back or an
        // outside touch also cancels the dialog.
        new AlertDialog2.AlertDialogBuilder(this).setTitleText(null).setMessageText(closeMessage).positiveFocus().setPositiveText(yesText).setPositiveDismissListener((dialog, button) -> {
            onCloseConfirmed(dialog, button);
        }).setNegativeText(noText).setNegativeDismissListener((dialog, button) -> {
            dismissDialog(dialog, button);
        }).setCancelable(true).setCanceledOnTouchOutside(true).build().show();
    }

    private void onBackClick(View view) {
        handleBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the chrome client, which is null until setupWebView has run.
        super.onActivityResult(requestCode, resultCode, data);
        GMallChromeClient gMallChromeClient = this.chromeClient;
        if (gMallChromeClient != null) {
            gMallChromeClient.onActivityResult2(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path as the top-bar back button instead of finishing
        // directly.
        handleBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The layout must be set before the findViewById calls and readIntentExtras.
        setContentView(R.layout.activity_banner);
        this.webView = (WebView) findViewById(R.id.webview_banner);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_webload);
        this.backButton = (ImageView) findViewById(R.id.btn_topback);
        this.titleView = (TextView) findViewById(R.id.text_toptitle);
        this.closeButton = findViewById(R.id.btn_close);
        this.shareButton = (Button) findViewById(R.id.btn_share);
        // Extras are read before setup and loading, so this.url holds the launch address when it
        // is loaded.
        readIntentExtras(intent);
        setupWebView();
        this.backButton.setOnClickListener(this.backClickListener);
        this.closeButton.setOnClickListener(this.closeClickListener);
        // The first load sends the same Referer header that long-press links use.
        WebViewUtils.loadUrlWithHeaders(this.webView, this.url, buildRefererHeaders());
        // Registers for LoginOutEvent; onDestroy unregisters it.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
        GMallChromeClient gMallChromeClient = this.chromeClient;
        if (gMallChromeClient != null) {
            gMallChromeClient.release();
        }
        // The WebView is destroyed and the field nulled, so later callers see no view.
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        // Any logout closes the mall page.
        finish();
    }
}
