/*
 * Builds a vertical page from an optional title bar and a web view that fills the space below it,
 * then loads either a URL or an HTML string taken from the fragment arguments. The chrome client
 * offers each JS prompt and each progress update to the HybridHandler bridge, and shows the page's
 * own title when no title was given. Back and close converge on confirmClose, which may ask first
 * through a two-button dialog before closePage finishes the activity. The webView, titleBar and
 * titleName fields are shared by the bar's listeners, the bridge setters and the lifecycle
 * methods, and are usable only after onCreateView has run.
 */
package com.netease.epay.sdk.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.hybrid.HybridHandler;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base.view.BaseWebView;
import com.netease.epay.sdk.base.view.FragmentTitleBar;

import miretro.PayDialogConfig;

/**
 * An H5 page of the SDK: a title bar over a BaseWebView that loads a URL or posted form data.
 * The page calls the SDK through its JS prompts (the bridge HybridHandler).
 */
public class WebViewFragment extends FullSdkFragment {

    /**
     * Argument keys written by newInstance and read in onCreateView and load. When a key is
     * missing, the title bar and back button default to shown, and the close button defaults to
     * hidden.
     */
    public static final String KEY_NEED_TITLE = "WebView_isNeedTitle";
    public static final String KEY_TITLE_NAME = "WebView_titleName";
    public static final String KEY_NEED_SECOND_TITLE = "WebView_isNeedSecondTitle";
    public static final String KEY_SHOW_BACK = "WebView_showBackButton";
    public static final String KEY_HELP_ADDRESS = "WebView_helpAddress";
    public static final String KEY_URL = "WebView_postUrl";
    public static final String KEY_POST_FORM_DATA = "WebView_postFormData";

    /**
     * Null before onCreateView and after onDestroyView, so every method that uses it checks for
     * null first.
     */
    public BaseWebView webView;
    /**
     * Stays null when KEY_NEED_TITLE is false, which is why every bar update is guarded.
     */
    public FragmentTitleBar titleBar;
    /**
     * Kept so that onActivityResult can pass results back to the client that started them.
     */
    private SdkWebChromeClient chromeClient;
    private final HybridHandler hybridHandler = new HybridHandler();
    /**
     * A non-empty value blocks page titles from replacing the bar text; setPageTitle writes it
     * too, so after a bridge title later page titles are ignored.
     */
    private String titleName;

    /**
     * @param isNeedSecondTitle the bar also shows close, which leaves the page at once while back
     *                          walks the page's history first
     */
    public static WebViewFragment newInstance(boolean isNeedTitle, String titleName, boolean isNeedSecondTitle,
                                              boolean showBackButton, String helpAddress, String url,
                                              String postFormData) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_NEED_TITLE, isNeedTitle);
        bundle.putString(KEY_TITLE_NAME, titleName);
        bundle.putBoolean(KEY_NEED_SECOND_TITLE, isNeedSecondTitle);
        bundle.putBoolean(KEY_SHOW_BACK, showBackButton);
        bundle.putString(KEY_HELP_ADDRESS, helpAddress);
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_POST_FORM_DATA, postFormData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments read as an empty Bundle, which gives a bar with back only, no help
        // button and no content loaded.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        titleName = args.getString(KEY_TITLE_NAME);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (args.getBoolean(KEY_NEED_TITLE, true)) {
            titleBar = new FragmentTitleBar(getContext());
            titleBar.setTitle(titleName);
            titleBar.setBackShow(args.getBoolean(KEY_SHOW_BACK, true));
            titleBar.setCloseShow(args.getBoolean(KEY_NEED_SECOND_TITLE, false));
            titleBar.setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
            titleBar.setCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmClose();
                }
            });
            // Captured as final for the listener; the help button appears only for a non-empty
            // address, which opens in its own WebViewActivity.
            final String helpAddress = args.getString(KEY_HELP_ADDRESS);
            if (!TextUtils.isEmpty(helpAddress)) {
                titleBar.setHelpShow(true);
                titleBar.setHelpListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.launch(getActivity(), helpAddress);
                    }
                });
            }
            root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        webView = new BaseWebView(getContext());
        webView.initSettings();
        // Setting any WebViewClient keeps link navigation inside this view instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        chromeClient = new SdkWebChromeClient(this) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A given title stays; otherwise the page's own title shows.
                if (TextUtils.isEmpty(titleName) && titleBar != null) {
                    titleBar.setTitle(title);
                }
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // The bridge answers first; only when it declines does the default prompt handling
                // run.
                return hybridHandler.onJsPrompt(view, message, defaultValue, result)
                        || super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                hybridHandler.onProgressChanged(view, newProgress);
            }
        };
        webView.setWebChromeClient(chromeClient);
        // Zero height with weight 1 makes the web view take all the height the bar leaves.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // Loading comes after both clients are set, so the first page's title, prompts and
        // progress reach them.
        load(args);
        return root;
    }

    private void load(Bundle args) {
        String url = args.getString(KEY_URL);
        String postFormData = args.getString(KEY_POST_FORM_DATA);
        // A URL wins over form data; if both are empty the view stays blank. For example, url ""
        // and form data "<html>…" takes the second branch.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (!TextUtils.isEmpty(postFormData)) {
            // The string is shown as the page's HTML with a null base URL.
            webView.loadDataWithBaseURL(null, postFormData, "text/html", "utf-8", null);
        }
    }

    /** Hides the bar's left buttons (setWebViewOption hideLeftBtns). */
    public void hideLeftButtons() {
        if (titleBar != null) {
            titleBar.setBackShow(false);
        }
    }

    /** The page's title from the bridge (setWebViewOption); an empty one keeps the current. */
    public void setPageTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleName = title;
            if (titleBar != null) {
                titleBar.setTitle(title);
            }
        }
    }

    /** Back walks the page's history, then leaves the page. */
    public void goBack() {
        // After two in-page navigations, the first two presses step back through history and the
        // third goes to confirmClose.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            confirmClose();
        }
    }

    /** Leaves the page, first asking when the page has set a close prompt. */
    public void confirmClose() {
        // With no view, no close prompt set, or no activity to host a dialog, the page closes
        // without asking.
        if (webView == null || !webView.isClosePromptShown() || getActivity() == null) {
            closePage();
            return;
        }
        final String prompt = webView.getClosePromptTitle();
        // The page closes only from onConfirm; dismissing the dialog any other way leaves the page
        // open.
        JsonUtils.showFragment(TwoButtonMessageFragment.newInstance(new PayDialogConfig() {
            @Override
            public String getContent() {
                return prompt;
            }

            @Override
            public void onConfirm() {
                closePage();
            }
        }), getActivity());
    }

    /** Closes the page; a host that shows it among other fragments overrides this. */
    public void closePage() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null if the view was never created.
        if (chromeClient != null) {
            chromeClient.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        // Destroyed and cleared here, so any later goBack or confirmClose falls straight through
        // to closePage.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
