/*
 * Shows a web page in a full-screen dialog, configured from a LoadWebPageModel stored in the
 * fragment arguments. The dialog closes on load errors, SSL errors, logout, or a cancel reported
 * by the web helper. onViewCreated builds a CommonPageWebHelper that keeps a reference to this
 * fragment, so page script calls can dismiss it or run openBannerLink, and then loads bcData.url.
 * Navigations to app schemes, login and recharge links and .apk files are handled natively instead
 * of loading in the WebView. Event-bus registration in onViewCreated is paired with unregistration
 * in onDestroyView.
 */
package com.netease.cc.browser.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.R;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.browser.model.LoadWebPageModel;
import com.netease.cc.browser.util.CommonPageWebHelper;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.js.webview.WebViewUtils;
import com.netease.cc.pay.PaymentLauncher;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.ccscheme.CcSchemeHelper;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;

import webview.LongPressWebViewClient;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import login.tcp2.Router;
import login.tcp2.RouterRequest;

import app.stats2.JsonInfoBuilder;

import app.component.ServiceRegistry;

import app.services.AppUpdateService;

import scheme2.EmptySchemeAuthListener;

public class CommonWebPageDialogFragment extends BaseDialogFragment {

    /**
     * Read from the arguments in onViewCreated and null until then; openBannerLink does nothing
     * while it is null.
     */
    private LoadWebPageModel model;
    public static final String DATA_KEY = "key_data";

    private WebView webView;
    private CommonPageWebHelper webHelper;
    /**
     * Request code given to the login screen that CommonPageWebHelper.showLoginView starts.
     */
    public static final int REQUEST_CODE = 1024;

    /**
     * The model is stored as a Serializable under DATA_KEY, so it survives fragment recreation and
     * is read back in onViewCreated.
     */
    public static CommonWebPageDialogFragment newInstance(LoadWebPageModel model) {
        CommonWebPageDialogFragment fragment = new CommonWebPageDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(DATA_KEY, model);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Expects webView and webHelper to be assigned already, since it attaches listeners to both.
     */
    private void initWebView() {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // A zero color is fully transparent, so the dialog style shows behind any page area that
        // draws no background.
        webView.setBackgroundColor(0);
        webView.setWebViewClient(new LongPressWebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (StringUtils.isNotEmpty(url) && getActivity() != null) {
                    if (CcSchemeHelper.isCcScheme(url)) {
                        CcSchemeParseHelper.openScheme(getActivity(), url);
                        return true;
                    } else if (url.startsWith("mqqopensdkapi://")) {
                        return UiTools.openUri(getActivity(), url, true);
                    } else if (url.contains("ccwebview://personal")) {
                        int uid = StringUtils.toInt(url.substring(url.lastIndexOf("/") + 1));
                        Router.openUserInfo(uid, -2);
                        return true;
                    } else if ("ccwebview://recharge".equals(url)) {
                        // Users not logged in over TCP are sent to login instead of payment; both
                        // paths consume the URL.
                        if (UserConfig.isTcpLogin()) {
                            PaymentLauncher.startPayment(getContext());
                        } else {
                            Router.openLoginWithScene("");
                        }
                        return true;
                    } else if ("ccwebview://login".equals(url)) {
                        Router.openLoginWithScene("");
                        return true;
                    } else if (StringUtils.isNotEmpty(url) && url.endsWith(".apk")) {
                        AppUpdateService service = ServiceRegistry.getService(AppUpdateService.class);
                        if (service != null) {
                            service.download(url);
                            return true;
                        }
                    }
                    return handleUrl(getWebView(CommonWebPageDialogFragment.this), url);
                } else {
                    return false;
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // Any load error closes the dialog rather than leaving a broken page on screen.
                dismissAllowingStateLoss();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Reject pages with invalid certificates instead of loading them
                sslErrorHandler.cancel();
                // The dialog closes as well, so a canceled load never leaves an empty window open.
                dismissAllowingStateLoss();
            }

            @Override
            public boolean isLongPressEnabled() {
                // Turns off LongPressWebViewClient's long-press handling for this page.
                return false;
            }
        });
        // A cancel from the web helper closes the dialog.
        webHelper.setWebHelperListener(new EmptySchemeAuthListener() {
            @Override
            public void onCancel() {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_web_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        EventBusRegisterUtil.register(this);
        webView = (WebView) root.findViewById(R.id.webview);
        // The helper must exist before initWebView sets its listener. registerHandle runs before
        // any page loads, so script calls are handled from the first load.
        webHelper = new CommonPageWebHelper(getActivity(), webView, this);
        webHelper.registerHandle();
        initWebView();
        if (getArguments() != null) {
            model = (LoadWebPageModel) getArguments().getSerializable(DATA_KEY);
            // Nothing is loaded when the model, its bcData or its url is missing.
            if (model != null && model.bcData != null && StringUtils.isNotEmpty(model.bcData.url)) {
                WebViewUtils.loadUrl(webView, model.bcData.url);
                new JsonInfoBuilder().put("name", model.bcData.name).put(
                        "url", model.bcData.link).toJson();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegisterUtil.unregister(this);
        // Releases the helper together with the view; webHelper is assigned only in onViewCreated.
        webHelper.destroy();
    }

    /**
     * Static accessor the WebView client uses to pass this fragment's WebView to handleUrl.
     */
    public static WebView getWebView(CommonWebPageDialogFragment fragment) {
        return fragment.webView;
    }

    /**
     * Called from CommonPageWebHelper.openLinkUrl; it does nothing unless the fragment is attached
     * and bcData.link is non-empty. A cc scheme link opens in-app with the source tag
     * "mob-loadwindow-", because the format fills in an empty string. Any other link opens the
     * "bannerweb" route with the link and a redirect intent path.
     */
    public void openBannerLink() {
        if (getActivity() != null && model != null && model.bcData != null && StringUtils.isNotEmpty(model.bcData.link)) {
            String link = model.bcData.link;
            if (CcSchemeHelper.isCcScheme(link)) {
                CcSchemeParseHelper.openSchemeApp(getActivity(), link,
                        String.format("mob-loadwindow-%s", ""));
            } else {
                RouterRequest routerRequest = Router.createForClassName(AppContext2.getApplication(), "bannerweb");
                routerRequest.putString("linkurl", link);
                routerRequest.putSerializable("intentpath", IntentPath.REDIRECT_APP);
                routerRequest.start();
            }
            new JsonInfoBuilder().put("name", model.bcData.name).put("url", model.bcData.link).toJson();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window fills the screen in both directions and is styled by CommonWebPageDialog.
        return new DialogHelper.Builder().setActivity(getActivity())
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setStyle(R.style.CommonWebPageDialog)
                .create();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent eventType) {
        dismissAllowingStateLoss();
    }

}
