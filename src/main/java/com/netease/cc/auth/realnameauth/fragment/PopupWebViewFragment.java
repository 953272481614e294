/*
 * Shows a web page inside a full-screen dialog with a title bar and a close button. A caller uses
 * showPopup or newInstance, which stores the URL in the fragment arguments. onViewCreated reads
 * the URL back, configures and loads the web view, and installs a client that copies each finished
 * page's title into the header and toasts load errors. While the dialog is up, the back key walks
 * the page history before it closes anything, and onDestroyView detaches the client and releases
 * the web view before the view bindings are cleared.
 */
package com.netease.cc.auth.realnameauth.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.netease.cc.js.webview.WebViewUtils;
import com.netease.cc.main.R;
import com.netease.cc.main.R2;
import com.netease.cc.util.dialog.dialog.FullScreenDialogFragment;
import com.netease.cc.util.ToastUtil;
import com.tencent.smtt.sdk.WebView;

import webview.LongPressWebViewClient;

import dialog.DialogHelper;

import app.ui.common.AppContext2;

public class PopupWebViewFragment extends FullScreenDialogFragment {

    /**
     * Argument key shared by newInstance, which writes the URL, and onViewCreated, which reads it.
     */
    private static final String URL_KEY = "URL";
    /**
     * Filled from the arguments in onViewCreated; it must be set before setupWebView runs, because
     * that method loads it.
     */
    public String url;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    @BindView(R2.id.tv_page_title)
    public TextView mTvPageTitle;

    @BindView(R2.id.btn_close)
    public ImageView mBtnClose;

    @BindView(R2.id.webView)
    public WebView mWebView;

    /**
     * Enables JavaScript, zoom controls and a wide, zoomed-out viewport, and allows mixed HTTP and
     * HTTPS content in compatibility mode, then starts loading url.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        WebViewUtils.loadUrl(mWebView, url);
    }

    /**
     * Consumes the back key while the page has history, so the dialog stays open. Both the down
     * and up events are consumed, but only the up event steps back, so one press moves back
     * exactly one page. With no history it returns false and the dialog handles back as usual.
     */
    private boolean handleDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                mWebView.goBack();
            }
            return true;
        }

        return false;
    }

    /**
     * Keeps the URL in the arguments bundle rather than a field, so it is still available when the
     * system recreates the fragment.
     */
    public static PopupWebViewFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        PopupWebViewFragment fragment = new PopupWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void showPopup(FragmentActivity activity, FragmentManager fm, String url) {
        PopupWebViewFragment dialog = newInstance(url);
        if (null != dialog) {
            DialogHelper.showDialog(activity, fm, dialog);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The dialog and its window may be absent, so both are checked before the animation style
        // and key listener are set.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.PopAnim;
            getDialog().setOnKeyListener((dialog, keyCode, event) -> handleDialogKey(dialog, keyCode, event));
        }
    }

    @OnClick(R2.id.btn_close)
    public void onClick() {
        // Dismisses even if state was already saved, so a tap late in the lifecycle does not
        // throw.
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pop_up_webview, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears the client first so the title and error callbacks stop firing while the web view
        // is being destroyed.
        if (mWebView != null) {
            mWebView.setWebViewClient(null);
        }
        WebViewUtils.destroyWebView(mWebView);

        super.onDestroyView();

        // The generated binding throws IllegalStateException on a second unbind; that case is
        // ignored.
        try {
            unbinder.unbind();
        } catch (IllegalStateException e) {

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must precede setupWebView, which loads this value.
        url = getArguments().getString(URL_KEY);
        setupWebView();
        view.setFocusableInTouchMode(true);
        mWebView.setWebViewClient(new LongPressWebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

                // The binding may already have cleared this field if the page finishes after the
                // view is destroyed.
                if (mTvPageTitle != null) {
                    mTvPageTitle.setText(webView.getTitle());
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // Shows the error description passed as the third argument.
                ToastUtil.showToast(AppContext2.getApplication(), s, Toast.LENGTH_SHORT);
            }
        });
    }
}
