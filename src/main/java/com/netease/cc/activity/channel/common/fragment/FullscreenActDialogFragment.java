/*
 * Shows a full-screen web activity page inside a dialog fragment. onCreateView reads the URL from
 * the arguments, binds the views, registers for EventBus and builds the WebView, which stays
 * hidden until the page finishes. A JS bridge helper passes close-button settings to an auth
 * listener that moves, restyles or hides the close button. Fragments from addHiddenDialog keep a
 * FragmentManager, so they are revealed after a successful load or dismissed on failure;
 * showDialog adds one without it. Logout, the close button and bridge cancellation all dismiss the
 * dialog.
 */
package com.netease.cc.activity.channel.common.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.netease.cc.R;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.js.GameRoomWebHelper;
import com.netease.cc.js.webview.JsWebChromeClient;
import com.netease.cc.js.webview.WebViewUtils;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.HttpRequestUtil;
import com.netease.cc.util.ccscheme.CcSchemeHelper;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.common.ActivityViewUtils;

import app.dialog2.SafeDialog;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import app.log4.Logger2;

import scheme2.EmptySchemeAuthListener;

import webview.LongPressWebViewClient;

public class FullscreenActDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = "FullscreenActDialogFragment";

    private JsWebChromeClient chromeClient;
    private String url;
    private Unbinder unbinder;
    /**
     * Set only by addHiddenDialog; while it is null, showOrDismiss does nothing.
     */
    private FragmentManager fragmentManager;
    @BindView(R.id.root_layout)
    public View rootLayout;
    @BindView(R.id.webview)
    public WebView webView;

    @BindView(R.id.btn_act_close)
    public ImageView actCloseBtn;

    private GameRoomWebHelper webHelper;

    /**
     * Listener given to the web helper; only the cancel, result and auth-change callbacks act, and
     * the rest are empty.
     */
    private EmptySchemeAuthListener callback = new EmptySchemeAuthListener() {

        @Override
        public void onCancel() {
            dismissAllowingStateLoss();
        }

        @Override
        public void onSize(int width, int height, int anchorX, int anchorY) {
        }

        @Override
        public void onResult(boolean enableClose, int closeTop, int closeReight, String closeImage) {
            // Passes the page's top and right margins and image URL to the close button, with the
            // default close selector drawable as the fallback resource.
            applyCloseLayout(enableClose, closeTop, closeReight, closeImage, actCloseBtn, R.drawable.selector_btn_game_browser_close);
        }

        @Override
        public void onAuthChanged(boolean enableClose) {
            setCloseVisible(enableClose);
        }

        @Override
        public void onVisible(boolean visible) {
        }

        @Override
        public void onSuccess(boolean status, int errcode, int total, String tips, JSONObject json) {
        }

        @Override
        public void onTicket(String exchangeTicket) {
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        actCloseBtn.setOnClickListener(this);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Mixed content is always allowed, so http resources load inside an https page.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setBackgroundColor(Color.TRANSPARENT);

        //注册JS方法
        webHelper = new GameRoomWebHelper(this, webView);
        // The helper registers its JS handlers and takes the listener; this is how page calls
        // reach applyCloseLayout and setCloseVisible.
        webHelper.registerHandle();
        webHelper.setWebHelperListener(callback);

        webView.setWebViewClient(new LongPressWebViewClient() {

            @Override
            public void onPageFinished(WebView view, String webUrl) {
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }
                Logger2.d(TAG, String.format("通用全屏活动页面加载完成：%s", webUrl), true);
                // For a hidden fragment this reveals it; for one from showDialog it has no effect.
                showOrDismiss(true);
                super.onPageFinished(view, webUrl);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Errors in sub-resources are ignored; only a main-frame failure, or one with no
                // request, closes the dialog.
                if (webResourceRequest != null && !webResourceRequest.isForMainFrame()) {
                    return;
                }
                Logger2.d(TAG, "通用全屏活动页面加载失败", true);
                // This already dismisses; showOrDismiss(false) then dismisses again when a manager
                // is set.
                dismissAllowingStateLoss();
                showOrDismiss(false);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // The load is cancelled instead of going past the certificate error.
                sslErrorHandler.cancel();
                Logger2.d(TAG, String.format("通用全屏活动页面的https ssl验证 %s", sslError != null ? sslError.toString() : ""), true);
                // Only a fragment with a stored FragmentManager is dismissed here; one from
                // showDialog stays open with the cancelled load.
                showOrDismiss(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url1) {
                if (StringUtils.isNotEmpty(url1)) {
                    try {
                        // Links in the app's own scheme open natively and are consumed;
                        // mqqopensdkapi links go to UiTools.openUri, whose result decides whether
                        // the WebView skips them.
                        if (CcSchemeHelper.isCcScheme(url1)) {
                            CcSchemeParseHelper.openScheme(getActivity(), url1);
                            return true;
                        } else if (url1.startsWith("mqqopensdkapi://")) {
                            return UiTools.openUri(AppContext2.getApplication(), url1, true);
                        }
                    } catch (Exception e) {
                        // After a failure here the URL falls through to handleUrl, as all other
                        // URLs do.
                        Logger2.error(TAG, "shouldOverrideUrlLoading error", e, true);
                    }
                }
                return handleUrl(webView, url1);
            }
        });

        // The chrome client needs the dialog's window, so without a dialog none is created and
        // onActivityResult has nothing to forward to.
        if (getDialog() != null) {
            chromeClient = new JsWebChromeClient(getActivity(), getDialog().getWindow());
            webView.setWebChromeClient(chromeClient);
        }

        // Hidden until onPageFinished makes it visible again.
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        // The stored URL is loaded with an app-version parameter added by HttpRequestUtil.
        WebViewUtils.loadUrl(webView, HttpRequestUtil.appendAppVersionParam(url));
        Logger2.d(TAG, String.format("通用全屏活动页面加载web地址： %s", url), true);
    }

    private void applyCloseLayout(boolean enableClose, int closeMarginTop, int closeMarginRight,
                                  String closeHotUrl, ImageView actCloseBtn, int defaultResId) {
        if (actCloseBtn != null) {
            // The cast needs the close button to sit in a RelativeLayout; layout params are
            // reassigned only when a margin actually changes.
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) actCloseBtn.getLayoutParams();
            if (l.topMargin != closeMarginTop || l.rightMargin != closeMarginRight) {
                l.topMargin = closeMarginTop;
                l.rightMargin = closeMarginRight;
                actCloseBtn.setLayoutParams(l);
            }
            setCloseVisible(enableClose);
            BaseImgUtils.loadWithError(actCloseBtn, closeHotUrl, defaultResId);
        }
    }

    private void setCloseVisible(boolean enableClose) {
        if (actCloseBtn != null) actCloseBtn.setVisibility(enableClose ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns null without a manager. The tag joins the class's simple name with the URL, so each
     * URL gets its own tag; no FragmentManager is stored, so load results never show or dismiss
     * this instance.
     */
    public static BaseDialogFragment showDialog(FragmentManager fragmentManager, String url) {
        if (fragmentManager == null) {
            return null;
        }
        FullscreenActDialogFragment dialogFragment = new FullscreenActDialogFragment();
        Bundle bundle = new Bundle();
        // Stored as Serializable but read back with getString in onCreateView, which works because
        // the value is a String.
        bundle.putSerializable("url", url);
        dialogFragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialogFragment, FullscreenActDialogFragment.class.getSimpleName() + url);
        transaction.commitAllowingStateLoss();
        return dialogFragment;
    }

    public static void addHiddenDialog(FragmentManager fragmentManager, String url) {
        if (fragmentManager == null) {
            return;
        }
        FullscreenActDialogFragment dialogFragment = new FullscreenActDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("url", url);
        dialogFragment.setArguments(bundle);
        // Keeping the manager lets showOrDismiss reveal this fragment after the page loads or
        // dismiss it when loading fails.
        dialogFragment.fragmentManager = fragmentManager;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialogFragment, FullscreenActDialogFragment.class.getSimpleName() + url);
        // Added and hidden in one transaction, so the dialog stays unseen while the page loads.
        transaction.hide(dialogFragment).commitAllowingStateLoss();
    }

    public void showOrDismiss(boolean show) {
        if (fragmentManager == null) {
            return;
        }
        if (show) {
            fragmentManager.beginTransaction().show(this).commitAllowingStateLoss();
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (chromeClient != null) {
            chromeClient.onActivityResult2(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_act_close) {
            dismissAllowingStateLoss();
        }
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new SafeDialog(getActivity(), R.style.FullscreenActDialogFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fullscreeb_act, container, false);
        // Views are bound on the inflated layout, but the fragment returns whichever view
        // ActivityViewUtils picks for the activity.
        View root = ActivityViewUtils.findViewForActivity(getActivity(), rootView);
        unbinder = ButterKnife.bind(this, rootView);
        // This registration pairs with the unregistration in onDestroyView.
        EventBusRegisterUtil.register(this);

        // A missing url argument becomes an empty string; initWebView needs the url and the bound
        // views, so it runs after both are set.
        url = getArguments().getString("url", "");
        initWebView();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Bridge and chrome client are released before the view bindings are cleared.
        if (webHelper != null) {
            webHelper.destroy();
        }

        if (chromeClient != null) {
            chromeClient.release();
        }

        // unbind throws IllegalStateException once bindings are cleared; swallowing it keeps a
        // second teardown from crashing.
        try {
            unbinder.unbind();
        } catch (IllegalStateException e) {

        }

        EventBusRegisterUtil.unregister(this);
    }

    /**
     * Any logout event closes the page, handled on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        dismissAllowingStateLoss();
    }
}
