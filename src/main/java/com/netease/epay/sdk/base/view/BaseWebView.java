package com.netease.epay.sdk.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * The WebView of the SDK's H5 pages (set up by initSettings()), and the close prompt that the
 * page sets through the bridge (setPageClosePrompt): while it is on, leaving the page asks first.
 */
public class BaseWebView extends WebView {

    private boolean closePromptShown;
    private String closePromptTitle;

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the page up: scripts and DOM storage on, no file access. */
    @SuppressLint("SetJavaScriptEnabled")
    public void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
    }

    /** Loads the page for the user: the account's mobile number and user id go as headers. */
    public void loadUrlForUser(String url, String mobileNo, String userId) {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(mobileNo)) {
            headers.put("mobileNo", mobileNo);
        }
        if (!TextUtils.isEmpty(userId)) {
            headers.put("userId", userId);
        }
        loadUrl(url, headers);
    }

    /** Sets the close prompt: show asks before the page is left, with title as its message. */
    public void setClosePrompt(boolean show, String title) {
        closePromptShown = show;
        closePromptTitle = title;
    }

    public boolean isClosePromptShown() {
        return closePromptShown;
    }

    public String getClosePromptTitle() {
        return closePromptTitle;
    }
}
