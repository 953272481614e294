/*
 * Shows one popup ad item in one of two forms: an SVGA animation with a sized click area and a
 * close button when linkType is 2, or otherwise a web page in a WebView. showAd stores the item
 * and the FragmentManager, and onViewCreated makes the same choice again, since the views may not
 * exist when showAd runs. The fragment appears and disappears through show and hide transactions
 * on the stored manager. Clicking the SVGA area releases the animation and switches to the web ad
 * when logged in, and starts login otherwise. WebView navigation catches app schemes, internal
 * ccwebview links and apk downloads.
 */
package com.netease.cc.adpopup;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.adpopup.js.AdPopupWebHelper;
import com.netease.cc.base.BaseFragment;
import com.netease.cc.common.adpop.AdPopupItemModel;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.js.webview.WebViewUtils;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.main.R;
import com.netease.cc.pay.PaymentLauncher;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.widget.SvgaPlayer;
import com.netease.cc.widget.svgaimageview.SvgaImageUtil;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.ccscheme.CcSchemeHelper;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;

import app.component.ServiceRegistry;
import app.services.AppUpdateService;
import app.ui.common.AppContext;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import webview.LongPressWebViewClient;

import broadcast.BroadcastEventSubscriber;

import login.tcp2.Router;
import login.tcp2.RouterRequest;

public class AdPopupFragment extends BaseFragment {

    private static final String TAG = "AdPopupFragment";
    public static final int DEFAULT_TYPE = 0;
    private AdPopupItemModel adItem;
    /**
     * Needed by updateAdVisibility; while it is null, show and hide requests are ignored.
     */
    private FragmentManager adFragmentManager;

    private AdPopupWebHelper webHelper;
    private WebView webView;
    private RelativeLayout svgaMainLayout;
    private View svgaClickView;
    private ImageView svgaCloseButton;
    private FrameLayout svgaContainer;

    /**
     * Created on demand and set back to null by releaseSvga. playSvga and its callbacks compare
     * against this field to drop playback for a view that was replaced or released.
     */
    private SVGAImageView svgaView;

    private void bindViews(View rootView) {
        svgaMainLayout = rootView.findViewById(R.id.layout_svga_main);
        svgaCloseButton = rootView.findViewById(R.id.iv_svga_close);
        svgaContainer = rootView.findViewById(R.id.layout_svga_container);
        svgaClickView = rootView.findViewById(R.id.layout_svga_click);
        svgaClickView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View view) {
                if (UserConfig.isTcpLogin()) {
                    releaseSvga();
                    svgaMainLayout.setVisibility(View.GONE);
                    showWebAd();
                } else {
                    // Not logged in: the ad stays on screen and login starts with a callback tag
                    // and request code 0.
                    Router.createLogin(getActivity())
                            .putString("callback", "AdPopupFragment")
                            .setRequestCode(0)
                            .start();
                }
            }
        });

        // Clicks on the dimmed area outside the click view and close button are consumed and do
        // nothing, so they do not dismiss the popup.
        svgaMainLayout.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // 捕获点击事件，防止事件
            }
        });

        svgaCloseButton.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Hides the fragment and stops the animation; reportEvent is only used on the show
                // path, so closing reports no action here.
                AdPopupFragment.this.setAdVisible(false);
            }
        });
    }

    private void initWebView(View rootView) {
        webView = rootView.findViewById(R.id.webview);
        webHelper = new AdPopupWebHelper(this, webView);
        // Activity results reach the helper through onActivityResult below.
        webHelper.setActivityResultSubscriber(this);
        webHelper.registerHandle();

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Allow loading http content in https pages
        webView.getSettings().setMixedContentMode(0);
        webView.setBackgroundColor(android.graphics.Color.TRANSPARENT);

        webView.setWebViewClient(new LongPressWebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Any page load error hides the whole popup.
                AdPopupFragment.this.setAdVisible(false);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // SSL errors always cancel the load rather than proceeding.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Checks run in order: app scheme, QQ open-SDK scheme, personal page, recharge,
                // login, apk, then handleUrl. An empty URL or a detached fragment returns false,
                // which lets the WebView load the URL itself.
                if (StringUtils.isNotEmpty(url) && getActivity() != null) {
                    if (CcSchemeHelper.isCcScheme(url)) {
                        CcSchemeParseHelper.openScheme(getActivity(), url);
                        return true;
                    } else if (url.startsWith("mqqopensdkapi://")) {
                        return UiTools.openUri(getActivity(), url, true);
                    }
                    //个人主页跳转地址重定义
                    else if (url.contains("ccwebview://personal")) {
                        Router.openUserInfo(StringUtils.toInt(url.substring(url.lastIndexOf("/") + 1)), -2);
                        return true;
                    } else if ("ccwebview://recharge".equals(url)) {
                        if (UserConfig.isTcpLogin()) {
                            PaymentLauncher.startPayment(getContext());
                        } else {
                            Router.openLoginWithScene("");
                        }
                        return true;
                    } else if ("ccwebview://login".equals(url)) {
                        Router.openLoginWithScene("");
                        return true;
                    }
                    // An apk link is caught here only when an AppUpdateService is registered;
                    // otherwise it falls through to handleUrl.
                    if (StringUtils.isNotEmpty(url) && url.endsWith(".apk")) {
                        AppUpdateService updateService = ServiceRegistry.getService(AppUpdateService.class);
                        if (updateService != null) {
                            updateService.download(url);
                            return true;
                        }
                    }
                    return handleUrl(AdPopupFragment.this.webView, url);
                }
                return false;
            }

            @Override
            public boolean isLongPressEnabled() {
                // 禁用长按
                return false;
            }
        });
    }

    /**
     * Needs the item and the views, so it does nothing when called before onViewCreated. An
     * existing SVGA view is reused with its animation stopped. The click view and dimmed
     * background only appear once a clip loads, in playSvga.
     */
    private void showSvgaAd() {
        if (adItem == null || svgaMainLayout == null || svgaClickView == null) {
            return;
        }

        if (svgaView == null) {
            svgaView = new SVGAImageView(getContext());
            svgaContainer.addView(svgaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            svgaView.stopAnimation(true);
        }

        svgaMainLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) svgaClickView.getLayoutParams();
        // Item sizes are halved before the dp conversion; for example, svgaClickWidth 300 becomes
        // a 150dp wide click area.
        layoutParams.width = DensityUtil.dpToPx(AppContext.getApplication(), adItem.svgaClickWidth / 2f);
        layoutParams.height = DensityUtil.dpToPx(AppContext.getApplication(), adItem.svgaClickHeight / 2f);
        // Unknown or missing positions use the end edge, the same as "right_bottom".
        int rulePos = RelativeLayout.ALIGN_PARENT_END;
        if (StringUtils.isNotEmpty(adItem.svgaPos)) {
            switch (adItem.svgaPos) {
                case "center_bottom":
                    rulePos = RelativeLayout.CENTER_HORIZONTAL;
                    break;
                case "left_bottom":
                    rulePos = RelativeLayout.ALIGN_PARENT_START;
                    break;
                case "right_bottom":
                default:
                    rulePos = RelativeLayout.ALIGN_PARENT_END;
                    break;
            }
        }

        layoutParams.addRule(rulePos);
        svgaClickView.setLayoutParams(layoutParams);
        // Shows the fragment without reporting action 1.
        AdPopupFragment.this.updateAdVisibility(true, false);
        // The begin clip plays once, then the end clip loops without end.
        playSvga(svgaView, adItem.svgaBegin, 1, adItem.svgaEnd);
    }

    /**
     * Plays url loops times (0 or less without end), then nextUrl without end. A clip that fails
     * to load is skipped. The click area and dimmed background appear once a clip has loaded.
     */
    private void playSvga(final SVGAImageView view, String url, int loops, final String nextUrl) {
        // Stops a queued or chained call for a view that has since been released or replaced.
        if (view != svgaView) {
            return;
        }
        // A missing clip is skipped: the next one starts looping without end, and its null next
        // URL ends the chain.
        if (StringUtils.isEmpty(url)) {
            if (nextUrl != null) {
                playSvga(view, nextUrl, 0, null);
            }
            return;
        }
        view.setLoops(loops);
        SvgaPlayer.newBuilder(view)
                .setParser(SvgaImageUtil.createParser(getContext()))
                .setUrl(url)
                .setCallback(new SvgaPlayer.EmptyPlayerCallback() {
                    @Override
                    public void onSuccess(SVGAVideoEntity entity) {
                        if (view == svgaView) {
                            svgaClickView.setVisibility(View.VISIBLE);
                            svgaMainLayout.setBackgroundColor(ResHelper.getColor2(R.color.color_80000000));
                        }
                    }
                })
                .setFinishCallback(new SvgaPlayer.FinishCallback() {
                    @Override
                    public void onFinished() {
                        // Only the begin clip has a nextUrl, so the chain is at most two clips
                        // long. The recursive call repeats the stale-view check.
                        if (nextUrl != null) {
                            playSvga(view, nextUrl, 0, null);
                        }
                    }
                })
                .build()
                .play();
    }

    /**
     * Nulling the field makes pending callbacks for the old view do nothing.
     */
    private void releaseSvga() {
        if (svgaView != null) {
            svgaView.stopAnimation(true);
            svgaContainer.removeView(svgaView);
            svgaView = null;
        }
    }

    /**
     * The fragment is hidden right after the load starts, and also on any exception, so the page
     * is not on screen until setAdVisible(true) is called.
     */
    private void showWebAd() {
        if (adItem == null) {
            return;
        }
        if (svgaMainLayout != null) {
            svgaMainLayout.setVisibility(View.GONE);
        }
        try {
            webView.setVisibility(View.VISIBLE);
            WebViewUtils.loadUrl(webView, adItem.url);
            AdPopupFragment.this.setAdVisible(false);
        } catch (Exception e) {
            AdPopupFragment.this.setAdVisible(false);
        }
    }

    public void hideAd() {
        if (svgaMainLayout != null) {
            svgaMainLayout.setVisibility(View.GONE);
        }

        if (webView != null) {
            webView.setVisibility(View.GONE);
            // Loading an empty URL drops the current page. reportEvent is false here.
            WebViewUtils.loadUrl(webView, "");
        }
        updateAdVisibility(false, false);
    }

    public FragmentManager getAdFragmentManager() {
        return adFragmentManager;
    }

    /**
     * Same path as a logged-in click on the SVGA area. It needs onViewCreated to have run, since
     * svgaMainLayout is used without a null check.
     */
    public void closeAd() {
        releaseSvga();
        svgaMainLayout.setVisibility(View.GONE);
        showWebAd();
    }

    /**
     * App-scheme links open in the app with source "mob-loadwindow-" plus the item name. Join-room
     * links are saved through GlobalService instead of being reported. Any other link opens the
     * "bannerweb" page, adding share extras only when canShare is 1, and is reported as a click.
     */
    public void handleAdClick() {
        if (adItem == null || getActivity() == null) {
            return;
        }
        if (StringUtils.isNotEmpty(adItem.linkUrl)) {
            if (CcSchemeHelper.isCcScheme(adItem.linkUrl)) {
                FragmentActivity activity = getActivity();
                CcSchemeParseHelper.openSchemeApp(activity, adItem.linkUrl, String.format("mob-loadwindow-%s", adItem.name));
                if (adItem.linkUrl.contains("join-room")) {
                    GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
                    if (globalService != null) {
                        globalService.saveSetting(adItem.linkUrl, adItem.name);
                    }
                } else {
                    BusinessUtil.reportClick(adItem.name, adItem.linkUrl, -2, -2, -2);
                }
            } else {
                RouterRequest routerRequest = Router.createForClassName(AppContext.getApplication(), "bannerweb");
                routerRequest.putString("linkurl", adItem.linkUrl);
                if (adItem.canShare == 1) {
                    routerRequest.putInt("share_enabled", adItem.canShare);
                    routerRequest.putString("picurl", adItem.sharePic);
                    routerRequest.putString("title", adItem.shareTitle);
                    routerRequest.putString("description", adItem.shareDetail);
                }
                routerRequest.putSerializable("intentpath", IntentPath.REDIRECT_APP);
                routerRequest.start();
                BusinessUtil.reportClick(adItem.name, adItem.linkUrl, -2, -2, -2);
            }
        }
    }

    public void reportAdClose() {
        if (adItem == null) {
            return;
        }
        // Action codes in this class: 1 for show, 2 for click, 3 for close.
        BroadcastEventSubscriber.reportAction(adItem.actId, 3);
    }

    public void reportAdClick() {
        if (adItem == null) {
            return;
        }
        BroadcastEventSubscriber.reportAction(adItem.actId, 2);
    }

    /**
     * Stores the item even when it is null, which clears the previous one. Display then waits for
     * onViewCreated if the views do not exist yet.
     */
    public void showAd(FragmentManager fragmentManager, AdPopupItemModel adItem) {
        this.adItem = adItem;
        this.adFragmentManager = fragmentManager;
        if (adItem != null) {
            if (adItem.linkType == 2) {
                showSvgaAd();
            } else {
                showWebAd();
            }
        }
    }

    public void setAdVisible(boolean visible) {
        updateAdVisibility(visible, true);
    }

    /**
     * Showing needs the app in the foreground; the show report goes out only when the transaction
     * is made. Action 1 is still reported when reportEvent is set, even if the app was in the
     * background. commitAllowingStateLoss lets the change go through after the activity state has
     * been saved.
     */
    public void updateAdVisibility(boolean visible, boolean reportEvent) {
        if (adFragmentManager == null) {
            return;
        }
        if (visible) {
            if (AppContext.isAppInForeground(AppContext.getTopActivity())) {
                adFragmentManager.beginTransaction().show(this).commitAllowingStateLoss();
                if (adItem != null)
                    BusinessUtil.reportShow(adItem.name, adItem.linkUrl);
            }
            if (reportEvent) {
                if (adItem != null)
                    BroadcastEventSubscriber.reportAction(adItem.actId, 1);
            }
        } else {
            if (svgaView != null) {
                svgaView.stopAnimation(true);
            }
            adFragmentManager.beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the web helper, which was set as the activity result subscriber in
        // initWebView.
        if (webHelper != null) {
            webHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_act_guide, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (webHelper != null) {
            webHelper.destroy();
        }
        // Releases the SVGA view so pending playback callbacks find a null field and do nothing.
        releaseSvga();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        initWebView(view);

        // No item yet means showAd has not run; it will pick the form when it does.
        if (adItem == null) {
            return;
        }

        if (adItem.linkType == 2) {
            showSvgaAd();
        } else {
            showWebAd();
        }
    }
}
