/*
 * Shows the user agreement in the base browser's web view and switches the title as the user
 * follows links and goes back. Each URL the client intercepts sets the registration agreement
 * title. A back press that can go back in history restores the user agreement title; otherwise the
 * base handling applies.
 */
package com.netease.cc.activity.more.setting;

import android.os.Bundle;
import android.view.KeyEvent;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.js.webview.BaseBrowserActivity;
import com.netease.cc.main.R;
import com.tencent.smtt.sdk.WebView;

import webview.LongPressWebViewClient;

@CCRouterPath("UserAgreementActivity")
public class UserAgreementActivity extends BaseBrowserActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // handleUrl decides whether the URL is consumed; the title is changed first either way.
        LongPressWebViewClient longPressWebViewClient = new LongPressWebViewClient(){
            @Override
            public boolean shouldInterceptUrl(WebView view, String url) {
                initTitle(getString(R.string.title_reg_agreement));
                return handleUrl(view,url);
            }
        };
        mWebView.setWebViewClient(longPressWebViewClient);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            initTitle(getString(R.string.title_user_agreement));
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
