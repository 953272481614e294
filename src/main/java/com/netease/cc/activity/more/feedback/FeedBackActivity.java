/*
 * Shows a web page in a WebView under a native top bar whose title and colour scheme follow the
 * page in view. The page is the intent's "url", or the feedback index if that is empty. Two
 * parallel stacks hold per-page state. bindViews pushes the first entry, each ticket callback from
 * WebHelper pushes a title with the white scheme, and each in-page back step pops both and
 * restyles from the new top. onCreate must call readIntentArgs before bindViews, which reads
 * initialTitle and topColorType, and bindViews before setupWebView, which needs webView. Activity
 * results are forwarded to WebHelper and the chrome client, and both are released in onDestroy.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.js.WebHelper;
import com.netease.cc.js.webview.JsWebChromeClient;
import com.netease.cc.js.webview.WebViewUtils;
import com.netease.cc.main.R;
import com.netease.cc.rx.BaseRxActivity;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.config5.ApiUrls;
import ui.immersion.ImmersionHelper;
import login.tcp2.Router;
import app.util6.ResHelper;
import scheme2.EmptySchemeAuthListener;
import webview.LongPressWebViewClient;

import java.util.Stack;

import org.jetbrains.annotations.NotNull;

@CCRouterPath("customservice")
public class FeedBackActivity extends BaseRxActivity {


    /**
     * Values of the "topColorType" extra. updateTopBarStyle treats only 1 as the blue bar with
     * white text and renders any other value with the white scheme.
     */
    public static final int TOP_COLOR_WHITE = 0;
    public static final int TOP_COLOR_0093fb = 1;

    private RelativeLayout topBarLayout;
    private ImageView backButton2;
    private TextView rightTextView;
    private TextView titleView;
    private View topDivider;
    private ProgressBar progressBar;
    private WebView webView;

    private String initialUrl;
    private String initialTitle;
    private int topColorType;

    private WebHelper webHelper;

    /**
     * Top of titleStack is the shown title and top of topColorStack the shown scheme; e.g.
     * [Feedback, T1] becomes [Feedback] after one in-page back, restoring the "Feedback" title.
     */
    private Stack<String> titleStack = new Stack<String>();
    private Stack<Integer> topColorStack = new Stack<Integer>();

    private ProgressChromeClient chromeClient;

    private EmptySchemeAuthListener webHelperListener = new EmptySchemeAuthListener() {
        @Override
        public void onTicket(String ticket) {
            // Callbacks arriving while another activity is in front are dropped, so nothing is
            // pushed for them.
            if (!(AppContext2.getTopActivity() instanceof FeedBackActivity)) {
                return;
            }
            if (ticket == null) {
                // A null ticket becomes an empty title so the stack never holds null from this
                // path.
                ticket = "";
            }
            titleView.setText(ticket);

            // 压栈
            titleStack.push(ticket);
            // Pages entered through a ticket always get the white scheme, whatever the initial
            // colour type was.
            topColorStack.push(TOP_COLOR_WHITE);
            updateTopBarStyle();
        }

        @Override
        public void onCancel() {
            // Cancelling the auth flow closes the whole activity.
            FeedBackActivity.this.finish();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results go to both the helper and the chrome client; either may be null if setupWebView
        // returned early.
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

        setContentView(R.layout.activity_feedback);

        readIntentArgs();
        bindViews();

        // A missing or empty "url" extra falls back to the feedback index page.
        if (StringUtils.isNotEmpty(initialUrl)) {
            setupWebView(initialUrl);
        } else {
            setupWebView(ApiUrls.feUrl(ApiConstants.FEEDBACK_INDEX));
        }
    }

    @Override
    public void onDestroy() {
        if (webHelper != null) {
            webHelper.destroy();
            // Nulling the helper stops onActivityResult from forwarding to a destroyed instance.
            webHelper = null;
        }

        if (chromeClient != null) {
            chromeClient.release();
        }
        super.onDestroy();
    }

    private void readIntentArgs() {
        Intent intent = getIntent();
        // Without an intent, topColorType stays at the int default 0 (white scheme); with an
        // intent lacking the extra it becomes 1 (blue).
        if (intent != null) {
            initialUrl = intent.getStringExtra("url");
            initialTitle = intent.getStringExtra("title");
            topColorType = intent.getIntExtra("topColorType", TOP_COLOR_0093fb);
        }
    }

    private void bindViews() {
        topBarLayout = (RelativeLayout) this.findViewById(R.id.layout_feedback_top);

        titleView = (TextView) this.findViewById(R.id.text_toptitle);
        rightTextView = (TextView) this.findViewById(R.id.tv_feedback_top_right);
        backButton2 = (ImageView) this.findViewById(R.id.btn_topback);
        topDivider = this.findViewById(R.id.view_line);

        progressBar = (ProgressBar) this.findViewById(R.id.progress_webload);
        webView = (WebView) this.findViewById(R.id.webview_feedback_index);
        // The initial title is the base entry of titleStack, so back navigation can always return
        // to it.
        if (StringUtils.isNotEmpty(initialTitle)) {
            titleView.setText(initialTitle);
            titleStack.push(initialTitle);
        } else {
            titleView.setText(ResHelper.getString4(R.string.title_feedback));
            titleStack.push(ResHelper.getString4(R.string.title_feedback));
        }
        // Base colour entry, parallel to the base title.
        topColorStack.push(topColorType);

        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-in users go straight to the feedback record list; others get a dialog
                // whose login button opens login with the "mob_feedback_record" scene.
                if (UserConfig.isTcpLogin()) {
                    UiTools.startActivityByClass(FeedBackActivity.this, FeedBackRecordActivity.class);
                } else {
                    AlertDialog2 dialog = new AlertDialog2.AlertDialogBuilder(FeedBackActivity.this)
                            .setTitleText(null)
                            .setMessageText(ResHelper.getString4(R.string.feedback_login_tips))
                            .applyDefaultStyle()
                            .setPositiveText(ResHelper.getString4(R.string.login))
                            .setPositiveDismissListener(new ActionDialog.ButtonActionListener() {
                                @Override
                                public void onButtonAction(@NotNull ActionDialog actionDialog, @NotNull ActionDialog.ButtonAction buttonAction) {
                                    Router.openLoginWithScene("mob_feedback_record");
                                    actionDialog.dismiss();
                                }
                            }).setNegativeText(ResHelper.getString4(R.string.btn_cancel))
                            .setNegativeDismissListener(new ActionDialog.ButtonActionListener() {
                                @Override
                                public void onButtonAction(@NotNull ActionDialog actionDialog, @NotNull ActionDialog.ButtonAction buttonAction) {
                                    actionDialog.dismiss();
                                }
                            }).setCancelable3(true)
                            .setCanceledOnTouchOutside2(true).build();
                    dialog.show();
                }
            }
        });

        backButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();

                    // Pops the current page's title and shows the one beneath; if that pop empties
                    // the stack, the old title stays on screen.
                    if (!titleStack.isEmpty()) {
                        titleStack.pop();
                        if (!titleStack.isEmpty()) {
                            String title = titleStack.peek();
                            if (title == null) {
                                title = "";
                            }
                            titleView.setText(title);
                        }
                    }

                    if (!topColorStack.isEmpty()) {
                        topColorStack.pop();
                    }

                    // With an empty colour stack this does nothing, so the bar keeps its last
                    // style.
                    updateTopBarStyle();
                } else {
                    // With no web history left, the button closes the activity instead of
                    // navigating.
                    FeedBackActivity.this.finish();
                }
            }
        });

        // Applies the base entry's scheme before any page loads.
        updateTopBarStyle();
    }

    private void setupWebView(String url) {
        if (webView == null) {
            // Without the WebView nothing loads and webHelper and chromeClient stay null.
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        chromeClient = new ProgressChromeClient(this, getWindow());
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new LongPressWebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load rather than proceeding.
                handler.cancel();
            }
        });

        // The helper and its listener are set up before the page loads so ticket and cancel
        // callbacks from the page are handled; registerHandle is called after loadUrl.
        webHelper = new WebHelper(this, webView);
        webHelper.setActivityResultSubscriber(this);
        webHelper.setWebHelperListener(webHelperListener);
        WebViewUtils.loadUrl(webView, url);
        webHelper.registerHandle();
    }

    private void updateTopBarStyle() {
        if (!topColorStack.isEmpty()) {
            // Reads the top without popping; the stacks are only changed by push on ticket and pop
            // on back.
            int topColor = topColorStack.peek();
            if (topColor == TOP_COLOR_0093fb) {
                topBarLayout.setBackgroundColor(ResHelper.getColor2(R.color.color_0093fb));
                titleView.setTextColor(ResHelper.getColor2(R.color.white));
                rightTextView.setTextColor(ResHelper.getColor2(R.color.white));
                backButton2.setBackgroundResource(R.drawable.btn_play_record_back);
                topDivider.setVisibility(View.GONE);

                // The status bar is tinted to match the blue bar.
                ImmersionHelper.setActivityStatusBarColor(this, ResHelper.getColor2(R.color.color_0093fb), false);
            } else {
                topBarLayout.setBackgroundColor(ResHelper.getColor2(R.color.white));
                titleView.setTextColor(ResHelper.getColor2(R.color.color_333333));
                rightTextView.setTextColor(ResHelper.getColor2(R.color.color_999999));
                backButton2.setBackgroundResource(R.drawable.btn_back);
                topDivider.setVisibility(View.VISIBLE);

                // The status bar is tinted white to match the white bar.
                ImmersionHelper.setActivityStatusBarColor(this,
                        ContextCompat.getColor(this, R.color.white), true);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back button's stack handling, but when the WebView cannot go back the key
        // falls through to the default handling instead of calling finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();

                if (!titleStack.isEmpty()) {
                    titleStack.pop();
                    if (!titleStack.isEmpty()) {
                        String title = titleStack.peek();
                        if (title == null) {
                            title = "";
                        }
                        titleView.setText(title);
                    }
                }

                if (!topColorStack.isEmpty()) {
                    topColorStack.pop();
                }

                updateTopBarStyle();
                // Consuming the key here stops the default back handling.
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Inner class so it can drive the activity's progressBar directly.
     */
    public class ProgressChromeClient extends JsWebChromeClient {

        public ProgressChromeClient(Activity activity, Window window) {
            super(activity, window);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Exactly 100 hides the bar; e.g. 40 makes it visible at 40, and a later 100 hides it
            // again.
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
}
