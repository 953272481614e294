/*
 * Hosts a web page inside the app and lets the user share it, taking the URL and share settings
 * either from a serialized banner object or from individual intent extras. onCreate wires the
 * views, reads the extras, attaches the web helper and clients, and defers the first load until
 * the WebView is about to draw. Share title, detail and image are filled in from several sources
 * over time: the launch extras, data the page pushes through onDataDelivered, and, as a fallback,
 * the finished page's own title. Clicking share opens a channel dialog and then shares through an
 * activity, a registered service or an external channel. Login events reload or close the page.
 */
package com.netease.cc.activity.banner;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.chat.ShareTarget;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.event.BannerActDestroyEvent;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.js.WebHelper;
import com.netease.cc.js.webview.WebViewUtils;
import com.netease.cc.message.share.CCShareActivity;
import com.netease.cc.message.share.ShareUtil;
import com.netease.cc.message.share.fragment.ShareChannelDialogFragment;
import com.netease.cc.model.BannerInfo;
import com.netease.cc.rx.BaseRxActivity;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.global.chat.ShareTicketInfo;
import com.netease.cc.share.ShareItemModel;
import com.netease.cc.share.ShareTools;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.HttpRequestUtil;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.ccscheme.CcSchemeHelper;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.pay.PaymentLauncher;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.tauth.Tencent;

import webview.CustomViewHelper;
import webview.LongPressWebViewClient;
import webview.ProgressWebChromeClient;

import app.room.ui.ShareCallback;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.ui.common.DensityUtil;

import java.io.File;

import shareimage.ShareImageUtil;
import share.ShareActionListener;

import app.imageload.EmptyImageListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.services.ZenvaRioService;
import app.services.AppUpdateService;
import app.services.IxtaRiaService2;

import scheme2.EmptySchemeAuthListener;

import app.component.ServiceRegistry;
import app.util6.ResHelper;
import login.tcp2.Router;
import rom.RomChecker;
import zalrebex.ui.NamedItem;

@CCRouterPath("bannerweb")
public class BannerActivity extends BaseRxActivity implements WebHelper.PageDataListener {

    /**
     * Tag used by every Logger call in this class.
     */
    private static final String TAG = "BannerActivity";

    private WebHelper webHelper;
    /**
     * Local file path of the downloaded share image; the external channels and the type 2 share
     * intent read it, so it stays empty until a download or the fallback in cacheShareImage sets
     * it.
     */
    private String localImagePath = "";//分享卡图片地址
    /**
     * Remote image URL as received, used for the ShareItemModel and the share ticket.
     */
    private String sharePicPath = "";  //分享卡图片url

    /**
     * Starts as the launch URL and is overwritten in onPageFinished, so sharing and login reloads
     * use the last page that finished loading.
     */
    public String pageUrl;
    /**
     * Launch URL, fixed after readIntentExtras, and posted with the destroy event.
     */
    private String baseUrl;

    private View rootView;
    private ProgressWebChromeClient webChromeClient;
    public WebView webView;
    public RelativeLayout topBarLayout;

    private Button shareButton;

    private BannerInfo bannerInfo;

    private String shareTitle;
    private String shareDetail;
    private String titleText;
    private String shareFrom;
    private boolean needShareCard;
    private TextView titleView;

    /**
     * Only the value 1 shows the share button; any other value hides it.
     */
    private int shareEnabled;

    private ImageView webviewCloseButton;

    /**
     * Compared against incoming NamedItem names to decide whether to reload.
     */
    private String activityId = "";

    private View closeButton;

    /**
     * Steps back through WebView history first and only closes the screen when there is no history
     * left.
     */
    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                exitBanner();
            }
        }
    };

    /**
     * Closes the screen at once, ignoring WebView history.
     */
    private final View.OnClickListener closeClickListener = v -> onBackClick(v);

    private final View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShareChannelDialogFragment shareDialog = new ShareChannelDialogFragment();
            shareDialog.showDialog(BannerActivity.this, getSupportFragmentManager(), new ShareCallback() {
                @Override
                public void onContentReady(ShareTarget shareInfo) {
                    // A null target means the dialog produced nothing to share, so the click is
                    // dropped.
                    if (shareInfo == null) {
                        return;
                    }
                    ShareItemModel shareItemModel = new ShareItemModel(shareTitle
                            , shareTitle
                            , pageUrl
                            , 3
                            , ShareTools.codeDashen
                            , sharePicPath);

                    // The ticket is attached only when the page asked for a share card through
                    // onDataDelivered.
                    if (needShareCard) {
                        shareItemModel.shareTicketInfo = ShareTicketInfo.createDefaultTicket(shareTitle,
                                shareFrom, pageUrl, sharePicPath);
                    }
                    IxtaRiaService2 ixtaRiaModule = ServiceRegistry.getService(IxtaRiaService2.class);
                    // Type 2 goes to CCShareActivity as an ACTION_SEND intent, carrying the local
                    // image path instead of the remote URL; every other type is handed to the
                    // registered service, and nothing happens if none is registered.
                    if (shareInfo.type == 2) {
                        Intent intent = new Intent(BannerActivity.this, CCShareActivity.class);
                        intent.setAction(Intent.ACTION_SEND);
                        final ShareItemModel model = new ShareItemModel(shareTitle, shareTitle, pageUrl, 3, ShareTools.codeDashen, localImagePath);
                        intent.putExtra("share", model);
                        BannerActivity.this.startActivity(intent);
                        return;
                    }
                    if (ixtaRiaModule != null) {
                        ixtaRiaModule.openIxtaRia(BannerActivity.this, shareInfo, shareItemModel, new ShareActionListener() {

                            @Override
                            public void onCancel() {
                                ToastUtil.show(AppContext2.getApplication(), ResHelper.getString4(R.string.text_share_cancel), Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onConfirm(ShareTarget target, ShareItemModel shareItem, String contentId) {
                                ToastUtil.show(AppContext2.getApplication(), ResHelper.getString4(R.string.text_share_success), Toast.LENGTH_SHORT);
                            }
                        });
                    }
                }

                @Override
                public void onChannelPicked(ShareTools.Channel channel) {//选择了一个具体的ShareChannel, 调用外站逻辑
                    String shareUrl = pageUrl;
                    if (StringUtils.isNotEmpty(shareUrl)) {
                        String connector = shareUrl.contains("?") ? "&" : "?";
                        shareUrl = StringUtils.appendParam(shareUrl, connector, StringUtils.format("source=%d", channel.ordinal()));
                    }
                    // Copy-link only puts the URL on the clipboard; the other channels share a
                    // webpage with the local image file.
                    if (channel == ShareTools.Channel.COPY_LINK) {
                        ShareUtil.copyText(shareUrl);
                        ToastUtil.show(AppContext2.getApplication(), ResHelper.getString4(R.string.text_share_copy_link_success), Toast.LENGTH_SHORT);
                    } else {
                        ShareTools.getInstance().shareWebpage(BannerActivity.this, channel, shareUrl,
                                shareTitle, shareDetail, localImagePath);
                    }
                }
            });
        }
    };

    /**
     * Sets only "linkurl", so readIntentExtras takes its extras branch, where share_enabled
     * defaults to 0 and the share button stays hidden.
     */
    public static Intent intentFor(final Context context, final String url) {
        Intent intent = new Intent(context, BannerActivity.class);
        intent.putExtra("linkurl", url);
        return intent;
    }

    private void onBackClick(View v) {
        exitBanner();
    }

    public static void startForUrl(final Context context, final String url) {
        context.startActivity(BannerActivity.intentFor(context, url));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The content view must be set before any findViewById call below.
        setContentView(R.layout.activity_banner);

        rootView = findViewById(R.id.root_view);
        applyStatusBarInset();

        webView = (WebView) findViewById(R.id.webview_banner);
        ProgressBar mProgress = (ProgressBar) findViewById(R.id.progress_webload);
        final ImageView backButton = (ImageView) findViewById(R.id.btn_topback);
        titleView = (TextView) findViewById(R.id.text_toptitle);
        closeButton = findViewById(R.id.btn_close);
        shareButton = findViewById(R.id.btn_share);
        topBarLayout = (RelativeLayout) findViewById(R.id.layout_common_top);

        webviewCloseButton = (ImageView) findViewById(R.id.webview_close);
        // Must run after the views are found, because the extras branch changes the top bar,
        // background and margins of views looked up above.
        readIntentExtras(intent);
        webHelper = new WebHelper(this, webView);
        webHelper.setActivityResultSubscriber(this);
        webHelper.registerHandle();
        webHelper.setPageDataDeliverListener(this);
        webHelper.setWebHelperListener(webHelperListener);

        webChromeClient = new ProgressWebChromeClient(this, getWindow());
        CustomViewHelper customViewHelper = new CustomViewHelper(getWindow());
        webChromeClient.setCustomViewHandler(customViewHelper);
        webChromeClient.setProgressBar(mProgress);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new BannerWebViewClient());
        WebViewUtils.setBackKeyListener(webView);
        WebHelper.supportZoom(webView);

        backButton.setOnClickListener(backClickListener);
        closeButton.setOnClickListener(closeClickListener);
        shareButton.setOnClickListener(shareClickListener);

        // Registered here and unregistered in onDestroy; the three onEvent handlers depend on it.
        EventBus.getDefault().register(this);

        // Runs after readIntentExtras so the hiddenNavigationBar flag in the URL overrides the
        // title_visibility extra.
        applyNoTitleBarMode();
        preloadWebView();
    }

    /**
     * Keeps the title bar, share data and close button in step with the page, and routes special
     * URLs to native screens.
     */
    public class BannerWebViewClient extends LongPressWebViewClient {

        @Override
        public void onPageFinished(WebView webview, String url) {
            super.onPageFinished(webview, url);
            // Records the URL that actually finished, which can differ from the launch URL after
            // redirects or navigation.
            pageUrl = url;
            // The page title fills the share title only when neither the extras nor the page data
            // set one; the share detail then copies that title if it is also empty.
            if (StringUtils.isEmpty(shareTitle)) {
                shareTitle = StringUtils.isNotEmpty(webview.getTitle()) ? webview.getTitle() : "";
                if (StringUtils.isEmpty(shareDetail)) {
                    shareDetail = shareTitle;
                }
            }
            // An explicit titleText, from extras or onTicket, takes precedence over the page
            // title; whichever is used, truncate is called with 13.
            titleView.setText(titleText == null ? (StringUtils.isNotEmpty(webview.getTitle()) ?
                    StringUtils.truncate(webview.getTitle(), 13) : "") : StringUtils.truncate(titleText, 13));
            if (shareEnabled == 1) {
                shareButton.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the button's space in the top bar.
                shareButton.setVisibility(View.INVISIBLE);
            }

            // The close button is only useful once there is history to skip past, so it is shown
            // only while canGoBack is true.
            refreshCloseButton();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of continuing.
            handler.cancel();
        }

        @Override
        public boolean isLongPressEnabled() {
            return true;
        }

        /**
         * Checks run in order and the first match wins; an empty or null URL returns false so the
         * WebView loads it itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (StringUtils.isNotEmpty(url)) {
                if (CcSchemeHelper.isCcScheme(url)) {
                    CcSchemeParseHelper.openScheme(BannerActivity.this, url);
                    return true;
                } else if (url.startsWith("mqqopensdkapi://")) {
                    return UiTools.openUri(BannerActivity.this,url,true);
                } else if (url.contains("ccwebview://personal")) {
                    final String param = url.substring(url.lastIndexOf("/") + 1);
                    Router.openUserInfo(StringUtils.parseInt(param), -2);
                    return true;
                } else if ("ccwebview://recharge".equals(url)) {
                    // Payment needs a TCP login, so a logged-out user is sent to the login screen
                    // instead.
                    if (UserConfig.isTcpLogin()) {
                        PaymentLauncher.startPayment(BannerActivity.this);
                    } else {
                        Router.openLogin();
                    }
                    return true;
                } else if ("ccwebview://login".equals(url)) {
                    Router.openLogin();
                    return true;
                } else if (StringUtils.isNotEmpty(url) && url.endsWith(".apk")) {//打开从web里面下载app
                    final AppUpdateService updateService = ServiceRegistry.getService(AppUpdateService.class);
                    if (updateService != null) {
                        updateService.download(url);
                    }
                    // Returns true even when no update service is registered, so the WebView never
                    // tries to load the .apk itself.
                    return true;
                }
                // URLs that none of the rules above match go to the inherited handling.
                return handleUrl(view, url);
            }
            return false;
        }
    }

    /**
     * Receives callbacks from the web helper that place the floating close button, set the title,
     * and close the screen.
     */
    private EmptySchemeAuthListener webHelperListener = new EmptySchemeAuthListener() {

        private void loadCloseIcon(boolean visible, int topMargin, int rightMargin, String url, ImageView closeIcon, int localResId) {
            if (closeIcon != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeIcon.getLayoutParams();
                // The layout params are reapplied only when a margin actually changes, which
                // avoids an extra layout pass.
                if (layoutParams.topMargin != topMargin || layoutParams.rightMargin != rightMargin) {
                    layoutParams.topMargin = topMargin;
                    layoutParams.rightMargin = rightMargin;
                    closeIcon.setLayoutParams(layoutParams);
                }
                onAuthChanged(visible);
                // localResId is the image shown when the remote icon cannot be loaded.
                BaseImgUtils.loadWithError(closeIcon, url, localResId);
            }
        }

        @Override
        public void onResult(boolean visible, int topMargin, int rightMargin, String icon) {
            loadCloseIcon(visible, topMargin, rightMargin, icon, webviewCloseButton, R.drawable.selector_btn_game_browser_close);
        }

        @Override
        public void onAuthChanged(boolean visiable) {
            if (webviewCloseButton == null) {
                return;
            }
            if (visiable) {
                webviewCloseButton.setVisibility(View.VISIBLE);
            } else {
                webviewCloseButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onTicket(String ticket) {
            super.onTicket(ticket);
            // A null ticket is stored as "", which is still non-null and so replaces the page
            // title in onPageFinished from then on.
            titleText = StringUtils.isNotEmpty(ticket) ? ticket : "";
            if (titleView != null) {
                titleView.setText(ticket);
            }

        }

        @Override
        public void onCancel() {
            // A cancel from the page closes the screen outright.
            finish();
        }
    };

    private void refreshCloseButton() {
        closeButton.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
    }

    /**
     * Passes the result to the chrome client, then the web helper, then any pending QQ share
     * listener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webChromeClient != null) {
            webChromeClient.onActivityResult2(requestCode, resultCode, data);
        }
        if (webHelper != null) {
            webHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (ShareTools.getInstance().getQqListener() != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareTools.getInstance().getQqListener());
            // The QQ listener is cleared after one use so a later result is not delivered to it
            // again.
            ShareTools.getInstance().clearQqListener();
        }
    }

    /**
     * Waits for the first pre-draw so the load starts once the WebView is laid out; the listener
     * removes itself, so this fires only once.
     */
    public void preloadWebView() {
        Logger.info(TAG, "preload url");
        webView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                webView.getViewTreeObserver().removeOnPreDrawListener(this);
                Logger.info(TAG, "webViewLoadUrl -> " + pageUrl);
                WebViewUtils.loadUrl(webView, HttpRequestUtil.appendAppVersionParam(pageUrl));
                // Returning true lets that frame draw normally.
                return true;
            }
        });
    }

    /**
     * A URL containing hiddenNavigationBar=1 swaps the top bar for the floating close button,
     * which then closes the screen.
     */
    private void applyNoTitleBarMode() {
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        String noTitleBar = "hiddenNavigationBar=1";
        if (pageUrl.contains(noTitleBar)) {
            topBarLayout.setVisibility(View.GONE);
            webviewCloseButton.setVisibility(View.VISIBLE);
            webviewCloseButton.setOnClickListener(closeClickListener);
        }
    }

    public static String appendNoTitleBar(String url) {
        if (url != null && !url.contains("hiddenNavigationBar=1")) {
            StringBuilder retUrl = new StringBuilder().append(url);
            if (url.contains("?")) {
                retUrl.append("&");
            } else {
                retUrl.append("?");
            }

            retUrl.append("hiddenNavigationBar=1");
            if (!RomChecker.shouldHideStatusBar()) {
                int top_i = DensityUtil.getStatusBarHeight(AppContext2.getApplication());
                retUrl.append("&").append("top_bar_h=").append(top_i);
            }
            return retUrl.toString();
        }
        return url;
    }

    /**
     * Every exit path ends here and simply finishes the activity.
     */
    private void exitBanner() {
        BannerActivity.this.finish();
    }

    /**
     * Receives share settings from the page: title and content replace the share title and detail
     * only when they are non-empty, and a non-empty pic starts a new image download.
     */
    @Override
    public void onDataDelivered(JSONObject jsonData) {
        if (jsonData != null) {
            String linkUrl = jsonData.optString("title");
            if (StringUtils.isNotEmpty(linkUrl)) {
                shareTitle = linkUrl;
            }
            String sharePic = jsonData.optString("content");
            if (StringUtils.isNotEmpty(sharePic)) {
                shareDetail = sharePic;
            }
            String pic = jsonData.optString("pic");
            if (StringUtils.isNotEmpty(pic)) {
                loadSharePicture(pic);
            }
            // Reset on every delivery: a message without these keys turns the share card off and
            // sets shareFrom to the empty string that optString returns.
            needShareCard = jsonData.optBoolean("need_share_card", false);
            shareFrom = jsonData.optString("share_from");
        }
    }

    /**
     * The service dialog is dismissed and the web helper destroyed before the destroy event is
     * posted with the launch URL.
     */
    @Override
    public void onDestroy() {
        ZenvaRioService service = ServiceRegistry.getService(ZenvaRioService.class);
        if (service != null) {
            service.dismissZenvaRioConsumeDialog();
        }
        webHelper.destroy();
        EventBus.getDefault().post(new BannerActDestroyEvent(baseUrl));
        // Unregistering here prevents login events from reaching a finished activity.
        EventBus.getDefault().unregister(this);
        if (webChromeClient != null) {
            webChromeClient.release();
        }
        super.onDestroy();
    }

    /**
     * The page gets no data or parameters from this screen; both callbacks return null.
     */
    @Override
    public JSONObject obtainData(JSONObject keys) {
        return null;
    }

    @Override
    public JSONObject obtainParameter() {
        return null;
    }

    /**
     * Logging out closes the page unless the web helper has noRefreshWithLogin set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        if (webHelper.noRefreshWithLogin) {
            return;
        }
        exitBanner();
    }

    /**
     * After login the current page reloads with the app-version parameter, unless
     * noRefreshWithLogin is set or there is no URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        if (webView != null && StringUtils.isNotEmpty(pageUrl)
                && !webHelper.noRefreshWithLogin) {
            WebViewUtils.loadUrl(webView, HttpRequestUtil.appendAppVersionParam(pageUrl));
        }
    }

    /**
     * Reloads only when both names are non-empty and equal, so an empty activityId never triggers
     * a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NamedItem namedItem) {
        if (namedItem != null &&
                !StringUtils.isEmpty(namedItem.name) &&
                !StringUtils.isEmpty(activityId) &&
                namedItem.name.equals(activityId) &&
                webView != null) {
            webView.reload();
        }
    }

    /**
     * Logs the new orientation only; the layout is not changed here.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.debug(TAG, "onConfigurationChanged isLanscape:" + DeviceInfo.isLandscapeOrientation2(this));
    }

    /**
     * A BANNER_INFO extra supplies URL, image and share fields; otherwise separate extras are
     * read, and only that branch handles title text, title visibility, background, half size and
     * orientation.
     */
    private void readIntentExtras(Intent intent) {
        try {
            // Reads from getIntent() while the other fields come from the intent parameter;
            // onCreate passes the same object, so both refer to one intent.
            final BannerInfo banner = (BannerInfo) getIntent().getSerializableExtra("BANNER_INFO");
            activityId = intent.getStringExtra("activity_id");
            String sharePic;
            if (banner != null) {
                bannerInfo = banner;
                pageUrl = banner.mLinkUrl;
                sharePic = banner.mSharePicPath;
                shareEnabled = banner.mShare_enabled;
                shareTitle = banner.mShareTitle;
                shareDetail = banner.mShareDetail;
            } else {
                pageUrl = intent.getStringExtra("linkurl");
                sharePic = intent.getStringExtra("picurl");
                shareTitle = intent.getStringExtra("title");
                titleText = intent.getStringExtra("title_text");

                shareDetail = intent.getStringExtra("description");
                shareEnabled = intent.getIntExtra("share_enabled", 0);
                boolean titleVisibility = intent.getBooleanExtra("title_visibility", true);
                if (topBarLayout != null) {
                    topBarLayout.setVisibility(titleVisibility ? View.VISIBLE : View.GONE);
                    webviewCloseButton.setOnClickListener(closeClickListener);
                }

                applyBrowserBackground(intent);
                applyHalfSizeMargin(intent);
                // 0 and 1 are applied; the default -1, or any other value, leaves the orientation
                // unchanged.
                int orientation = intent.getIntExtra("orientation", -1);
                if (orientation == 0) {
                    DeviceInfo.setOrientationSafely(this, 0);
                } else if (orientation == 1) {
                    DeviceInfo.setOrientationSafely(this, 1);
                }
            }
            // baseUrl is set to the launch URL here, before any page loads.
            baseUrl = pageUrl;
            loadSharePicture(sharePic);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage(), false);
        }
    }

    /**
     * A null URL leaves both image fields unchanged; otherwise the download runs on IO, its result
     * arrives on the main thread, and the subscription is composed with bindToEnd2.
     */
    private void loadSharePicture(final String pic) {
        if (pic == null) {
            return;
        }
        sharePicPath = pic;
        BaseImgUtils.downloadObservable(pic)
                .compose(RxTransformers.getIoMainTransformer())
                .compose(bindToEnd2())
                .subscribe(new NoErrorConsumer<Pair<String, File>>() {
                    @Override
                    public void onNext(Pair<String, File> pathPair) {
                        if (pathPair.second != null && pathPair.second.exists()) {
                            localImagePath = pathPair.second.getAbsolutePath();
                        } else {
                            // A missing file or a download error both fall back to
                            // cacheShareImage.
                            cacheShareImage(pic);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cacheShareImage(pic);
                    }
                });
    }

    private void cacheShareImage(@NonNull final String imageUri) {
        // Uses the default share picture at once, so a share started before the retry finishes
        // still has an image.
        localImagePath = ShareImageUtil.getDefaultSharePicPath();
        ImgLoadUtils.loadNoViewWithTarget(imageUri, new EmptyImageListener() {
                    @Override
                    public void onLoadComplete(String uri, View view, Bitmap loadedImage) {
                        super.onLoadComplete(uri, view, loadedImage);
                        // A second download is attempted only after the bitmap loads, and its file
                        // replaces the default path only if it exists.
                        if (loadedImage != null && StringUtils.isNotEmpty(imageUri)) {
                            BaseImgUtils.downloadObservable(imageUri)
                                    .compose(RxTransformers.getIoMainTransformer())
                                    .compose(bindToEnd2())
                                    .subscribe(new NoErrorConsumer<Pair<String, File>>() {
                                        @Override
                                        public void onNext(Pair<String, File> pathPair) {
                                            if (pathPair.second != null && pathPair.second.exists()) {
                                                localImagePath = pathPair.second.getAbsolutePath();
                                            }
                                        }
                                    });
                        }
                    }
                }


        );

    }



    /**
     * The status bar inset is fitted only in landscape, on versions below Android P, and when the
     * root view exists.
     */
    private void applyStatusBarInset() {
        if (DeviceInfo.isPortraitOrientation2(this)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return;
        }
        if (rootView == null) {
            return;
        }
        RomChecker.fitStatusBar(rootView);
    }

    private void applyBrowserBackground(Intent intent) {
        String backColor = intent.getStringExtra("browser_background_color");
        if (StringUtils.isNotEmpty(backColor)) {
            // A color without a leading '#' gets one first, e.g. "ff0000" is parsed as "#ff0000";
            // with no extra the background is white.
            int color =
                    backColor.startsWith("#") ? StringUtils.parseColor(backColor) : StringUtils.parseColor(String.format("#%s", backColor));
            rootView.setBackgroundColor(color);
        } else {
            rootView.setBackgroundColor(ResHelper.getColor2(R.color.white));
        }
        // The WebView is made transparent so the root color shows through behind the page.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
    }

    private void applyHalfSizeMargin(Intent intent) {
        boolean isHalf = intent.getBooleanExtra("half_size", false);
        if (isHalf) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            // Pushes the page down by half the screen height, e.g. 960 pixels on a 1920-pixel-tall
            // screen, so it fills only the lower half.
            layoutParams.topMargin = DeviceInfo.getScreenHeight() / 2;
            rootView.setLayoutParams(layoutParams);
        }
    }
}
