/*
 * Shows the feedback record web page in a WebView with a title bar and a progress bar, and keeps a
 * stack of titles in step with the page's back navigation. onCreate binds the views, pushes the
 * default title, registers for the logout event and calls initWebView, which sets up the chrome
 * client, the web client and WebHelper before loading the URL. Titles reported through the
 * listener's onTicket are pushed. Both the top back button and the hardware back key pop one title
 * for each WebView goBack. onActivityResult forwards results to WebHelper and the chrome client,
 * and onDestroy releases both.
 */
package com.netease.cc.activity.more.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.js.WebHelper;
import com.netease.cc.js.webview.JsWebChromeClient;
import com.netease.cc.js.webview.WebViewUtils;
import com.netease.cc.main.R;
import com.netease.cc.rx.BaseRxActivity;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;

import app.config5.ApiUrls;
import app.ui.common.AppContext2;
import app.util6.ResHelper;
import scheme2.EmptySchemeAuthListener;
import webview.LongPressWebViewClient;

import java.util.Stack;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CCRouterPath("FeedBackRecordActivity")
public class FeedBackRecordActivity extends BaseRxActivity {


    /**
     * Titles for each page level, with the current title on top; the bottom entry is the default
     * record title pushed in onCreate.
     */
    private Stack<String> titleHistory = new Stack<>();



    private TextView titleView;
    private com.netease.cc.js.WebHelper webHelper;

    private ProgressBar progressBar;
    private WebView webView;

    private ProgressChromeClient chromeClient;

    /**
     * Receives callbacks from WebHelper: onTicket takes its string as the new page title, and
     * onCancel closes the page.
     */
    private EmptySchemeAuthListener webHelperListener = new EmptySchemeAuthListener() {

        @Override
        public void onTicket(String ticket) {
            // Ignores the callback unless this activity is in front, so a title meant for another
            // screen is not pushed onto this stack.
            if (!(AppContext2.getTopActivity() instanceof FeedBackRecordActivity)) {
                return;
            }

            // A null becomes an empty title, so this path never puts null on the stack or into the
            // TextView.
            if (ticket == null) {
                ticket = "";
            }
            titleView.setText(ticket);
            titleHistory.push(ticket);
        }

        @Override
        public void onCancel() {
            FeedBackRecordActivity.this.finish();
        }
    };

    /**
     * Must run after webView is bound. With a null webView nothing is set up and webHelper and
     * chromeClient stay null, which the null checks in onActivityResult and onDestroy allow for.
     */
    private void initWebView(String url) {
        if (webView == null) {
            return;
        }

        webView.getSettings().setJavaScriptEnabled(true);

        chromeClient = new ProgressChromeClient(this, getWindow());
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new LongPressWebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding with it.
                handler.cancel();
            }
        });

        webHelper = new com.netease.cc.js.WebHelper(this, webView);
        webHelper.setActivityResultSubscriber(this);
        webHelper.setWebHelperListener(webHelperListener);
        // The URL is loaded before registerHandle is called on the helper.
        WebViewUtils.loadUrl(webView, url);
        webHelper.registerHandle();
    }

    public class ProgressChromeClient extends JsWebChromeClient {
        public ProgressChromeClient(Activity activity, Window window) {
            super(activity, window);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value shows it again if hidden and sets its
            // progress, so 40 shows a bar at 40.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each side gets the same result. The null checks cover an initWebView that returned
        // early.
        if (webHelper != null) {
            webHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (chromeClient != null) {
            chromeClient.onActivityResult2(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_record);

        titleView = (TextView) findViewById(R.id.text_toptitle);
        progressBar = (ProgressBar) findViewById(R.id.progress_webload);
        titleView.setText(ResHelper.getString4(R.string.title_feedback_record));
        titleHistory.push(ResHelper.getString4(R.string.title_feedback_record));
        ImageView topBackButton = (ImageView) findViewById(R.id.btn_topback);
        topBackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With titles [default, A, B], one press goes back a page, pops B and shows A. If
                // a pop empties the stack, the title is left as it was.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                    if (!titleHistory.isEmpty()) {
                        titleHistory.pop();
                        if (!titleHistory.isEmpty()) {
                            String titleString = titleHistory.peek();
                            if (titleString == null) {
                                titleString = "";
                            }
                            titleView.setText(titleString);
                        }
                    }
                } else {
                    // Without WebView history the button closes the page.
                    FeedBackRecordActivity.this.finish();
                }
            }
        });

        // webView must be found before initWebView, which does nothing when it is null.
        webView = (WebView) findViewById(R.id.webview_feedback_record);
        EventBusRegisterUtil.register(this);
        initWebView(ApiUrls.feUrl(ApiConstants.runtimeUrlG2));
    }

    @Override
    public void onDestroy() {
        EventBusRegisterUtil.unregister(this);
        if (webHelper != null) {
            webHelper.destroy();
            webHelper = null;
        }
        if (chromeClient != null) {
            // The chrome client is released after the helper is destroyed and before the base
            // class tears down.
            chromeClient.release();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent loginOutEvent) {
        // Logging out closes this page.
        FeedBackRecordActivity.this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the WebView has history, popping titles as the top button
        // does; otherwise default handling takes over.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            if (!titleHistory.isEmpty()) {
                titleHistory.pop();
                if (!titleHistory.isEmpty()) {
                    String titleString = titleHistory.peek();
                    if (titleString == null) {
                        titleString = "";
                    }
                    titleView.setText(titleString);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
