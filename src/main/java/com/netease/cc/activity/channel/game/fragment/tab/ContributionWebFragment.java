/*
 * Shows a web page whose URL comes from the fragment arguments, in a WebView with JavaScript
 * enabled. The view is bound in onCreateView, then onViewCreated reads the URL and sets up the
 * WebView. The chrome client and the room web helper are created only when an activity is
 * attached. Activity results are passed on to the chrome client, and onDestroyView detaches and
 * releases the client, helper and bindings.
 */
package com.netease.cc.activity.channel.game.fragment.tab;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.netease.cc.R;
import com.netease.cc.js.GameRoomWebHelper;
import com.netease.cc.js.webview.JsWebChromeClient;
import com.netease.cc.js.webview.WebViewUtils;
import com.netease.cc.rx.BaseRxFragment;
import com.tencent.smtt.sdk.WebView;

public class ContributionWebFragment extends BaseRxFragment {

    private static final String URL_KEY = "URL";
    @BindView(R.id.webview)
    public WebView mWebView;
    public String url;


    private GameRoomWebHelper webHelper;

    private Unbinder unbinder;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Wide viewport with overview mode fits the page to the view width; mixed content uses
        // compatibility mode.
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);

        mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        if (getActivity() != null) {
            // Assigned inline so onActivityResult and onDestroyView can reach it. Without an
            // activity, the client and the helper stay null, but the page still loads.
            mWebView.setWebChromeClient(chromeClient = new JsWebChromeClient(getActivity(), getActivity().getWindow()));
            webHelper = new GameRoomWebHelper(getActivity(), mWebView);
            webHelper.registerHandle();
        }
        // Loading comes last, after the chrome client and helper handlers are attached.
        WebViewUtils.loadUrl(mWebView, url);
    }

    private JsWebChromeClient chromeClient;


    public static ContributionWebFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        ContributionWebFragment f = new ContributionWebFragment();
        f.setArguments(bundle);
        return f;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are dropped when no chrome client was created.
        if(chromeClient!=null){
            chromeClient.onActivityResult2(requestCode,resultCode,data);
        }

    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contribution_web, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {

        // The WebViewClient and the helper are released before the super call, while the view
        // still exists.
        if (mWebView != null) {
            mWebView.setWebViewClient(null);
        }

        if (webHelper != null) {
            webHelper.destroy();
        }
        super.onDestroyView();
        try {
            unbinder.unbind();
        } catch (IllegalStateException e) {
            // 忽略: 已解绑时会抛出异常
        }
        // The chrome client is released last, after the views are unbound.
        if (chromeClient != null) {
            chromeClient.release();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Assumes the fragment was created through newInstance, so the arguments are present.
        url = getArguments().getString(URL_KEY);
        initWebView();
        view.setFocusableInTouchMode(true);
    }


}
