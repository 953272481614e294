/*
 * Hosts a web view inside a fragment, loading the link from a WebBrowserBundle passed as arguments
 * and adding share and close buttons and a progress bar. onViewCreated parses the bundle and
 * starts fetching the share picture, then bindViews finds the views, applies the bundle flags,
 * builds a WebHelper, installs the chrome and view clients and loads the page. The two static
 * client classes reach the anonymous WebBrowserCallback only through weak references, forwarding
 * page start, progress, finish and error so it can update this fragment's views. Page scripts call
 * back through the helper listener and the PageDataListener methods, editing the bundle's title,
 * description, link and share picture, which the share dialog reads later. EventBus events trigger
 * reloads.
 */
package com.netease.cc.browser.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import app.chat.ShareTarget;

import app.room.ui.ShareCallback;

import app.audio.event.FlagEvent;

import app.config4.ConfigHelper;

import app.component.ServiceRegistry;

import app.imageload.EmptyImageListener;

import app.services.AppUpdateService;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import browser.WebBrowserCallback;
import browser.WebBrowserListener;

import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID2Event;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.js.WebHelper;
import com.netease.cc.js.webview.WebViewUtils;
import com.netease.cc.message.share.ShareUtil;
import com.netease.cc.message.share.fragment.ShareChannelDialogFragment;
import com.netease.cc.pay.PaymentLauncher;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.share.ShareChannelItem;
import com.netease.cc.share.ShareTools;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.HttpRequestUtil;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.ccscheme.CcSchemeHelper;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.anim.AnimUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import shareimage.ShareImageUtil;

import login.tcp2.Router;

import com.netease.cc.common.tcp.event.base.GameRoomEvent;

import scheme2.EmptySchemeAuthListener;

import webview.CustomViewHelper;
import webview.LongPressWebViewClient;
import webview.ProgressWebChromeClient;

import webbrowser.WebBrowserUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WebBrowserFragment extends BaseRxFragment implements WebHelper.PageDataListener, View.OnClickListener {

    private static final String TAG = "WebBrowserFragment";

    private WebView webView;

    private ProgressBar progressBar;

    private View loadingFailView;

    private ImageView shareButton;

    private ImageView closeButton;

    /**
     * Absolute path of the image handed to share targets. It starts empty and is set either to a
     * downloaded file or, when the download fails, to the default share picture path.
     */
    private String sharePicPath = "";

    /**
     * URL whose download has already been retried once, so a failing picture URL goes through
     * loadSharePic at most twice in a row.
     */
    private String retriedSharePicUrl;

    /**
     * Button bitmaps filled by imageListener after scaling to 44 dp. A selector is built only once
     * both the normal and pressed bitmap of a pair are present.
     */
    private Bitmap shareBitmap = null;

    private Bitmap sharePressBitmap = null;

    private Bitmap closeBitmap = null;

    private Bitmap closePressBitmap = null;

    /**
     * One-shot flag: only the first page start hides the view, and onPageFinished fades it back
     * in. Later navigations leave the view visible.
     */
    private boolean hideWebOnStart = true;

    /**
     * Parsed from the arguments in loadBundleFromArguments. It stays null when no arguments were
     * set, and most readers check for that.
     */
    @Nullable
    private WebBrowserBundle bundle;

    private WebHelper webHelper;

    /**
     * Set through setWindow before the view is created. createChromeClient passes it on and needs
     * it before it can attach the fullscreen video handler.
     */
    private Window window;

    private BrowserChromeClient chromeClient;

    /**
     * Kept so that a listener set before bindViews creates the WebHelper is still applied then.
     */
    private WebHelper.OnPageLoadListener pageLoadListener;

    /**
     * Subscription that drives the simulated progress ticks started in startProgress. Any real
     * progress report disposes it, and so does reaching 90.
     */
    private io.reactivex.disposables.Disposable progressDisposable;

    /**
     * Receives close, size, visibility and ticket requests and page data queries. Every use checks
     * for null, so the fragment runs without one.
     */
    private WebBrowserListener listener;

    /**
     * The static clients reach this callback only through weak references. Because this field
     * holds it strongly, it lives exactly as long as the fragment does.
     */
    private WebBrowserCallback callback = new WebBrowserCallback() {
        @Override
        public Activity getActivity() {
            return WebBrowserFragment.this.getActivity();
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            // Real progress always stops the simulated ticking so the two never write to the bar
            // at the same time.
            RxUtils.disposeAll(progressDisposable);
            // At 100 the bar is hidden. Reports from 91 to 99 re-show a hidden bar unless the
            // bundle hides it and set its value, so 95 shows 95. Reports of 90 or less only stop
            // the ticks.
            if (progress == 100) {
                UiTools.setViewVisibility(progressBar, View.GONE);
            } else {
                if (progress > 90) {
                    if (progressBar != null) {
                        if (progressBar.getVisibility() == View.GONE) {
                            progressBar.setVisibility(bundle.isHideProgressBar() ? View.GONE : View.VISIBLE);
                        }
                        progressBar.setProgress(progress);
                    }
                }
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // An empty bundle title is filled from the page title, and an empty description from
            // that title, so the share dialog has text. With an empty bundle title and a page
            // titled "Event", both become "Event".
            if (bundle != null && webView != null) {
                if (StringUtils.isEmpty(bundle.getTitle())) {
                    bundle.setTitle(StringUtils.isNotEmpty(webView.getTitle()) ? webView.getTitle() : "");
                    if (StringUtils.isEmpty(bundle.getDescription())) {
                        bundle.setDescription(bundle.getTitle());
                    }
                }
                // The share button appears only when the share flag equals 1. onDataDelivered sets
                // the flag to 1 when the page supplies a title.
                if (bundle.getShareEnabled() == 1) {
                    if (shareButton != null) {
                        shareButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (shareButton != null) {
                        shareButton.setVisibility(View.GONE);
                    }
                }
            }
            // Pairs with hideWebViewOnStart: the view hidden at first start fades in over 200 ms,
            // with no delay, once loading finishes.
            if (WebBrowserFragment.this.webView != null && WebBrowserFragment.this.webView.getVisibility() != View.VISIBLE) {
                AnimUtils.fadeIn(WebBrowserFragment.this.webView, 200L, 0L);
            }
        }

        @Override
        public void showLoadingFail() {
            if (loadingFailView != null) {
                loadingFailView.setVisibility(View.VISIBLE);
            }
            if (webView != null) {
                // Replaces whatever the failed load left in the view with an empty HTML document
                // while the failure layout is shown.
                webView.loadData("", "text/html", "UTF-8");
            }
        }

        @Override
        public void startProgress() {
            if (progressBar != null) {
                // 根据bundle判断进度条是否隐藏
                progressBar.setVisibility(bundle.isHideProgressBar() ? View.GONE : View.VISIBLE);
                // Simulated progress runs only when the bar is visible. It resets to 0 and adds 1
                // every 10 ms on the main thread, and bindToEnd2 ties it to the fragment's
                // lifetime.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setProgress(0);
                    RxUtils.disposeAll(progressDisposable);
                    progressDisposable =
                            io.reactivex.Observable
                                    .interval(10L, 10L, TimeUnit.MILLISECONDS)
                                    .compose(RxTransformers.getIoMainTransformer())
                                    .compose(WebBrowserFragment.this.bindToEnd2())
                                    .subscribe(tick -> {
                                        int progress = progressBar.getProgress() + 1;
                                        // The ticks stop at 90, leaving higher values to real
                                        // reports. Starting from 0, the bar reaches 90 after about
                                        // 90 ticks, roughly 0.9 s, and then the subscription
                                        // disposes itself.
                                        if (progress <= 90) {
                                            progressBar.setProgress(progress);
                                        } else {
                                            RxUtils.disposeAll(progressDisposable);
                                        }
                                    });
                }
            }
        }

        @Override
        public void openIntent(Intent intent) {
            // Goes through the fragment's startActivity, so the fragment must still be attached.
            startActivity(intent);
        }

        @Override
        public void hideWebViewOnStart() {
            if (webView != null) {
                // Only the first call hides the view; clearing the flag makes every later page
                // start a no-op here.
                if (hideWebOnStart) {
                    webView.setVisibility(View.GONE);
                    hideWebOnStart = false;
                }
            }
        }
    };

    /**
     * Listener handed to the WebHelper. It relays the page's size, visibility, ticket and cancel
     * requests to the outer listener, and applies the button positions and images the page sends.
     */
    private EmptySchemeAuthListener helperListener = new EmptySchemeAuthListener() {
        @Override
        public void onSize(int width, int height, int x, int y) {
            if (listener != null) {
                listener.onSize(width, height, x, y);
            }
        }

        @Override
        public void onVisible(boolean visible) {
            if (listener != null) {
                listener.onVisible(visible);
            }
        }

        @Override
        public void onSuccess(boolean visible, int topMargin, int rightMargin, String url, JSONObject jsonData) {
            // onSuccess also carries share data: its JSON goes through onDataDelivered before the
            // share button is moved and restyled. The button uses url as its image and the share
            // selector as the fallback.
            onDataDelivered(jsonData);
            applyButtonState(visible, topMargin, rightMargin, url, shareButton, R.drawable.selector_btn_share_game_browser);
        }

        @Override
        public void onResult(boolean visible, int topMargin, int rightMargin, String url) {
            // Same handling for the close button, with the close selector as the fallback image.
            applyButtonState(visible, topMargin, rightMargin, url, closeButton, R.drawable.selector_btn_game_browser_close);
        }

        @Override
        public void onAuthChanged(boolean newAuth) {
            // The auth flag only toggles the close button's visibility.
            setCloseButtonVisibility(newAuth);
        }

        @Override
        public void onTicket(String ticket) {
            if (listener != null) {
                listener.onTicket(ticket);
            }
        }

        @Override
        public void onCancel() {
            // A cancel from the page closes the hosting window through the listener, just as
            // tapping the close button does.
            if (listener != null) {
                listener.closeWindow();
            }
        }

    };

    /**
     * Replaces the field only when arguments exist; otherwise the earlier value, null for a new
     * fragment, stays.
     */
    private void loadBundleFromArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.bundle = WebBrowserUtil.fromBundle(bundle);
        }
    }

    private void initBundleAndShareIcon() {
        loadBundleFromArguments();
        if (bundle != null) {
            // The share picture fetch starts before the views are bound, so the path may be ready
            // by the time the user taps share.
            loadSharePic(bundle.getSharePic());
        }
    }

    /**
     * Downloads on an IO thread and delivers on the main thread, bound to the fragment's lifetime.
     * A usable file sets sharePicPath, and a missing file or an error falls back to
     * initSharePicPath. An empty url does nothing and keeps the previous path.
     */
    private void loadSharePic(final String url) {
        if (StringUtils.isNotEmpty(url)) {
            BaseImgUtils.downloadObservable(url)
                    .compose(bindToEnd2())
                    .compose(RxTransformers.getIoMainTransformer())
                    .subscribe(new NoErrorConsumer<Pair<String, File>>() {
                        @Override
                        public void onNext(Pair<String, File> stringFilePair) {
                            if ((stringFilePair.second == null) || (!stringFilePair.second.exists())) {
                                initSharePicPath(url);
                            } else {
                                sharePicPath = stringFilePair.second.getAbsolutePath();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            initSharePicPath(url);
                        }
                    });
        }
    }

    /**
     * Sets the default share path at once, then loads the image through the image loader. If a
     * bitmap comes back, loadSharePic runs once more for that URL, which can replace the default
     * with a real file. For example, if URL A fails, decodes, is retried and fails again, the
     * second decode matches retriedSharePicUrl and stops.
     */
    private void initSharePicPath(final String url) {
        sharePicPath = ShareImageUtil.getDefaultSharePicPath();
        ImgLoadUtils.loadNoViewWithTarget(url, new EmptyImageListener() {
            @Override
            public void onLoadComplete(String imageUri, View view, Bitmap loadedBitmap) {
                if (loadedBitmap != null && StringUtils.isNotEmpty(url) && !url.equals(retriedSharePicUrl)) {
                    retriedSharePicUrl = url;
                    loadSharePic(url);
                }
            }

            @Override
            public void onLoadError(String imageUri, View view, Throwable error) {
                Logger.error(TAG, String.format("initSharePicPath onLoadingFailed: %s", url));
            }
        });
    }

    /**
     * The fullscreen video handler is attached only when a window was set and the ConfigHelper
     * flag is on. The client is enabled in either case.
     */
    private BrowserChromeClient createChromeClient() {
        Activity activity = getActivity();
        BrowserChromeClient chromeClient = new BrowserChromeClient(activity, this.window, callback);
        if (window != null) {
            if (ConfigHelper.isRoomWebviewFullscreenPlayVideoEnabled()) {
                chromeClient.setCustomViewHandler(new CustomViewHelper(window));
            }
        }
        chromeClient.setEnabled(true);
        return chromeClient;
    }

    private WebViewClient createViewClient() {
        // The view client needs only the callback, held weakly inside it.
        return new BrowserViewClient(callback);
    }

    /**
     * Custom images are requested only in pairs: both the normal and the pressed URL must be
     * non-empty, otherwise the layout's own drawable stays. All four requests share imageListener,
     * which tells them apart by URI.
     */
    private void loadButtonImages() {
        if (bundle != null) {
            if (StringUtils.isNotEmpty(bundle.getShareBtnPicUrl()) && StringUtils.isNotEmpty(bundle.getShareBtnPressPicUrl())) {
                ImgLoadUtils.loadNoViewWithTarget(bundle.getShareBtnPicUrl(), imageListener);
                ImgLoadUtils.loadNoViewWithTarget(bundle.getShareBtnPressPicUrl(), imageListener);
            }

            if (StringUtils.isNotEmpty(bundle.getCloseBtnPicUrl()) && StringUtils.isNotEmpty(bundle.getCloseBtnPressPicUrl())) {
                ImgLoadUtils.loadNoViewWithTarget(bundle.getCloseBtnPicUrl(), imageListener);
                ImgLoadUtils.loadNoViewWithTarget(bundle.getCloseBtnPressPicUrl(), imageListener);
            }
        }
    }

    /**
     * The bundle is built into the arguments, which the framework restores on recreation, and
     * onViewCreated parses it back. A null bundle throws here.
     */
    public static WebBrowserFragment newInstance(WebBrowserBundle bundle) {
        WebBrowserFragment fragment = new WebBrowserFragment();
        fragment.setArguments(bundle.build());
        return fragment;
    }

    private EmptyImageListener imageListener = new EmptyImageListener() {
        @Override
        public void onLoadComplete(String imageUri, View view, Bitmap loadedBitmap) {
            if (loadedBitmap != null) {
                if (StringUtils.isNotEmpty(imageUri) && bundle != null) {
                    // Every loaded image is scaled to 44 × 44 dp before matching, for example 132
                    // × 132 px on a density of 3.
                    Bitmap miniLoadBitmap = ImageUtil.resizeBitmap(loadedBitmap, DensityUtil.dpToPx(AppContext2.getApplication(), (float) 44), DensityUtil.dpToPx(AppContext2.getApplication(), (float) 44));
                    // Matching is by equal URI, and the first branch that matches wins. If the
                    // normal and pressed share URLs are equal, sharePressBitmap stays null and no
                    // share selector is built.
                    if (imageUri.equals(bundle.getShareBtnPicUrl())) {
                        shareBitmap = miniLoadBitmap;
                    } else if (imageUri.equals(bundle.getShareBtnPressPicUrl())) {
                        sharePressBitmap = miniLoadBitmap;
                    } else if (imageUri.equals(bundle.getCloseBtnPicUrl())) {
                        closeBitmap = miniLoadBitmap;
                    } else if (imageUri.equals(bundle.getCloseBtnPressPicUrl())) {
                        closePressBitmap = miniLoadBitmap;
                    }
                    // Each completed load rebuilds any selector whose two bitmaps both exist, so
                    // the order in which the four images arrive does not matter.
                    if (shareBitmap != null && sharePressBitmap != null) {
                        if (shareButton != null) {
                            StateListDrawable selector = ImageUtil.getDrawableSelector(shareBitmap, sharePressBitmap);
                            shareButton.setImageDrawable(selector);
                        }
                    }
                    if (closeBitmap != null && closePressBitmap != null) {
                        if (closeButton != null) {
                            StateListDrawable selector2 = ImageUtil.getDrawableSelector(closeBitmap, closePressBitmap);
                            closeButton.setImageDrawable(selector2);
                        }
                    }
                }
            }
        }
    };

    /**
     * The view's parent must use RelativeLayout params because of this cast. Margins are written
     * back only when they differ, which avoids a layout request when nothing moved. The image
     * loads from url, with resId shown on error.
     */
    private void applyButtonState(boolean visible, int topMargin, int rightMargin, String url, ImageView view, int resId) {
        if (view != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (params.topMargin != topMargin || params.rightMargin != rightMargin) {
                params.topMargin = topMargin;
                params.rightMargin = rightMargin;
                view.setLayoutParams(params);
            }
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            BaseImgUtils.loadWithError(view, url, resId);
        }
    }

    private void showShareDialog() {
        Activity activity = getActivity();
        if (activity != null) {
            // 弹出分享面板
            ShareChannelDialogFragment dialogFragment = new ShareChannelDialogFragment();
            dialogFragment.showWithChannels(getActivity(),
                    getFragmentManager(),
                    new ShareCallback() {
                        @Override
                        public void onChannelPicked(ShareTools.Channel channel) {
                            if (bundle != null) {
                                String url = bundle.getLink();
                                if (StringUtils.isNotEmpty(url)) {
                                    // Tags the shared link with the channel: the separator is '&'
                                    // when the link already contains '?' and '?' otherwise, and
                                    // the parameter is source followed by the channel ordinal, so
                                    // ordinal 2 gives "source=2".
                                    String symbol = url.contains("?") ? "&" : "?";
                                    url = StringUtils.appendParam(url, symbol, String.format(Locale.getDefault(), "source=%d", channel.ordinal()));
                                }

                                // Title priority: share title, then the bundle title, then an
                                // empty string. The description likewise falls back to an empty
                                // string.
                                String title = "";
                                if (StringUtils.isNotEmpty(bundle.getShareTitle())) {
                                    title = bundle.getShareTitle();
                                } else if (bundle.getTitle() != null) {
                                    title = bundle.getTitle();
                                }

                                String content = bundle.getDescription() == null ? "" : bundle.getDescription();

                                // Copy link puts only the tagged URL on the clipboard and shows a
                                // toast. Every other channel shares a webpage with sharePicPath,
                                // which is still empty if no share picture has been resolved.
                                if (channel == ShareTools.Channel.COPY_LINK) {
                                    // copy link
                                    ShareUtil.copyText(url);
                                    ToastUtil.showToast(AppContext2.getApplication(), ResHelper.getString4(R.string.text_share_copy_link_success), Toast.LENGTH_SHORT);
                                } else {
                                    ShareTools.getInstance().shareWebpage(WebBrowserFragment.this.getActivity(), channel, url, title, content, sharePicPath);
                                }
                            }
                        }

                        @Override
                        public void onContentReady(ShareTarget param) {

                        }
                    }, ShareChannelItem.getLinkShareItemsWithFlag(DeviceInfo.isLandscapeRotation(DeviceInfo.getRequestedOrientation(getActivity()))));
        }
    }

    private void setCloseButtonVisibility(boolean visible) {
        if (closeButton != null) {
            closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public WebHelper getWebHelper() {
        return webHelper;
    }

    /**
     * Runs after the bundle is parsed, because the close button visibility, zoom support and
     * button images all read it. It finishes by loading the page.
     */
    public void bindViews(View rootView) {
        progressBar = rootView.findViewById(R.id.progress_webload);
        loadingFailView = rootView.findViewById(R.id.layout_loading_fail);
        if (loadingFailView != null) {
            loadingFailView.setOnClickListener(this);
        }

        // Making the content layout clickable stops taps from reaching views behind it. onClick
        // has no branch for its id.
        RelativeLayout layout = rootView.findViewById(R.id.layout_web_content);
        if (layout != null) {
            layout.setOnClickListener(this);
        }

        shareButton = rootView.findViewById(R.id.btn_share);
        if (shareButton != null) {
            shareButton.setOnClickListener(this);
        }

        closeButton = rootView.findViewById(R.id.btn_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }

        if (this.bundle != null) {

            boolean isLandscape = DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication());
            // 是否隐藏关闭按钮
            setCloseButtonVisibility(!this.bundle.isHideCloseBtn() && (!isLandscape || !this.bundle.isHideCloseBtnOnLandscape()));

            // With the close button gone, the share button's right margin is cleared to 0.
            if (closeButton.getVisibility() == View.GONE) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shareButton.getLayoutParams();
                params.rightMargin = 0;
                shareButton.setLayoutParams(params);
            }
        }

        loadButtonImages();
        webView = rootView.findViewById(R.id.webview_banner);
        if (webView != null) {
            // 设置背景色 透明
            webView.setBackgroundColor(0);
            // 设置填充图片 透明
            webView.getBackground().setAlpha(0);

            if (bundle != null) {
                if (bundle.isSupportZoom()) {
                    WebHelper.supportZoom(webView);
                }
            }
            // Back key handling comes from WebViewUtils.
            WebViewUtils.setBackKeyListener(webView);

            // A helper exists only while the fragment is attached to an activity. It then gets the
            // script listener, the page data listener and any page-load listener stored earlier by
            // setPageLoadListener.
            webHelper = createWebHelper(webView);
            webHelper.setActivityResultSubscriber(this);
            webHelper.setWebHelperListener(helperListener);
            if (webHelper != null) {
                webHelper.setPageDataDeliverListener(this);
                if (pageLoadListener != null) {
                    webHelper.setOnPageLoadListener(pageLoadListener);
                }
            }

            // Both clients are installed before reloadPage, so the first load already reports its
            // start, progress and finish to the callback.
            chromeClient = createChromeClient();
            webView.setWebChromeClient(chromeClient);

            WebViewClient viewClient = createViewClient();
            webView.setWebViewClient(viewClient);
            reloadPage();
        }
    }

    /**
     * Returns null when the fragment is not attached; otherwise the helper's handlers are
     * registered before it is returned.
     */
    public WebHelper createWebHelper(WebView webView) {
        if (getActivity() != null) {
            WebHelper helper = new WebHelper(getActivity(), webView);
            helper.registerHandle();
            return helper;
        }
        return null;
    }

    @Override
    public JSONObject obtainData(JSONObject data) {
        if (listener == null) {
            return null;
        }
        return listener.obtainData(data);
    }

    @Override
    public JSONObject obtainParameter() {
        if (listener == null) {
            return null;
        }
        return listener.obtainParameter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webHelper != null) {
            webHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (chromeClient != null) {
            chromeClient.onActivityResult2(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            if (listener != null) {
                listener.closeWindow();
            }
        } else if (id == R.id.btn_share) {
            showShareDialog();
        } else if (id == R.id.layout_loading_fail) {
            // Tapping the failure layout hides it and loads the bundle link again.
            loadingFailView.setVisibility(View.GONE);
            reloadPage();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, longer than the view, so the event handlers
        // below can run after onDestroyView.
        EventBusRegisterUtil.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates here; views are looked up in onViewCreated through bindViews.
        View rootView = inflater.inflate(R.layout.layout_room_anywhere_browser, container, false);
        return rootView;
    }

    @Override
    public void onDataDelivered(JSONObject jsonData) {
        if (jsonData != null) {
            String title = jsonData.optString("title");
            if (StringUtils.isNotEmpty(title)) {
                if (bundle != null) {
                    bundle.setTitle(title);
                    bundle.setShareEnabled(1);
                }
                if (shareButton != null) {
                    shareButton.setVisibility(View.VISIBLE);
                }
            }

            String content = jsonData.optString("content");
            if (StringUtils.isNotEmpty(content)) {
                if (bundle != null) {
                    bundle.setDescription(content);
                }
            }
            String pic = jsonData.optString("pic");
            if (StringUtils.isNotEmpty(pic)) {
                loadSharePic(pic);
            }
            String shareUrl = jsonData.optString("url", "");
            if (StringUtils.isNotEmpty(shareUrl)) {
                bundle.setLink(shareUrl);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBusRegisterUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Releases the helper and the chrome client along with the view. The fields keep their
        // now-released objects.
        super.onDestroyView();
        if (webHelper != null) {
            webHelper.destroy();
        }
        if (chromeClient != null) {
            chromeClient.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID2Event event) {
        // Reloads unless the helper's noRefreshWithLogin flag is set.
        if (webHelper != null && !webHelper.noRefreshWithLogin) {
            reloadPage();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FlagEvent(true) is posted first; then the bundle must be parsed before bindViews reads
        // it.
        EventBus.getDefault().post(new FlagEvent(true));
        initBundleAndShareIcon();
        bindViews(view);
    }

    public void reloadPage() {
        // Does nothing without a view, a bundle or a non-empty link. Otherwise it loads the link
        // with the app version parameter appended.
        if (webView != null && bundle != null) {
            if (StringUtils.isNotEmpty(bundle.getLink())) {
                WebViewUtils.loadUrl(webView, HttpRequestUtil.appendAppVersionParam(bundle.getLink()));
            }
        }
    }

    public void setListener(WebBrowserListener listener) {
        // Read at each use, so the listener can be set or replaced at any time.
        this.listener = listener;
    }

    public void setPageLoadListener(WebHelper.OnPageLoadListener listener) {
        // Stored for bindViews, and also forwarded right away if the helper already exists.
        this.pageLoadListener = listener;
        if (webHelper != null) {
            webHelper.setOnPageLoadListener(listener);
        }
    }

    /**
     * Returns this for chaining. It must be called before the view is created to reach the chrome
     * client.
     */
    public WebBrowserFragment setWindow(Window window) {
        this.window = window;
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameRoomEvent event) {
        // Only events of type 3 trigger a reload.
        if (event.type == 3) {
            reloadPage();
        }
    }

    /**
     * Chrome client that reports progress to the fragment's callback before the base class handles
     * it.
     */
    public static class BrowserChromeClient extends ProgressWebChromeClient {

        /**
         * A weak reference so this client, which the web view holds, does not keep the callback
         * and fragment alive.
         */
        private WeakReference<WebBrowserCallback> callbackRef;

        public BrowserChromeClient(Activity activity, Window window, WebBrowserCallback callback) {
            super(activity, window);
            callbackRef = new WeakReference<>(callback);
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            if (callbackRef != null) {
                WebBrowserCallback callback = callbackRef.get();
                if (callback != null) {
                    callback.onProgressChanged(webView, progress);
                }
            }
            super.onProgressChanged(webView, progress);
        }
    }

    /**
     * View client that routes app-specific URLs in-app and reports page start, finish and error to
     * the callback through a weak reference.
     */
    public static class BrowserViewClient extends LongPressWebViewClient {

        private WeakReference<WebBrowserCallback> callbackRef;

        public BrowserViewClient(WebBrowserCallback callback) {
            callbackRef = new WeakReference<>(callback);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (StringUtils.isNotEmpty(url)) {
                Logger.info(TAG, String.format("跳转到: %s", url));
                if (CcSchemeHelper.isCcScheme(url)) {
                    CcSchemeParseHelper.openScheme(getHostActivity(), url);
                    return true;
                } else if (url.startsWith("mqqopensdkapi://")) {
                    // This scheme is opened through UiTools, and that call's result decides
                    // whether the web view navigates.
                    return UiTools.openUri(getHostActivity(), url, true);
                } else if (url.contains("ccwebview://personal")) {
                    String uid = url.substring(url.lastIndexOf("/") + 1);
                    int uidFinal = StringUtils.parseInt(uid);
                    Router.openUserInfo(uidFinal, -2);
                    return true;
                } else if ("ccwebview://recharge".equals(url)) {
                    // Recharge needs a TCP login; without one, the login screen opens instead of
                    // payment.
                    if (UserConfig.isTcpLogin()) {
                        PaymentLauncher.startPayment(getHostActivity());
                    } else {
                        Router.openLogin();
                    }
                    return true;
                } else if ("ccwebview://login".equals(url)) {
                    Router.openLogin();
                    return true;
                } else if (StringUtils.isNotEmpty(url) && url.endsWith(".apk")) {
                    AppUpdateService service = ServiceRegistry.getService(AppUpdateService.class);
                    if (service != null) {
                        service.download(url);
                    }
                    return true;
                } else {
                    // Every other non-empty URL goes to the base class's handleUrl.
                    return handleUrl(view, url);
                }
            }
            // An empty URL is left to the web view.
            return false;
        }

        @Override
        public void onPageStarted(final WebView webView, String url, Bitmap favicon) {
            // Hiding the view comes before starting the simulated progress, and both are skipped
            // once the callback has been collected.
            super.onPageStarted(webView, url, favicon);
            if (callbackRef != null) {
                WebBrowserCallback callback = callbackRef.get();
                if (callback != null) {
                    callback.hideWebViewOnStart();
                    callback.startProgress();
                }
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            if (callbackRef != null) {
                WebBrowserCallback callback = callbackRef.get();
                // The callback runs before the base class's own finish handling.
                if (callback != null) {
                    callback.onPageFinished(webView, url);
                }
            }
            super.onPageFinished(webView, url);

        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            Logger.error(TAG, "onReceivedError");
            if (callbackRef != null) {
                WebBrowserCallback callback = callbackRef.get();
                if (callback != null) {
                    callback.showLoadingFail();
                }
            }
        }

        /**
         * Returns null once the callback has been collected or the fragment is detached, and
         * callers pass that value on as is.
         */
        private Activity getHostActivity() {
            Activity activity = null;
            if (callbackRef != null) {
                WebBrowserCallback callback = callbackRef.get();
                if (callback != null) {
                    activity = callback.getActivity();
                }
            }
            return activity;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            if (sslErrorHandler != null) {
                sslErrorHandler.cancel();
            }
        }
    }
}
