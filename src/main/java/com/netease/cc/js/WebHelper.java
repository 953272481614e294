/*
 * Connects a web page shown in an in-app WebView to native features: login state, device data,
 * payments, sharing, room entry, downloads, calendar events and keyboard tracking. The constructor
 * configures the WebView, creates the WebViewJavascriptBridge, registers on EventBus and for
 * network changes, and installs layout listeners; destroy undoes all of these and clears the host
 * references. Each @JsMethod takes the page's JSON string and a ResponseCallback; most reply with
 * JSON built by getResult or getErrorResult, while some reply by pushing a message to the page's
 * onCallBack handler instead. Events, download callbacks, network changes and keyboard changes
 * reach the page unasked through bridge.callHandler. Shared state includes the TCP subscriptions
 * in webEventMap, per-host ticket timestamps, the page id and the measured window and WebView
 * heights.
 */
package com.netease.cc.js;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import app.album.AlbumUIHelper;

import picker.AlbumIntentBuilder;

import telmevia.SolneNiaView;

import base.ExchangeKey;
import app.util6.PackageUtil;
import app.util6.ResHelper;
import app.util6.UrsErrorFormatter;

import webbrowser.WebBrowserUtil;

import app.chat.ShareTarget;

import app.stats2.ClickEventJsonBuilder;

import com.google.gson.Gson;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.activity.gameaudio.GameAudioTeamUpHelper;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.dbutils.AccountDbUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.ErrorResponseCallback;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.ActEvent;
import com.netease.cc.common.tcp.event.ClientEvent;
import com.netease.cc.common.tcp.event.JsInputCallback;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.common.ui.NiftyProgressDialogBuilder;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.config.FollowConfig;
import com.netease.cc.config.kvconfig.JsDataConfig;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.js.fragment.DownLoadFilePreviewFragment;
import com.netease.cc.js.fragment.JsInputDialogFragment;
import com.netease.cc.js.webview.BaseBrowserActivity;
import com.netease.cc.js.webview.WebViewUtils;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.live.model.FoolsCap21Event;
import com.netease.cc.message.share.ShareUtil;
import com.netease.cc.message.share.fragment.ShareChannelDialogFragment;
import com.netease.cc.pay.PayResultDisplay;
import com.netease.cc.pay.PaymentLauncher;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.services.global.model.LiveProgramReservation;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.services.global.model.WithdrawAuthInfo;
import com.netease.cc.share.ShareCallBack;
import com.netease.cc.share.ShareChannelItem;
import com.netease.cc.share.ShareItemModel;
import com.netease.cc.share.ShareTools;
import com.netease.cc.util.CacheUtil;
import com.netease.cc.util.SoftKeyboardWatcher;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.UrlRouter;
import com.netease.cc.util.dialog.DialogHelper;
import com.netease.cc.util.room.IRoomInteraction;
import com.netease.cc.utils.BitmapFileUtils;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.NetworkChangeState;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.utils.NetworkUtil;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.vo.WebTicket;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import app.ui.common.AppContext2;
import app.ui.common.Callback2;
import app.ui.common.ClipboardUtils;
import app.ui.common.DensityUtil;
import app.ui.common.IntentUtils;
import common.OnSingleClickListener;
import app.ui.common.StringUtils;

import app.component.ServiceRegistry;

import app.config4.ConfigHelper;

import app.download.DownloadListener;

import entrance.HideActivityEntranceEvent;

import app.state3.RoomState;

import room.controller.RoomPanelController;

import listener.BooleanResultListener;

import app.imageload.EmptyImageListener;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;


import app.login3.LoginInfo;

import app.audio.event.MainTabNavigator;

import permission2.PermissionSettings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pagereload.PageReloadEvent;

import roomevent.RoomPublishEvent;

import interaction.RoomInteractionHolder;

import login.tcp2.Router;
import login.tcp2.RouterRequest;

import scheme2.AuthUrl;
import scheme2.SchemeAuthListener;

import app.services.AccountManager;
import app.services.ZenvaRioService;
import app.services.AppUpdateService;
import app.services.IxtaRiaNavigator;
import app.services.IxtaRiaService;
import app.services.IxtaRiaService2;
import app.services.ProgramReservationApi;
import app.services.RealNameAuthService;
import app.services.RoomStatusChecker;
import app.services.UserInfoNavigator;
import app.services.WithdrawAuthService;

import app.room.ui.ShareCallback;

import shareimage.ShareImageUtil;
import share.ShareActionListener;

import app.config5.AppConfig2;
import app.cydelia.CydeLiaManager;

import team.TeamAutoPublishHelper;

import executor.BackgroundExecutor;
import executor.ThreadUtil;

import app.common.AesUtil;
import app.common.CalendarUtil;

import user.session.UserDataManager;

import webview.ResultCallback;

import app.settings.ToggleState;

/**
 * Each instance owns one WebView and the bridge created for it. As a DownloadListener it relays
 * download progress to the page once registerDownloadListener adds it, and as a Callback2 of
 * NetworkChangeState it receives call() from the network listener registered in the constructor.
 */
@SuppressLint("SerializableLint")
public class WebHelper implements Serializable, DownloadListener, Callback2<NetworkChangeState> {

    private static final String TAG = "WebHelper";
    /**
     * Key format for webEventMap, so one sid and cid pair maps to one entry; for example sid 6144
     * and cid 95 give the key "6144_95". registerService builds keys with it, and
     * unregisterService rebuilds them from the stored entries to remove them.
     */
    private static final String SID_CID = "%s_%s";
    /**
     * Tag of the TCP request sent by sendGetNeteasyPayAuthUrl; it is cancelled after a response,
     * after a timeout and again in destroy.
     */
    private static final String TAG_BIND_EPAY = "tag_bind_epay";

    /**
     * Minimum gap in milliseconds between progress pushes in onDownloadProgressUpdate. One
     * timestamp serves all URLs, so two downloads running at once share a single budget of one
     * push per second.
     */
    private static final long APK_DOWNLOAD_PROGRESS_UPDATE_INTERVAL = 1000L;

    /**
     * Values the page sends as logLevel to webViewLog; any value outside 1 to 5 is logged at debug
     * level.
     */
    private static final int WEB_LOG_VERBOSE = 1;
    private static final int WEB_LOG_DEBUG = 2;
    private static final int WEB_LOG_INFO = 3;
    private static final int WEB_LOG_WARN = 4;
    private static final int WEB_LOG_ERROR = 5;

    /**
     * The value of "code" in replies built by getResult and getErrorResult. loadPageWithAuth sends
     * several failures with RESULT_OK and an "error" object inside data, so the page must read
     * data as well as code.
     */
    public static final int RESULT_OK = 1;
    public static final int RESULT_ERROR = 0;

    /**
     * Host hook for data passing between page and host: deliverData hands parsed JSON to
     * onDataDelivered, and obtainData replies with whatever obtainData(para) returns as its data.
     */
    public interface PageDataListener {

        void onDataDelivered(JSONObject data);

        JSONObject obtainData(JSONObject para);

        JSONObject obtainParameter();

    }

    /**
     * Stored through setOnPageLoadFinish and cleared to null by destroy.
     */
    public interface PageLoadFinishListener {

        void onPageLoadFinished();

    }

    /**
     * Receives the success flag from roomWindowLoaded; it is told false when the page's JSON
     * cannot be parsed.
     */
    public interface OnPageLoadListener {

        void onPageLoaded(boolean isSuccess);
    }

    /**
     * The hosting activity. destroy sets it to null, which is why many handlers and late callbacks
     * test it before use.
     */
    public FragmentActivity context;

    /**
     * Created in the constructor for this WebView. callHandler pushes messages to page handlers
     * such as onCallBack, onRecvServiceData and onRecvWebViewData, and its shareCallBackKey ties
     * share results to the dialog that this helper opened.
     */
    public WebViewJavascriptBridge bridge;

    public PageDataListener mPageDataListener;

    /**
     * Receives close, size, title and close-button requests from the page through onCancel,
     * onProgress, onTicket, onAuthChanged, onResult and onError; most handlers skip their work
     * when it is null, and destroy clears it.
     */
    public SchemeAuthListener mWebHelperListener;

    public PageLoadFinishListener mPageLoadFinishListener;

    public OnPageLoadListener mOnPageLoadListener;

    private int circleShareType;
    /**
     * When set through setShareCoverUrl, this replaces the page's picurl in openPageWithShare.
     */
    private String mShareCoverUrl;
    /**
     * Id the page gave itself through setPageId. A PageReloadEvent carrying the same id reloads
     * this WebView; while it is null no reload event matches.
     */
    private String mPageId;

    /**
     * Time of the last progress push, read and updated by onDownloadProgressUpdate for throttling.
     */
    private long mApkDownloadProgressUpdateTimestamp;

    /**
     * TCP events the page subscribed to through registerService, keyed by SID_CID.
     * onEvent(ActEvent) forwards matching server events to the page; unregisterService and
     * unregisterAllService remove entries.
     */
    private final Map<String, ActEvent> webEventMap = new ArrayMap<>();

    private boolean bPlayAudio = true;

    /**
     * The current image menu. showImageMenu releases the previous one before it builds a new one,
     * so only one menu holds its images at a time.
     */
    private ImageShareMenuJsAction showImageMenuJsAction;

    /**
     * Loading dialog shown while a share image loads. It is created lazily, reused, and dismissed
     * and nulled by showSharePageDialogFragment and by destroy.
     */
    private NiftyProgressDialogBuilder mProgressDialog = null;

    public WebView webView;

    /**
     * The one export download in flight. downloadFile cancels the previous call before it starts a
     * new one, and destroy cancels it.
     */
    private RequestCall mFileDownloadCall;

    /**
     * Returned by NetworkUtil.registerNetworkListener in the constructor and unregistered by
     * destroy.
     */
    private BroadcastReceiver mNetworkChangeReceiver;
    /**
     * Last status pushed to the page. The starting value -1 matches none of 0, 1 or 2, so the
     * first call() always reports.
     */
    private int mNetworkStatus = -1;

    /**
     * Time of the last call that isOpen accepted.
     */
    private long preTouchTime;

    /**
     * Built on this helper's bridge. It runs pickAndUploadCover, receives results through
     * onActivityResult and is told onDestroy by destroy.
     */
    private CoverUploadController mCoverUploadController;
    // 各域名最后一次获取ticket的时间
    private final Map<String, Long> mLastAquireWebTicketTsCache = new HashMap<>();

    /**
     * The order matters: the bridge must exist before the CoverUploadController that takes it, and
     * initLayoutChangeListener reads both context and webView, so they are assigned first. Because
     * it registers this helper on EventBus and with the network listener, destroy must be called
     * to release it from both.
     */
    public WebHelper(FragmentActivity context, final WebView webView) {
        this.context = context;
        this.webView = webView;
        this.bridge = new WebViewJavascriptBridge(context, webView);
        // Turns on local file access and, through the lines after it, the app cache, DOM storage
        // and the database API, so pages can use these browser storage features.
        webView.getSettings().setAllowFileAccess(true);
        // 开启 Application Cache 功能
        webView.getSettings().setAppCacheEnabled(true);
        // 设置 DomStorage 使用情况
        webView.getSettings().setDomStorageEnabled(true);
        // 开启 Database storage API 功能
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false); //更改默认设置使得可以自动播放
        // Pages see the WebView's existing user agent followed by " cc_android_client" and the
        // text from DeviceInfo.getUserAgent.
        webView.getSettings().setUserAgentString(String.format("%s cc_android_client%s", webView.getSettings().getUserAgentString(),
                DeviceInfo.getUserAgent(AppContext2.getApplication())));
        // Under the platform's WebSettings rules, compatibility mode lets an https page load some
        // http sub-resources instead of blocking all of them.
        webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // From here on the @Subscribe methods below receive events; EventBus holds this helper
        // until destroy unregisters it.
        EventBus.getDefault().register(this);
        mCoverUploadController = new CoverUploadController(bridge);
        initLayoutChangeListener();
        mNetworkChangeReceiver = NetworkUtil.registerNetworkListener(AppContext2.getApplication(), this);

        // Logs the identity hashes of the helper, bridge and WebView, so the three objects of one
        // page can be matched in the logs.
        Logger.info(TAG, "new webhelper %d bridge %d webView %d", hashCode(), bridge.hashCode(), webView.hashCode());
    }

    /**
     * Sets the window in milliseconds that isOpen uses to reject repeated calls.
     */
    public void setOpenPageTimeDiff(int time) {
        this.openPageTimeDiff = time;
    }

    /**
     * A debounce gate. It returns false when called within openPageTimeDiff ms of the last
     * accepted call; otherwise it records the time and returns true. With a window of 500 and an
     * accepted call at t=1000, a call at t=1300 returns false and leaves preTouchTime at 1000, and
     * one at t=1600 returns true. With the default 0, space < 0 never holds, so every call returns
     * true.
     */
    public boolean isOpen() {
        long now = System.currentTimeMillis();
        // Math.abs counts a clock that moved backwards as a gap just like one that moved forwards.
        long space = Math.abs(now - preTouchTime);
        if (space < openPageTimeDiff) {
            return false;
        } else {
            preTouchTime = now;
            return true;
        }
    }

    /**
     * The host activity must forward its results here, because CoverUploadController gets the
     * picked image from startPickCover only through this path.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCoverUploadController != null) {
            mCoverUploadController.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Appends "." and the suffix to the path; for example ".../images/cat" with "png" becomes
     * ".../images/cat.png". The boolean from renameTo is not checked.
     */
    private void renameFile(String oldPath, String suffix) {
        File oldFile = new File(oldPath);
        String newPath = oldPath + "." + suffix;
        File newFile = new File(newPath);
        oldFile.renameTo(newFile);
    }

    /**
     * Checks run in order: calendar permission, non-empty data, then id, title and description,
     * and each failure replies an error and stops. The permission request uses this helper's
     * hashCode as its request code. A successful add replies with an empty data object.
     */
    @JsMethod
    public void addCalendarEvent(String para, final WebViewJavascriptBridge.ResponseCallback callback) {
        boolean hasPermission = PermissionUtil.requestCalendarPermission(context, hashCode(),
                ResHelper.getString4(R.string.txt_calendar_for_add_event), true);
        if (!hasPermission) {
            String errorMsg = String.format(Locale.getDefault(), "addCalendarEvent出现一些问题, data: %s, code: %d", para, -2);
            Logger.error(TAG, errorMsg);
            callback.onResponse(getErrorResult(errorMsg));
            return;
        }

        if (TextUtils.isEmpty(para)) {
            Logger.error(TAG, "addCalendarEvent data is null");
            callback.onResponse(getErrorResult("addCalendarEvent data is null"));
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(para);
            String id = jsonObject.optString("id");
            if (TextUtils.isEmpty(id)) {
                Logger.error(TAG, "addCalendarEvent id is null");
                callback.onResponse(getErrorResult("addCalendarEvent id is null"));
                return;
            }
            String title = jsonObject.optString("title");
            if (TextUtils.isEmpty(title)) {
                Logger.error(TAG, "addCalendarEvent title is null");
                callback.onResponse(getErrorResult("addCalendarEvent title is null"));
                return;
            }
            String subTitle = jsonObject.optString("description");
            if (TextUtils.isEmpty(subTitle)) {
                Logger.error(TAG, "addCalendarEvent description is null");
                callback.onResponse(getErrorResult("addCalendarEvent description is null"));
                return;
            }
            // begin_time and end_time come in seconds and are multiplied by 1000 to give
            // milliseconds, so 60 becomes 60000. A missing time becomes 0 through optLong.
            long beginTime = jsonObject.optLong("begin_time");
            long endTime = jsonObject.optLong("end_time");
            boolean isSucceed = CalendarUtil.addCalendarEvent(UserDataManager.getUidStr(), id, title, subTitle,
                    beginTime * 1000L, endTime * 1000L);
            if (isSucceed) {
                JSONObject jsonObjectResult = new JSONObject();
                callback.onResponse(createSuccessResult(jsonObjectResult));
            } else {
                String errorMsg = String.format("addCalendarEvent出现一些问题: %s", para);
                callback.onResponse(getErrorResult(errorMsg));
            }
        } catch (JSONException e) {
            Logger.error(TAG, e);
            callback.onResponse(getErrorResult(e.getMessage()));
        }
    }

    /**
     * Replies with "num", which is the count from AccountDbUtil when the user is TCP-logged in and
     * 0 otherwise. No reply is sent when the callback is null.
     */
    @JsMethod
    public void accountNum(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        if (callback != null) {
            try {
                // With no TCP login the database is not queried at all.
                int number = UserConfig.isTcpLogin() ? AccountDbUtil.queryAccountNum() : 0;
                callback.onResponse(getResult(RESULT_OK, "ok", new JSONObject().put("num", number)));
            } catch (JSONException e) {
                Logger.error(TAG, String.format("accountNum: %s", data), e);
                callback.onResponse(getErrorResult(e.getMessage()));
            }
        }

    }

    /**
     * Shows a dialog with text and btn1, plus btn2 when the page gives one. The answer goes not to
     * callback but to the page's onCallBack handler as method "alert" with value 1 for btn1 and 0
     * for btn2. Empty or unparseable data shows nothing and only logs. The dialog style depends on
     * whether the activity has a status bar.
     */
    @JsMethod
    public void alert(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        if (StringUtils.isNotEmpty(data)) {
            try {
                JSONObject obj = new JSONObject(data);
                String text = obj.optString("text");
                String btn1 = obj.optString("btn1");
                String btn2 = obj.optString("btn2");
                NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(context, DeviceInfo.hasStatusBar(context) ? R.style.dialog_tran : R.style.dialog_tran_no_statusBar);
                dialogBuilder.setCancelableFlag(true)
                        .setCanceledOnTouchOutsideFlag(true)
                        .withTitle(null)
                        .setMessage(text)
                        .setPositiveText(btn1)
                        .setPositiveClickListener(v -> {
                            dialogBuilder.dismiss();
                            if (bridge != null) {
                                bridge.callHandler("onCallBack", "{\"method\":\"alert\",\"result\":{\"value\":1}}");
                            }
                        })
                        .setPositiveTextColorDefault();

                // With a second button present, btn2 keeps the default text color and btn1
                // switches to the accent color.
                if (StringUtils.isNotEmpty(btn2)) {
                    dialogBuilder.setNegativeText(btn2).setNegativeClickListener(v -> {
                        dialogBuilder.dismiss();
                        if (bridge != null) {
                            bridge.callHandler("onCallBack", "{\"method\":\"alert\",\"result\":{\"value\":0}}");
                        }
                    }).setNegativeTextColorDefault()
                            .setPositiveTextColorAccent();
                }
                dialogBuilder.show();
            } catch (JSONException e) {
                Logger.error(TAG, String.format("data from web: %s", data), e);
            }
        }
    }

    /**
     * Picks one of three routes by login. Login type 5 gets a web ticket through
     * handleUrsMobileLogin. An account for which isFromCC is true asks the server over TCP for a
     * login URL. Any other account exchanges its stored password token for an encrypted ticket
     * over HTTP. Both ticket routes open the same ticket-login page in BaseBrowserActivity.
     */
    @JsMethod
    public void bindEpayAccount(final String para, final WebViewJavascriptBridge.ResponseCallback callback) {
        // 是否ursSDK登录
        if (LoginInfo.getInstance().getLoginType() == 5) {
            handleUrsMobileLogin();
        } else {
            // 是否CC账号
            if (isFromCC(LoginInfo.getInstance().getUserName())) {
                sendGetNeteasyPayAuthUrl();
            } else {
                // The form body is "token=" followed by the stored password; exchangeTicket
                // AES-encrypts this whole string with ExchangeKey before posting it.
                String postData = "token" + "=" + UserConfig.getPassword();
                exchangeTicket(AppContext2.getApplication(), postData, new JsonResponseCallback() {
                    @Override
                    public void onError(Exception ex, int errorCode) {
                        ToastUtil.showToastRes(context, R.string.feed_back_send_fail_tip, 0);
                    }

                    @Override
                    public void onResponse(JSONObject jsonData, int errorCode) {
                        // A retCode of 200 means success. The ticket arrives AES-encrypted with
                        // the same ExchangeKey and is decrypted before it is put into the login
                        // URL; any other retCode shows the failure toast.
                        if (jsonData.optInt("retCode") == 200) {
                            String aesTicket = jsonData.optString("ticket");
                            String ticket = AesUtil.decrypt(aesTicket, ExchangeKey.getKey());
                            String url = "https://reg.account.example/services/ticketlogin?ticket=" + ticket + "&url=https://pay.account.example/wap/h5/accountInfo/view.htm&product=PRODUCT_ID&noRedirect=1";
                            BaseBrowserActivity.lanuch(context, "", url, true);
                        } else {
                            ToastUtil.showToastRes(context, R.string.feed_back_send_fail_tip, 0);
                        }
                    }
                });
            }
        }
    }

    /**
     * Defaults to true when no AccountManager is registered, so a missing service sends
     * bindEpayAccount down the TCP route.
     */
    private boolean isFromCC(String username) {
        boolean isFromCC = true;
        AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
        if (accountManager != null) {
            isFromCC = accountManager.isFromCC(username);
        }
        return isFromCC;
    }

    /**
     * Sends an empty JsonData on sid 6144, cid 95 under TAG_BIND_EPAY. A result of 0 with a
     * non-empty login_url opens that URL; null data or any other result shows a failure toast on
     * the top activity. A result of 0 with an empty URL does nothing.
     */
    private void sendGetNeteasyPayAuthUrl() {
        JsonData jsonData = JsonData.obtain();
        try {
            TcpHelper.getInstance().send(TAG_BIND_EPAY, 6144, 95, jsonData,
                    true, true, new TcpResponseHandler() {
                        @Override
                        public void onResponse(String flag, int sid, int cid, JsonData data) {
                            if (data == null || data.mJsonData == null || data.mJsonData.optInt("result") != 0) {
                                ToastUtil.showToastRes(AppContext2.getTopActivity(), R.string.feed_back_login_fail_tip, 0);
                            } else {
                                String url = data.mJsonData.optString("login_url");
                                if (StringUtils.isNotEmpty(url)) {
                                    BaseBrowserActivity.lanuch(context, "", url, true);
                                }
                            }
                            // The tag is cancelled after any response and after a timeout, so the
                            // handler is dropped once the exchange is over.
                            TcpHelper.getInstance().cancel(TAG_BIND_EPAY);
                        }

                        @Override
                        public void onTimeout(String flag, int sid, int cid) {
                            super.onTimeout(flag, sid, cid);
                            TcpHelper.getInstance().cancel(TAG_BIND_EPAY);
                        }
                    });
        } catch (Exception ex) {
            Logger.error(TAG, "sendGetNeteasyPayAuthUrl json error", ex, false);
        }
    }

    /**
     * Opens the dialer with phoneNumber. If starting the dial intent throws, a dialog showing the
     * number is used instead. An empty number or bad JSON is ignored apart from a log, and the
     * callback is never used.
     */
    @JsMethod
    public void callPhoneNumber(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        try {
            JSONObject jsonData = new JSONObject(para);
            String phoneNumber = jsonData.optString("phoneNumber");
            if (!StringUtils.isNotEmpty(phoneNumber)) {
                return;
            }

            try {
                Intent intent = IntentUtils.newDialIntent(phoneNumber);
                context.startActivity(intent);
            } catch (Exception e) {
                Logger.error(TAG, e);
                DialogHelper.showCallPhoneErrorDialog(context, phoneNumber);
            }
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", para), e);
        }
    }

    /**
     * Hands the page's raw data string to mWebHelperListener.onError.
     */
    @JsMethod
    public void changeActivityPluginMode(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        if (mWebHelperListener != null) {
            mWebHelperListener.onError(data);
        }
    }

    /**
     * Empty data replies an error. Otherwise appUrl wins over packageName: installed means some
     * activity resolves ACTION_VIEW for appUrl. Without appUrl the package is looked up, and
     * NameNotFoundException counts as not installed. The reply is installed_app 1 or 0, so when
     * both fields are empty, or context is null, it is 0.
     */
    @JsMethod
    public void checkAppInstalled(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (StringUtils.isNotEmpty(para)) {
            try {
                JSONObject jsonData = new JSONObject(para);
                String appUrl = jsonData.optString("appUrl");
                String packageName = jsonData.optString("packageName");

                boolean installState = false;
                //每次还是回调到前端
                if (StringUtils.isNotEmpty(appUrl) && context != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
                    List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, 0);
                    installState = !apps.isEmpty();
                } else if (StringUtils.isNotEmpty(packageName) && context != null) {
                    try {
                        ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
                        installState = info != null;
                    } catch (PackageManager.NameNotFoundException e) {
                        Logger.error(TAG, String.format("data from web: %s", para), e);
                    }
                }

                // The reply is sent whether or not either lookup ran.
                callback.onResponse(getResult(RESULT_OK, "ok", new JSONObject().put("installed_app", installState ? 1 : 0)));
            } catch (JSONException e) {
                Logger.error(TAG, String.format("data from web: %s", para), e);
                callback.onResponse(getErrorResult(String.format("error from java: %s", e)));
            }
        } else {
            Logger.error(TAG, "checkAppInstalled error: data is null");
            callback.onResponse(getErrorResult("data is null"));
        }
    }

    /**
     * Starts an update check with argument 2 and replies ok at once; the reply does not wait for
     * the check's result. Without the service it replies an error.
     */
    @JsMethod
    public void checkAppUpdate(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        AppUpdateService appUpdateService = ServiceRegistry.getService(AppUpdateService.class);
        if (appUpdateService != null) {
            appUpdateService.startCheckAppUpdate(2);
            callback.onResponse(getResult(RESULT_OK, "ok", null));
        } else {
            callback.onResponse(getErrorResult("obtain data error"));
        }
    }

    /**
     * Parses the page's JSON object into a Map with the app's own Gson adapters, merges it into a
     * builder that already holds the common fields, and sends the click event. Any failure,
     * including JSON that is not an object, replies an error with an empty message.
     */
    @JsMethod
    public void clickJsonLog(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (StringUtils.isEmpty(para)) {
            callback.onResponse(getErrorResult("empty data"));
            return;
        }
        try {
            ClickEventJsonBuilder builder = ClickEventJsonBuilder.newBuilder();
            builder.addCommonInfo();
            Gson gson = JsonModel.createGsonWithSelfDefinedAdapters();

            Map<String, Object> extras = gson.fromJson(para, Map.class);
            builder.mergeMap(extras);
            builder.send();
            callback.onResponse(getResult(RESULT_OK, "ok", null));
        } catch (Exception e) {
            callback.onResponse(getErrorResult(""));
            Logger.error(TAG, String.format("data from web: %s", para), e);
        }
    }

    /**
     * Fields the page leaves out default to "-2"; without an id nothing is reported. No reply is
     * sent in any case.
     */
    @JsMethod
    public void clickLog(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        try {
            JSONObject jsonData = new JSONObject(para);

            String id = jsonData.optString("id");
            String template = jsonData.optString("template2", "-2");
            String room = jsonData.optString("room2_id", "-2");
            String sub = jsonData.optString("sub2_id", "-2");
            String info = jsonData.optString("info", "-2");

            if (StringUtils.isNotEmpty(id)) {
                BusinessUtil.reportClickLog(AppContext2.getApplication(), id, template, room, sub, info);
            }
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", para), e);
        }
    }

    /**
     * An old name that delegates to closeWebView and answers the same way.
     */
    @JsMethod
    @Deprecated
    public void close(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        closeWebView(data, callback);
    }

    /**
     * An old name that delegates to closeWebView and answers the same way.
     */
    @JsMethod
    @Deprecated
    public void closeGameView(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        closeWebView(data, callback);
    }

    /**
     * Asks the host to close through onCancel and replies ok. With no listener, as after destroy,
     * it replies an error with an empty message.
     */
    @JsMethod
    public void closeWebView(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (mWebHelperListener != null) {
            mWebHelperListener.onCancel();
            callback.onResponse(getResult(RESULT_OK, "ok", null));
        } else {
            callback.onResponse(getErrorResult(""));
        }
    }

    /**
     * The content of data is not read; it only has to be non-empty, and empty data gets no reply.
     * "limit" is 1 when the service reports the user's feature as enabled, and 0 when it is
     * disabled or the service is missing.
     */
    @JsMethod
    public void consumeIsLimit(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject();
                int isUserZenvaRioEnabled = 0;
                ZenvaRioService zenvaRioService = ServiceRegistry.getService(ZenvaRioService.class);
                if (zenvaRioService != null) {
                    isUserZenvaRioEnabled = zenvaRioService.isUserZenvaRioEnabled() ? 1 : 0;
                }
                jsonObject.put("limit", isUserZenvaRioEnabled == 0 ? 0 : 1);
                callback.onResponse(createSuccessResult(jsonObject));
            } catch (Exception ex) {
                Logger.error(TAG, ex);
                String errorMsg = "出现一些问题";
                callback.onResponse(getErrorResult(errorMsg));
            }
        }
    }

    /**
     * A toast tells the user whether the copy worked, but the reply is ok either way; only
     * unparseable JSON replies an error.
     */
    @JsMethod
    public void copy2ClipBoard(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(para);
            String text = jsonObject.optString("text");
            if (ClipboardUtils.copyToClipboard("", text)) {
                ToastUtil.showToastRes(AppContext2.getApplication(), R.string.txt_copy_success, 0);
            } else {
                ToastUtil.showToastRes(AppContext2.getApplication(), R.string.txt_copy_failure, 0);
            }
            callback.onResponse(getResult(RESULT_OK, "ok", null));
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", para), e);
            callback.onResponse(getErrorResult(""));
        }
    }

    /**
     * Same as getResult with RESULT_OK, but the message is "OK" in capitals, while most handlers
     * send "ok". A null object leaves data out.
     */
    public String createSuccessResult(JSONObject object) {
        return getResult(RESULT_OK, "OK", object);
    }

    /**
     * Invalid JSON replies an error and the listener is not called. Valid JSON goes to
     * mPageDataListener when one is set, and the reply is ok even when none is set.
     */
    @JsMethod
    public void deliverData(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        JSONObject jsonData;
        try {
            jsonData = new JSONObject(data);
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", data), e);
            if (callback != null) {
                callback.onResponse(getErrorResult(e.getMessage()));
            }
            return;
        }

        if (mPageDataListener != null) {
            mPageDataListener.onDataDelivered(jsonData);
        }

        if (callback != null) {
            callback.onResponse(getResult(RESULT_OK, "ok", null));
        }
    }

    /**
     * Undoes the constructor and drops references in a set order: network receiver, progress
     * dialog, layout listener, pending runnables, EventBus, download listener, cover controller,
     * bridge, WebView, context, file download, listeners and the pending TCP request. After this,
     * context and the listeners are null, which later callbacks test for.
     */
    public void destroy() {
        IntentUtils.unregisterReceiverSafely(AppContext2.getApplication(),
                mNetworkChangeReceiver);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        // Wrapped in try so that a failure while removing the layout listener does not skip the
        // rest of the teardown.
        try {
            context.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        // Removes runnables still queued by the layout listener; both also return early once
        // context is null.
        ThreadUtil.removeCallbacks(layoutChangeRunnable);
        ThreadUtil.removeCallbacks(heightChangeRunnable);
        EventBus.getDefault().unregister(this);
        removeDownloadApkListener();
        if (mCoverUploadController != null) {
            mCoverUploadController.onDestroy();
        }
        // The bridge is flagged destroyed before the WebView it drives is torn down.
        bridge.setDestroy(true);
        WebViewUtils.destroyWebView(webView);
        // Cleared after the WebView is destroyed. From here the handlers that test context bail
        // out, and the ones that don't rely on it not being reached.
        context = null;
        if (mFileDownloadCall != null) {
            mFileDownloadCall.cancel();
        }
        mPageDataListener = null;
        mWebHelperListener = null;
        mPageLoadFinishListener = null;
        mLayoutChangeListener = null;
        // Cancels any bind-epay TCP request still pending, so its handler does not run for this
        // helper.
        TcpHelper.getInstance().cancel(TAG_BIND_EPAY);
    }

    /**
     * 输出excel弹窗
     */
    @JsMethod
    public void exportPreviewFile(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        // Downloads the file at url into the app's excel folder under filename, then offers a
        // preview. Null context, empty filename, empty url, or a name that isInsideDir rejects
        // each reply an error and stop. Bad JSON is only logged and gets no reply.
        if (context == null) {
            callback.onResponse(getErrorResult("context is null"));
            Logger.error(TAG, "context is null");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            String fileName = jsonObject.optString("filename");
            if (StringUtils.isEmpty(fileName)) {
                callback.onResponse(getErrorResult("fileName is null or empty"));
                Logger.error(TAG, "fileName is null or empty");
                return;
            }
            String url = jsonObject.optString("url");
            if (StringUtils.isEmpty(url)) {
                callback.onResponse(getErrorResult("url is  null or empty"));
                Logger.error(TAG, "url is  null or empty");
                return;
            }

            ResultCallback resultCallback = new ResultCallback() {
                @Override
                public void onSuccess(String result) {
                    callback.onResponse(getResult(RESULT_OK, result, null));
                }

                @Override
                public void onError(String message) {
                    callback.onResponse(getErrorResult(message));
                    ToastUtil.showToastError(context, ResHelper.getText3(R.string.tip_export_file_error), 0);
                    Logger.error(TAG, message);
                }
            };

            // isInsideDir keeps the file inside baseDir/excel: "report.xls" passes, while
            // "../report.xls" resolves one level up and is rejected.
            String excelDir = StringUtils.format("%s/%s", AppConfig2.baseDir, "excel");
            if (!isInsideDir(excelDir, fileName)) {
                callback.onResponse(getErrorResult("fileName is invalid"));
                Logger.error(TAG, "fileName is invalid");
                return;
            }

            // downloadFile reports through resultCallback: success replies RESULT_OK with message
            // "ok", and failure replies an error and shows a toast.
            downloadFile(excelDir, fileName, url, resultCallback);

        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Answers through the page's onCallBack handler, not the callback, as method forceOpenApp:
     * code 1 when some activity resolves ACTION_VIEW for appUrl and it was started, 0 when none
     * does or the JSON is bad. Empty data sends nothing.
     */
    @JsMethod
    public void forceOpenApp(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (StringUtils.isNotEmpty(para)) {
            try {
                Logger.info(TAG, String.format("forceOpenApp() data from web: %s", para));

                JSONObject obj = new JSONObject(para);
                String appUrl = obj.optString("appUrl");
                // An empty appUrl parses to an empty Uri, which normally resolves no activity, so
                // the result is code 0.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
                List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, 0);

                if (!apps.isEmpty()) {
                    context.startActivity(intent);
                    StringBuilder sbActivity = new StringBuilder("{");
                    sbActivity.append("\"method\":\"forceOpenApp\",");
                    sbActivity.append("\"result\":{\"code\":1}");
                    sbActivity.append("}");
                    bridge.callHandler("onCallBack", sbActivity.toString());
                } else {
                    StringBuilder sbActivity = new StringBuilder("{");
                    sbActivity.append("\"method\":\"forceOpenApp\",");
                    sbActivity.append("\"result\":{\"code\":0}");
                    sbActivity.append("}");
                    bridge.callHandler("onCallBack", sbActivity.toString());
                }
            } catch (JSONException e) {
                Logger.error(TAG, String.format("data from web: %s", para), e);
                StringBuilder sbActivity = new StringBuilder("{");
                sbActivity.append("\"method\":\"forceOpenApp\",");
                sbActivity.append("\"result\":{\"code\":0}");
                sbActivity.append("}");
                bridge.callHandler("onCallBack", sbActivity.toString());
            }
        }
    }

    /**
     * Installed and launched gives code 1; not installed or failed to launch gives 0. The result
     * is sent under the method name "forceOpenApp", the same one forceOpenApp uses, so the page
     * gets a single result shape from both methods.
     */
    @JsMethod
    public void forceOpenAppByPackageName(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (StringUtils.isNotEmpty(para)) {
            try {
                Logger.info(TAG, String.format("forceOpenAppNew() data from web: %s", para));

                JSONObject obj = new JSONObject(para);
                String packageName = obj.optString("packageName");
                //判断是否安装
                if (PackageUtil.isPackageInstalled(context, packageName)) {
                    //尝试打开app
                    if (PackageUtil.launchApp(context, packageName)) {
                        StringBuilder sbActivity = new StringBuilder("{");
                        sbActivity.append("\"method\":\"forceOpenApp\",");
                        sbActivity.append("\"result\":{\"code\":1}");
                        sbActivity.append("}");
                        bridge.callHandler("onCallBack", sbActivity.toString());
                    } else {
                        StringBuilder sbActivity = new StringBuilder("{");
                        sbActivity.append("\"method\":\"forceOpenApp\",");
                        sbActivity.append("\"result\":{\"code\":0}");
                        sbActivity.append("}");
                        bridge.callHandler("onCallBack", sbActivity.toString());
                    }
                } else {
                    StringBuilder sbActivity = new StringBuilder("{");
                    sbActivity.append("\"method\":\"forceOpenApp\",");
                    sbActivity.append("\"result\":{\"code\":0}");
                    sbActivity.append("}");
                    bridge.callHandler("onCallBack", sbActivity.toString());
                }
            } catch (JSONException e) {
                Logger.error(TAG, String.format("data from web: %s", para), e);
                StringBuilder sbActivity = new StringBuilder("{");
                sbActivity.append("\"method\":\"forceOpenApp\",");
                sbActivity.append("\"result\":{\"code\":0}");
                sbActivity.append("}");
                bridge.callHandler("onCallBack", sbActivity.toString());
            }
        }
    }

    /**
     * A null data replies an error. Without anchor_uid the current user key from
     * ChannelDataController is used. "follow" is 1 or 0 from the local FollowConfig.
     */
    @JsMethod
    public void getAnchorFollowState(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        if (data == null) {
            callback.onResponse(getErrorResult("data == null"));
            return;
        }

        JSONObject object = new JSONObject();
        try {
            JSONObject jsonData = new JSONObject(data);
            String uid = jsonData.optString("anchor_uid", ChannelDataController.getUserKey());

            object.put("follow", FollowConfig.hasFollow(uid) ? 1 : 0);
            callback.onResponse(getResult(RESULT_OK, "ok", object));
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", data), e);
            callback.onResponse(getErrorResult(e.getMessage()));
        }
    }

    /**
     * Without the service it still replies ok, with an empty data object; with it, three flags
     * come as 1 or 0 and "source" is the fixed string "ccyy".
     */
    @JsMethod
    public void getZenvaRioConfigInfo(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        try {
            JSONObject object = new JSONObject();
            ZenvaRioService zenvaRioService = ServiceRegistry.getService(ZenvaRioService.class);
            if (zenvaRioService != null) {
                object.put("enable", zenvaRioService.isZenvaRioServiceEnabled() ? 1 : 0);
                object.put("activation", zenvaRioService.isUserZenvaRioEnabled() ? 1 : 0);
                object.put("cc_added", zenvaRioService.isUserZenvaRioCCAdded() ? 1 : 0);
                object.put("source", "ccyy");
            }
            callback.onResponse(getResult(RESULT_OK, "ok", object));
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", para), e);
            callback.onResponse(getErrorResult(""));
        }
    }

    /**
     * "state" is 1 when TCP-logged in, else 0. No reply is sent when the callback is null.
     */
    @JsMethod
    public void getAppLoginState(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("state", UserConfig.isTcpLogin() ? 1 : 0);
            if (callback != null) {
                callback.onResponse(getResult(RESULT_OK, "ok", jsonData));
            }
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", data), e);
            if (callback != null) {
                callback.onResponse(getErrorResult(e.getMessage()));
            }
        }
    }

    /**
     * Replies with the room config only when the service is registered; otherwise no reply is
     * sent.
     */
    @JsMethod
    public void getSolneNiaHostInfo(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        if (solneNiaView != null) {
            JSONObject config = solneNiaView.getRoomConfig();
            callback.onResponse(getResult(RESULT_OK, "ok", config));
        }
    }

    /**
     * Replies with the bound phone from UserConfig, as stored.
     */
    @JsMethod
    public void getBindPhone(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("phone", UserConfig.getBindPhone());
            callback.onResponse(getResult(RESULT_OK, "ok", jsonData));
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", data), e);
            callback.onResponse(getErrorResult(e.getMessage()));
        }
    }

    /**
     * Replies with the switch value that setCBGShopPopupSwitchStatus last stored in JsDataConfig.
     */
    @JsMethod
    public void getCBGShopPopupSwitchStatus(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("type", JsDataConfig.getCbgShopPopwinSwitch());
            callback.onResponse(getResult(RESULT_OK, "ok", jsonData));
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", data), e);
            callback.onResponse(getErrorResult(e.getMessage()));
        }
    }

    /**
     * Gathers device data into one object. "os" is "Android " plus the OS version, "themeMode" is
     * "dark" or "light", and "cpu" is the ABI list printed as text, such as "[arm64-v8a,
     * armeabi-v7a]". Any JSONException replies an error with an empty message.
     */
    @JsMethod
    public void getDeviceInfo(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("device", DeviceInfo.getDeviceModelName());
            jsonData.put("os", "Android " + DeviceInfo.getOsVersion());
            jsonData.put("network", NetworkUtil.getNetworkName());
            String imei = AppConfig.getDeviceSN();
            String oaid = AppConfig.getDeviceSN();
            jsonData.put("sn", oaid);
            // udid takes the imei variable when it is non-empty and falls back to the sn value
            // otherwise.
            jsonData.put("udid", StringUtils.isNotEmpty(imei) ? imei : oaid);
            jsonData.put("unisdk_device_id", DeviceInfo.getUnisdkDeviceId(context));
            jsonData.put("themeMode", CydeLiaManager.isDarkThemeActive() ? "dark" : "light");
            jsonData.put("ip", AppConfig.getClientIp()); //IP地址
            jsonData.put("mac", AppConfig.getDeviceMAC()); //MAC地址
            jsonData.put("imei", AppConfig.getImei()); //IMEI地址
            jsonData.put("oaid", AppConfig.getDeviceOAID()); //OAID
            jsonData.put("android_id", AppConfig.getAndroidId()); //Android ID
            jsonData.put("hardware_brand", Build.BRAND); //主板厂商
            jsonData.put("manufacturer", Build.MANUFACTURER); //制造商
            jsonData.put("cpu", Arrays.toString(Build.SUPPORTED_ABIS)); //cpu abi
            callback.onResponse(getResult(RESULT_OK, "ok", jsonData));
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", data), e);
            callback.onResponse(getErrorResult(""));
        }
    }

    /**
     * Replies with the JSON held by RoomState; when it is null the reply carries RESULT_ERROR and
     * "data error" with no data.
     */
    @JsMethod
    public void getBelriVexInfo(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        String tag = "getBelriVexInfo";
        JSONObject belriVexData = RoomState.getInstance().getJson();
        Logger.info(tag, "获取帮派召集令信息 belriVexData: %s", belriVexData);
        if (belriVexData != null) {
            callback.onResponse(getResult(RESULT_OK, "ok", belriVexData));
        } else {
            callback.onResponse(getResult(RESULT_ERROR, "data error", null));
        }
    }

    /**
     * Reads the string that setLocalObject saved under key and parses it back into an object. A
     * missing entry replies ok without data; stored text that is not a JSON object replies an
     * error. Empty data gets no reply.
     */
    @JsMethod
    public void getLocalObject(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (StringUtils.isEmpty(para)) {
            return;
        }
        try {
            JSONObject jsonData = new JSONObject(para);
            String key = jsonData.optString("key");
            String data = CacheUtil.get(key);
            if (StringUtils.isNotEmpty(data)) {
                callback.onResponse(getResult(RESULT_OK, "ok", new JSONObject(data)));
            } else {
                callback.onResponse(getResult(RESULT_OK, "ok", null));
            }
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", para), e);
            callback.onResponse(getErrorResult(""));
        }
    }

    /**
     * "enabled" is 0 when context is null, as after destroy, as well as when notifications are
     * off.
     */
    @JsMethod
    public void getPushNotificationSetting(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("enabled", context != null && PermissionUtil.isNotificationEnabled(context) ? 1 : 0);
            callback.onResponse(getResult(RESULT_OK, "ok", jsonData));
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", para), e);
            callback.onResponse(getErrorResult(e.getMessage()));
        }
    }

    /**
     * The reply is the fixed module type 1.
     */
    @JsMethod
    public void getRoomModuleType(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        try {
            JSONObject json = new JSONObject();
            int moduleType = 1;
            json.put("moduletype", moduleType);
            callback.onResponse(getResult(RESULT_OK, "ok", json));
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", data), e);
            callback.onResponse(getErrorResult(""));
        }
    }

    /**
     * Replies with the current room mode from ChannelDataController. No reply is sent when the
     * callback is null.
     */
    @JsMethod
    public void getRoomType(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        if (callback != null) {
            try {
                int mode = ChannelDataController.getInstance().getRoomMode();
                callback.onResponse(getResult(RESULT_OK, "ok", new JSONObject().put("roomtype", mode)));
            } catch (JSONException e) {
                Logger.error(TAG, String.format("data from web: %s", data), e);
                callback.onResponse(getErrorResult(e.getMessage()));
            }
        }
    }

    /**
     * Checks the floating-window permission for the top activity through GlobalService. "state" is
     * a JSON boolean, not 1 or 0, and it is left out when the service is missing.
     */
    @JsMethod
    public void getRoomWindowOnTopState(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            Activity activity = AppContext2.getTopActivity();
            com.netease.cc.services.global.GlobalService globalService = ServiceRegistry.getService(com.netease.cc.services.global.GlobalService.class);
            if (globalService != null) {
                boolean hasPermission = globalService.checkPermission(activity);
                jsonObject.put("state", hasPermission);
            }
            callback.onResponse(getResult(RESULT_OK, "ok", jsonObject));
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", para), e);
            callback.onResponse(getErrorResult(""));
        }
    }

    /**
     * width, px_width, height, px_height and px_heigh all carry the pixel values from ResHelper;
     * px_heigh and px_height hold the same number. "scale" is the pixel count of 1dp, for example
     * 3 on a screen with three pixels per dp.
     */
    @JsMethod
    public void getScreenSize(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("width", ResHelper.getScreenWidth());
            jsonData.put("height", ResHelper.getScreenHeight());
            jsonData.put("px_width", ResHelper.getScreenWidth());
            jsonData.put("px_heigh", ResHelper.getScreenHeight());
            jsonData.put("px_height", ResHelper.getScreenHeight());
            jsonData.put("scale", DensityUtil.dpIntToPx(1));

            callback.onResponse(getResult(RESULT_OK, "ok", jsonData));
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", data), e);
            callback.onResponse(getErrorResult(""));
        }
    }

    /**
     * Needs a uid, or it replies an error. The lookups run on BackgroundExecutor, so the reply is
     * sent from that thread. Each id in subscribeIdList maps to a boolean from isSameRoom, and
     * duplicate ids collapse into one key. A missing list or service gives an empty object.
     */
    @JsMethod
    public void getSubscribeStateList(final String para, final WebViewJavascriptBridge.ResponseCallback callback) {
        String uid = UserDataManager.getUidStr();
        if (StringUtils.isEmpty(uid)) {
            callback.onResponse(getErrorResult(""));
            return;
        }
        // uid is read on the calling thread before the hand-off and captured by the lambda.
        BackgroundExecutor.execute(() -> {
            try {
                JSONObject jsonData = new JSONObject(para);
                JSONArray jsonArray = jsonData.optJSONArray("subscribeIdList");
                JSONObject resultData = new JSONObject();
                IxtaRiaService service = ServiceRegistry.getService(IxtaRiaService.class);
                if (jsonArray != null && service != null) {
                    for (int index = 0; index < jsonArray.length(); index++) {
                        String subscribeId = jsonArray.optString(index);
                        boolean isSubscribe = service.isSameRoom(uid, subscribeId);
                        resultData.put(subscribeId, isSubscribe);
                    }
                }
                callback.onResponse(getResult(RESULT_OK, "ok", resultData));
            } catch (JSONException e) {
                Logger.error(TAG, String.format("data from web: %s", para), e);
                callback.onResponse(getErrorResult(""));
            }
        });
    }

    /**
     * The level is 0 when the navigator is missing. A user who is not TCP-logged in gets an error
     * with an empty message instead.
     */
    @JsMethod
    public void getUserActiveLevel(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        UserInfoNavigator userInfoNavigator = ServiceRegistry.getService(UserInfoNavigator.class);
        int level = userInfoNavigator != null ? userInfoNavigator.getUserActiveLevel() : 0;
        JSONObject jsonData = new JSONObject();
        try {
            if (UserConfig.isTcpLogin()) {
                jsonData.put("active_level", level);
                callback.onResponse(getResult(RESULT_OK, "ok", jsonData));
            } else {
                callback.onResponse(getErrorResult(""));
            }
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", data), e);
            callback.onResponse(getErrorResult(""));
        }
    }

    /**
     * Sends a snapshot of the logged-in user's identity, tokens and coin balances. A user who is
     * not TCP-logged in gets an error with an empty message.
     */
    @JsMethod
    public void getUserStatus(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        JSONObject jsonData = new JSONObject();
        try {
            if (UserConfig.isTcpLogin()) {
                jsonData.put("uid", UserDataManager.getUidStr());
                jsonData.put("ccid", UserDataManager.getCuteIdString());
                jsonData.put("nickname", UserDataManager.getNickName());
                jsonData.put("ptype", UserDataManager.getPType());
                jsonData.put("purl", UserDataManager.getPUrl());
                jsonData.put("urs", UserConfigAccessor.getUrsToken());
                jsonData.put("cticket", UserConfigAccessor.getCTicketTotal());
                jsonData.put("cticket_free", UserConfigAccessor.getCTicketFree());
                jsonData.put("cticket_paid", UserConfigAccessor.getUserCTicketPaid());
                jsonData.put("diamondcoin", UserConfigAccessor.getDiamondCoin());
                jsonData.put("goldcoin", UserConfigAccessor.getGoldCoin());
                jsonData.put("silvercoin", UserConfigAccessor.getSilverCoin());
                jsonData.put("login_phone_number", UserConfig.getLoginPhoneNumber());

                callback.onResponse(getResult(RESULT_OK, "ok", jsonData));
            } else {
                callback.onResponse(getErrorResult(""));
            }
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", data), e);
            callback.onResponse(getErrorResult(""));
        }
    }

    /**
     * "version" is the version code and "app_version" is the cleaned version name.
     */
    @JsMethod
    public void getVersion(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("version", DeviceInfo.getVersionCode(AppContext2.getApplication()));
            jsonData.put("app_version", DeviceInfo.getVersionNameClean(AppContext2.getApplication()));
            callback.onResponse(getResult(RESULT_OK, "ok", jsonData));
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", data), e);
            callback.onResponse(getErrorResult(""));
        }
    }

    /**
     * Passes the "submitted" flag, false when missing, to the real-name service, which opens its
     * auth page. No reply is sent.
     */
    @JsMethod
    public void goAuthentication(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        try {
            JSONObject jsonData = new JSONObject(data);
            // 是否提交
            boolean submitted = jsonData.optBoolean("submitted");
            RealNameAuthService service = ServiceRegistry.getService(RealNameAuthService.class);
            if (service != null) {
                service.forceJumpToAuthActivity(context, submitted);
            }
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", data), e);
        }
    }

    /**
     * Opens url in a browser dialog only for a user who has passed real-name auth; "half_size" 1
     * makes it half-size. Otherwise the auth page opens with a continuation that reopens the same
     * url afterwards. A missing service, bad JSON or empty url returns silently.
     */
    @JsMethod
    public void goPageRequireAuth(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        RealNameAuthService realNameAuthService = ServiceRegistry.getService(RealNameAuthService.class);
        if (realNameAuthService == null) {
            return;
        }
        String url = null;
        int halfSize = 0;

        try {
            JSONObject jsonData = new JSONObject(data);
            url = jsonData.optString("url");
            if (StringUtils.isEmpty(url)) {
                return;
            }

            halfSize = jsonData.optInt("half_size");
        } catch (JSONException ignored) {
            return;
        }

        // The private overload of the same name picks the activity and shows the dialog.
        if (realNameAuthService.isRealNameAuthSuccess()) {
            goPageRequireAuth(url, halfSize);

        } else {
            String finalUrl = url;
            int finalHalfSize = halfSize;
            realNameAuthService.jumpToAuthActivity(() -> goPageRequireAuth(finalUrl, finalHalfSize), ResHelper.getString4(R.string.text_sign_must_be_netease));
        }
    }

    /**
     * Opens the withdraw-auth page with the parsed info. A missing service, a null context or
     * unparseable info only logs a warning. The answer for this method name is pushed to the page
     * later by onEvent(ToggleState).
     */
    @JsMethod
    public void goSubmitIdInfo(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        WithdrawAuthService service = ServiceRegistry.getService(WithdrawAuthService.class);
        WithdrawAuthInfo authInfo = WithdrawAuthInfo.parseFromJsonStr(data);
        if (service == null || context == null || authInfo == null) {
            Logger.warn(TAG, "fail to execute goSubmitIdInfo()");
            return;
        }

        service.jumpToWithdrawAuthActivity(context, authInfo);
    }

    /**
     * The continuation finishes the hosting activity once the auth flow calls it back. A missing
     * service or a null context returns without doing anything.
     */
    @JsMethod
    public void goZhimaAuthentication(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        RealNameAuthService realNameAuthService = ServiceRegistry.getService(RealNameAuthService.class);
        if (realNameAuthService == null || context == null) {
            return;
        }

        realNameAuthService.jumpToAuthActivity(() -> {
            context.finish();
        });
    }

    /**
     * 跳收入流水
     */
    @JsMethod
    public void gotoIncomeBillsPage(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        // Opens the income page at tabIndex. Bad JSON leaves the tab at 0. The ok reply is sent
        // only when the navigator is registered.
        int tabIndex = 0;
        try {
            JSONObject jsonData = new JSONObject(para);
            tabIndex = jsonData.optInt("tabIndex");
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }

        IxtaRiaNavigator ixtaRiaNavigator = ServiceRegistry.getService(IxtaRiaNavigator.class);
        if (ixtaRiaNavigator != null) {
            ixtaRiaNavigator.showPage(context, tabIndex);
            callback.onResponse(createSuccessResult(new JSONObject()));
        }
    }

    /**
     * Posts HideActivityEntranceEvent for whoever shows the entrance, then replies ok.
     */
    @JsMethod
    public void hideActivityEntranceView(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        EventBus.getDefault().post(new HideActivityEntranceEvent());
        callback.onResponse(getResult(RESULT_OK, "ok", null));
    }

    /**
     * Answers through the page's onCallBack handler, not the callback: code 1 after a valid
     * request, 0 on bad JSON. Empty data sends nothing.
     */
    @JsMethod
    public void hideCloseButton(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        if (StringUtils.isNotEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                int controlValue = jsonObject.optInt("hide", 0);
                //0 表示 显示 1表是 隐藏
                if (mWebHelperListener != null) {
                    // "hide" 1 passes false to onAuthChanged; any other value, including a missing
                    // one, passes true.
                    mWebHelperListener.onAuthChanged(controlValue != 1);
                }

                StringBuilder sbActivity = new StringBuilder("{");
                sbActivity.append("\"method\":\"hideCloseButton\",");
                sbActivity.append("\"result\":{\"code\":1}");
                sbActivity.append("}");
                bridge.callHandler("onCallBack", sbActivity.toString());
            } catch (JSONException e) {
                Logger.error(TAG, String.format("data from web: %s", data), e);
                StringBuilder sbActivity = new StringBuilder("{");
                sbActivity.append("\"method\":\"hideCloseButton\",");
                sbActivity.append("\"result\":{\"code\":0}");
                sbActivity.append("}");
                bridge.callHandler("onCallBack", sbActivity.toString());
            }
        }
    }

    /**
     * Looks up applicationId with GET_ACTIVITIES. Found replies success with an empty object;
     * NameNotFoundException and a null result reply the same error. An empty applicationId or
     * empty data gets no reply.
     */
    @JsMethod
    public void isAppInstall(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (!TextUtils.isEmpty(para)) {
            try {
                JSONObject jsonObject = new JSONObject(para);
                String packageName = jsonObject.optString("applicationId", "");
                if (!TextUtils.isEmpty(packageName)) {
                    PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    if (info != null) {
                        callback.onResponse(createSuccessResult(new JSONObject()));
                    } else {
                        callback.onResponse(getErrorResult("不存在"));
                    }
                }
            } catch (PackageManager.NameNotFoundException ex) {
                Logger.error(TAG, ex);
                callback.onResponse(getErrorResult("不存在"));
            } catch (Exception ex) {
                Logger.error(TAG, ex);
                callback.onResponse(getErrorResult("出现一些问题"));
            }
        }
    }

    /**
     * The reply comes later from the listener, with code 1 when the sale id is in the gift panel
     * and 0 when it is not. Without the RoomPanelController service no reply is sent.
     */
    @JsMethod
    public void isGiftInGiftBoard(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        try {
            JSONObject jsonData = new JSONObject(para);
            int saleID = jsonData.optInt("saleid");
            RoomPanelController controller = ServiceRegistry.getService(RoomPanelController.class);
            if (controller != null) {
                controller.bindListener(saleID, new BooleanResultListener() {
                    @Override
                    public void onResult(boolean isInPanel) {
                        try {
                            JSONObject jsonData1 = new JSONObject();
                            jsonData1.put("code", isInPanel ? 1 : 0);
                            callback.onResponse(getResult(RESULT_OK, "ok", jsonData1));
                        } catch (JSONException e) {
                            Logger.error(TAG, String.format("data from web: %s", para), e);
                            callback.onResponse(getErrorResult(""));
                        }
                    }
                });
            }
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", para), e);
            callback.onResponse(getErrorResult(""));
        }
    }

    /**
     * Enters room rid and channel cid. The first-entry-after-create flag is set before enter(), so
     * it is already in place when the entry runs. No reply is sent.
     */
    @JsMethod
    public void joinRoomAfterCreateRoom(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        try {
            JSONObject jsonObj = new JSONObject(para);
            int roomId = jsonObj.optInt("rid");
            int channelId = jsonObj.optInt("cid");
            JsDataConfig.setFirstEntryRoomAfterCreate(true);
            new EnterRoomBuilder(context).setRoomIds(roomId, channelId).enter();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }

    }

    /**
     * 直接进入房间并自动发布组队房
     */
    @JsMethod
    public void joinRoomAndAutoPublishTeam(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        // Keys here are roomId and channelId, not rid and cid as in the other join methods. The
        // whole JSON is saved through TeamAutoPublishHelper before entering, so it is stored
        // before the room opens; the reply is ok, or an error on bad JSON.
        try {
            JSONObject jsonObj = new JSONObject(para);
            int roomId = jsonObj.optInt("roomId");
            int channelId = jsonObj.optInt("channelId");
            String joinType = jsonObj.optString("motive");
            TeamAutoPublishHelper.saveAutoPublish(jsonObj);
            new EnterRoomBuilder(context).setRoomIds(roomId, channelId).setJoinType(joinType).enter();
            if (callback != null) {
                callback.onResponse(getResult(RESULT_OK, "ok", null));
            }
        } catch (JSONException e) {
            Logger.error(TAG, String.format("joinRoomAndAutoPublishTeam, data from web: %s", para), e);
            if (callback != null) {
                callback.onResponse(getErrorResult(e.getMessage()));
            }
        }
    }

    /**
     * Enters room rid and channel cid, passing motive as the join type. Any exception is only
     * logged, and no reply is sent.
     */
    @JsMethod
    public void joinRoomWithMotive(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        try {
            JSONObject jsonObj = new JSONObject(para);
            int roomId = jsonObj.optInt("rid");
            int channelId = jsonObj.optInt("cid");
            String joinType = jsonObj.optString("motive");
            new EnterRoomBuilder(context).setRoomIds(roomId, channelId).setJoinType(joinType).enter();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * 游戏大厅-创建组队
     */
    @JsMethod
    public void jumpGameHallAndCreateTeam(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        // Starts team-up through GameAudioTeamUpHelper; the data is not read and no reply is sent.
        GameAudioTeamUpHelper.requestTeamUp();
    }

    /**
     * Gets a login web ticket for redirectUrl and loads the result in this WebView. The checks run
     * in order: TCP login (error 100), third-party login (103), URS token, data, redirectUrl,
     * per-host cooldown (102), then optional confirmation (101 on cancel). Numbered failures come
     * with RESULT_OK, message "error" and data {error, reason}; the other failures use
     * getErrorResult. Success sends no reply; the page simply loads the ticket URL.
     */
    @JsMethod
    public void loadPageWithAuth(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (!UserConfig.isTcpLogin()) {
            Logger.error(TAG, "loadPageWithAuth, user not login");
            // user not login
            if (callback != null) {
                JSONObject data = new JSONObject();
                try {
                    data.put("error", 100);
                    data.put("reason", "loadPageWithAuth, user not login");
                } catch (JSONException e) {
                    Logger.error(TAG, "loadPageWithAuth", e);
                }
                callback.onResponse(getResult(RESULT_OK, "error", data));
            }
            return;
        }

        AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
        // Third-party logins are refused before the token is even read.
        if (accountManager != null && accountManager.isThirdPartyLogin(LoginInfo.getInstance().getLoginType())) {
            if (callback != null) {
                JSONObject data = new JSONObject();
                try {
                    data.put("error", 103);
                    data.put("reason", "loadPageWithAuth, is third-party login");
                } catch (JSONException e) {
                    Logger.error(TAG, "loadPageWithAuth", e);
                }
                callback.onResponse(getResult(RESULT_OK, "error", data));
            }
            return;
        }

        String token = UserConfig.getUrsToken();
        if (StringUtils.isEmpty(token)) {
            // token not exist
            Logger.error(TAG, "loadPageWithAuth, ursToken is null");
            if (callback != null) {
                callback.onResponse(getErrorResult("loadPageWithAuth, ursToken is null"));
            }
            return;
        }

        if (StringUtils.isEmpty(para)) {
            // data is null
            Logger.error(TAG, "loadPageWithAuth, data is null");
            if (callback != null) {
                callback.onResponse(getErrorResult("loadPageWithAuth, data is null"));
            }
            return;
        }

        // Bad JSON only logs, leaving all three null, so the empty-redirectUrl check below rejects
        // it.
        String alertText = null;
        String redirectUrl = null;
        String errorUrl = null;
        try {
            JSONObject data = new JSONObject(para);
            alertText = data.optString("alertText");
            redirectUrl = data.optString("redirectUrl");
            errorUrl = data.optString("errorUrl");
        } catch (JSONException e) {
            Logger.error(TAG, String.format("loadPageWithAuth, data from web: %s", para), e);
        }

        if (StringUtils.isEmpty(redirectUrl)) {
            // redirectUrl is null
            Logger.error(TAG, "loadPageWithAuth, redirectUrl is null");
            if (callback != null) {
                callback.onResponse(getErrorResult("loadPageWithAuth, redirectUrl is null"));
            }
            return;
        }

        // A cooldown per host of redirectUrl, stamped by aquireWebTicket on success. With a
        // success at t=0 for one host, a call at t=30000 gets 102 and one at t=61000 goes through.
        // Other hosts are not affected, and a malformed URL leaves lastAcquireTs at 0, so it
        // passes.
        long lastAcquireTs = 0;
        try {
            Long ts = mLastAquireWebTicketTsCache.get(new URL(redirectUrl).getHost());
            if (ts != null) {
                lastAcquireTs = ts;
            }
        } catch (MalformedURLException e) {
            Logger.error(TAG, "loadPageWithAuth", e);
        }
        if (System.currentTimeMillis() - lastAcquireTs < 60 * 1000L) {
            Logger.error(TAG, "loadPageWithAuth, during aquire cd");
            if (callback != null) {
                JSONObject data = new JSONObject();
                try {
                    data.put("error", 102);
                    data.put("reason", "loadPageWithAuth, during aquire cd");
                } catch (JSONException e) {
                    Logger.error(TAG, "loadPageWithAuth", e);
                }
                callback.onResponse(getResult(RESULT_OK, "error", data));
            }
            return;
        }

        // With alertText the user must confirm first: cancel replies 101, accept fetches the
        // ticket. Without it the ticket is fetched at once.
        if (StringUtils.isNotEmpty(alertText)) {
            NiftyDialogBuilder mDialogBuilder = new NiftyDialogBuilder(context, R.style.dialog_tran_no_statusBar);
            String finalRedirectUrl = redirectUrl;
            String finalErrorUrl = errorUrl;
            UiTools.showTwoButtonDialog(mDialogBuilder, null, alertText,
                    ResHelper.getString4(R.string.btn_cancel),
                    new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            mDialogBuilder.dismiss();
                            Logger.info(TAG, "loadPageWithAuth, user cancel auth");
                            if (callback != null) {
                                JSONObject data = new JSONObject();
                                try {
                                    data.put("error", 101);
                                    data.put("reason", "loadPageWithAuth, user cancel auth");
                                } catch (JSONException e) {
                                    Logger.error(TAG, "loadPageWithAuth", e);
                                }
                                callback.onResponse(getResult(RESULT_OK, "error", data));
                            }
                        }
                    },
                    ResHelper.getString4(R.string.btn_accept),
                    new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            mDialogBuilder.dismiss();
                            aquireWebTicket(finalRedirectUrl, finalErrorUrl, token, callback);
                        }
                    },
                    true)
                    .setNegativeTextColorDefault();
        } else {
            aquireWebTicket(redirectUrl, errorUrl, token, callback);
        }
    }

    /**
     * With no listener it replies an error. Otherwise it replies ok with the listener's obtainData
     * result as data, which is left out when that result is null. No reply is sent when the
     * callback is null.
     */
    @JsMethod
    public void obtainData(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        if (mPageDataListener == null) {
            if (callback != null) {
                callback.onResponse(getErrorResult("obtain data error"));
            }
        } else {
            if (callback != null) {
                try {
                    JSONObject jsonData = new JSONObject(data);
                    callback.onResponse(getResult(RESULT_OK, "ok", mPageDataListener.obtainData(jsonData)));
                } catch (JSONException e) {
                    Logger.error(TAG, String.format("data from web: %s", data), e);
                    callback.onResponse(getErrorResult("obtain json data error"));
                }

            }
        }
    }

    /**
     * Lets host code push a message to the page's onCallBack handler; exceptions are logged, not
     * thrown.
     */
    public void onCallBack(String data) {
        try {
            bridge.callHandler("onCallBack", data);
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }
    }

    @JsMethod
    public void onClickAcquireChristmasHat(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        Logger.info("Christmas20", "onClickAcquireChristmasHat 开心领取圣诞帽");
    }

    @JsMethod
    public void onClickAcquireFoolsDayHat(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        Logger.info("Fools21", "onClickAcquireFoolsDayHat 开心领取小丑帽");
        FoolsCap21Event.postEvent(1);
    }

    /**
     * Download events are sent as method "downloadApk" for URLs ending in ".apk" and as
     * "downloadFile" otherwise. Failure carries code 1, status "failure" and the reason.
     */
    @Override
    public void onDownloadFailed(String url, String reason) {
        if (bridge != null) {
            bridge.callHandler("onCallBack", String.format("{\"method\":\"%s\",\"result\":{\"code\":1,\"url\":\"%s\",\"status\":\"failure\",\"reason\":\"%s\"}}", StringUtils.isNotEmpty(url) && url.endsWith(".apk") ? "downloadApk" : "downloadFile", url, reason));
        }
    }

    /**
     * Finish carries code 0 and status "finish"; the saved file's path is not sent.
     */
    @Override
    public void onDownloadFinished(String url, File file) {
        if (bridge != null) {
            bridge.callHandler("onCallBack", String.format("{\"method\":\"%s\",\"result\":{\"code\":0,\"url\":\"%s\",\"status\":\"finish\"}}", StringUtils.isNotEmpty(url) && url.endsWith(".apk") ? "downloadApk" : "downloadFile", url));
        }
    }

    /**
     * Throttled by APK_DOWNLOAD_PROGRESS_UPDATE_INTERVAL: an update within 1000 ms of the last
     * push is dropped, so the last percentage before finishing may never reach the page.
     */
    @Override
    public void onDownloadProgressUpdate(String url, float percent, long progress, long total) {
        if (System.currentTimeMillis() - mApkDownloadProgressUpdateTimestamp < APK_DOWNLOAD_PROGRESS_UPDATE_INTERVAL) {
            // 更新频率限制
            return;
        }

        mApkDownloadProgressUpdateTimestamp = System.currentTimeMillis();
        if (bridge != null) {
            // Locale.US keeps a dot as the decimal mark, so percent 0.5 is written as 0.500000 and
            // stays valid JSON on any device locale.
            bridge.callHandler("onCallBack", String.format(Locale.US, "{\"method\":\"%s\",\"result\":{\"code\":0,\"url\":\"%s\",\"status\":\"downloading\",\"progress\":%s,\"total\":%d,\"percent\":%f}}", StringUtils.isNotEmpty(url) && url.endsWith(".apk") ? "downloadApk" : "downloadFile", url, progress, total, percent));
        }
    }

    @Override
    public void onStartDownloadSilent(String url) {
    }

    /**
     * Start carries code 0 and status "start", under the same method name rule as the other
     * download events.
     */
    @Override
    public void onDownloadStart(String url) {
        if (bridge != null) {
            bridge.callHandler("onCallBack", String.format("{\"method\":\"%s\",\"result\":{\"code\":0,\"url\":\"%s\",\"status\":\"start\"}}", StringUtils.isNotEmpty(url) && url.endsWith(".apk") ? "downloadApk" : "downloadFile", url));
        }
    }

    /**
     * Runs on the main thread. For each registered entry with the same sid and either cid 0 or the
     * same cid, it pushes the event to the page's onRecvServiceData. With both "6144_0" and
     * "6144_95" registered, event 6144/95 is pushed twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActEvent event) {
        for (ActEvent entry : webEventMap.values()) {
            if (entry.sid == event.sid && (entry.cid == 0 || entry.cid == event.cid)) {
                long start = System.currentTimeMillis();
                bridge.callHandler("onRecvServiceData", event.toJsonString());
                // Times each push and reports those slower than the configured threshold.
                statisticsJsTcpTimeout(start, event);
            }
        }
    }

    /**
     * Only the helper whose bridge key equals ShareChannelDialogFragment.lastShowTime handles the
     * result, and the key is reset to -1 so a repeated event is ignored. code is 1 when resultCode
     * is 0. shareType maps WEIXINTL 1, QQ 2, QZONE 3, WEIBO 4 and CC 7; other channels send 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareCallBack shareCallBack) {
        if (bridge != null && ShareChannelDialogFragment.lastShowTime == bridge.shareCallBackKey) {
            bridge.shareCallBackKey = -1;
            int distributeType = 0;

            int code = shareCallBack.resultCode == 0 ? 1 : 0;
            switch (shareCallBack.resultChannel) {
                case WEIBO:
                    distributeType = 4;
                    break;
                case QQ:
                    distributeType = 2;
                    break;
                case WEIXINTL:
                    distributeType = 1;
                    break;
                case CC:
                    distributeType = 7;
                    break;
                case QZONE:
                    distributeType = 3;
                    break;
            }
            bridge.callHandler("onCallBack", "{\"method\":\"sharePage\",\"result\":{\"code\":" + code + ",\"shareType\":" + distributeType + "}}");
            Logger.info(TAG, String.format(Locale.getDefault(), "onCallBack: {\"method\":\"sharePage\",\"result\":{\"code\":%d,\"shareType\":%d}}", code, distributeType));
        }
    }

    /**
     * Only type 2 events are handled. The current speaker's uid, nick, purl and ptype go to the
     * page's onRecvWebViewData as a ClientEvent named "getAnchorInfo"; with no speaker nothing is
     * sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomPublishEvent event) {
        if (event.type != 2 || bridge == null) {
            return;
        }
        try {
            SpeakerModel speaker = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();
            if (speaker != null) {
                JSONObject obj = new JSONObject();
                obj.put("uid", speaker.uid);
                obj.put("nick", speaker.nick);
                obj.put("purl", speaker.pUrl);
                obj.put("ptype", speaker.pType);
                bridge.callHandler("onRecvWebViewData", new ClientEvent("getAnchorInfo", obj).toString());
            }
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Answers the page's goSubmitIdInfo call: 1 when the toggle is disabled, 0 when it is enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToggleState enable) {
        bridge.callResponse("goSubmitIdInfo", !enable.enabled ? 1 : 0);
    }

    /**
     * Reloads only when the event's id equals the id this page set; a helper without a page id
     * never matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageReloadEvent event) {
        String pageId = event.getPageId();
        if (webView != null && pageId != null && pageId.equals(mPageId)) {
            webView.reload();
        }
    }

    /**
     * Runs on a background thread. The text from JsInputDialogFragment goes back to the page's
     * onCallBack handler as method "showKeyboard" with code 0.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(JsInputCallback event) {
        if (event == null) {
            return;
        }

        // A null id or content becomes "" so the JSON always holds both keys.
        String id = event.id == null ? "" : event.id;
        String content = event.content == null ? "" : event.content;
        if (bridge != null) {
            try {
                JSONObject result = new JSONObject();
                result.put("code", 0);
                result.put("method", "showKeyboard");

                JSONObject data = new JSONObject();
                data.put("id", id);
                data.put("content", content);
                result.put("result", data);
                bridge.callHandler("onCallBack", result.toString());
            } catch (JSONException e) {
                Logger.error(TAG, e);
            }
        }
    }

    public void onPageLoadFinishFromJS() {
    }

    /**
     * When some activity resolves appUrl, it opens appUrl, after a confirm dialog when tips is
     * given, and replies installed_app 1; that reply is sent before the user answers the dialog.
     * Otherwise it opens webUrl in the in-app browser unless notOpenWebPage is 1, and replies
     * installed_app 0. Empty data replies an error.
     */
    @JsMethod
    public void openApp(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        if (StringUtils.isEmpty(data)) {
            Logger.error(TAG, "openApp, param data is null");
            callback.onResponse(getErrorResult("openApp, param data is null"));
            return;
        }


        try {
            JSONObject jsonObject = new JSONObject(data);
            String appUrl = jsonObject.optString("appUrl");
            String content = jsonObject.optString("webUrl");
            String tips = jsonObject.optString("tips");
            // 1表示不需要打开content 0 表示需要打开
            int notOpenWebPage = jsonObject.optInt("notOpenWebPage", 0);

            // The check uses the application's PackageManager, so it works even when context was
            // cleared.
            boolean ccInstalled = false;
            if (StringUtils.isNotEmpty(appUrl)) {
                PackageManager pkgManager = AppContext2.getApplication().getPackageManager();
                ccInstalled = !pkgManager.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)), 0).isEmpty();
            }

            if (ccInstalled) {
                if (StringUtils.isNotEmpty(tips) && context != null) {
                    NiftyDialogBuilder mDialogBuilder = new NiftyDialogBuilder(context, R.style.dialog_tran_no_statusBar);
                    UiTools.showTwoButtonDialog(mDialogBuilder, null, tips,
                            ResHelper.getString4(R.string.btn_cancel),
                            new OnSingleClickListener() {
                                @Override
                                public void onSingleClick(View v) {
                                    mDialogBuilder.dismiss();
                                }
                            },
                            ResHelper.getString4(R.string.btn_confirm),
                            new OnSingleClickListener() {
                                @Override
                                public void onSingleClick(View v) {
                                    mDialogBuilder.dismiss();
                                    UrlRouter.openUrl(appUrl, null);
                                }
                            },
                            true)
                            .setNegativeTextColorDefault();
                } else {
                    UrlRouter.openUrl(appUrl, null);
                }

                JSONObject result = new JSONObject();
                result.put("installed_app", 1);
                callback.onResponse(getResult(RESULT_OK, "ok", result));
            } else {
                //不打开webView
                if (notOpenWebPage != 1) {
                    // An empty webUrl or a null context opens nothing, but the installed_app 0
                    // reply is still sent.
                    if (StringUtils.isNotEmpty(content) && context != null) {
                        Router.createForClassName(context, "bannerweb")
                                .putString("linkurl", content)
                                .putSerializable("intentpath", IntentPath.REDIRECT_APP)
                                .navigate();
                    }
                }

                JSONObject result = new JSONObject();
                result.put("installed_app", 0);
                callback.onResponse(getResult(RESULT_OK, "ok", result));
            }
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", data), e);
            callback.onResponse(getErrorResult(""));
        }
    }

    /**
     * Opens the audio feedback page in a full-size browser dialog with white backgrounds and the
     * close button and progress bar hidden. Errors are only logged, and no reply is sent.
     */
    @JsMethod
    public void openCCAudioFeedBackView(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        try {
            WebBrowserBundle webBrowserBundle = new WebBrowserBundle();
            webBrowserBundle.setLink(ApiConstants.ccAudioFeedbackUrl)
                    .setIntentPath(IntentPath.REDIRECT_APP)
                    .setHideCloseBtn(true)
                    .setLandscapeBgColor("#ffffff")
                    .setPortraitBgColor("#ffffff")
                    .setHideProgressBar(true)
                    .setHalfSize(false);
            WebBrowserUtil.showDialog(context, webBrowserBundle);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Opens the order page for uid and gameType on the top activity, cast to FragmentActivity. An
     * empty source becomes "order-list". Empty data does nothing, and no reply is sent.
     */
    @JsMethod
    public void openConfirmOrder(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (StringUtils.isNotEmpty(para)) {
            try {
                JSONObject jsonData = new JSONObject(para);
                int gameType = jsonData.optInt("gameType");
                int uid = jsonData.optInt("uid");
                String source = jsonData.optString("source");
                IxtaRiaService service = ServiceRegistry.getService(IxtaRiaService.class);
                if (service != null) {
                    service.openPlayPage((FragmentActivity) AppContext2.getTopActivity(), uid,
                            gameType, true, !StringUtils.isNotEmpty(source) ? "order-list" : source, 0);
                }
            } catch (JSONException e) {
                Logger.error(TAG, String.format("openConfirmOrder data from web: %s", para), e);
            }

        }
    }

    /**
     * A user who is not TCP-logged in, or a null context, gets an error. Otherwise it opens the
     * exchange page with source 2 and replies ok.
     */
    @JsMethod
    public void openCurrencyExchange(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        if (!UserConfig.isTcpLogin()) {
            callback.onResponse(getErrorResult("user not logged in"));
            return;
        }

        if (context == null) {
            callback.onResponse(getErrorResult("context is null"));
            return;
        }

        Router.createForClassName(context, "exchange")
                .putInt("source", 2)
                .navigate();
        callback.onResponse(getResult(RESULT_OK, "ok", null));
    }

    /**
     * Opens the daily task page when the navigator is registered; no reply is sent.
     */
    @JsMethod
    public void openDailyTaskPage(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        UserInfoNavigator userInfoNavigator = ServiceRegistry.getService(UserInfoNavigator.class);
        if (userInfoNavigator != null) {
            userInfoNavigator.jumpToActiveDailyTaskDetail();
        }
    }

    /**
     * A logged-in user gets the feedback upload page with type, report id, isSecond (0 when
     * missing) and the trimmed sub_type. Otherwise a dialog offers login under the scene
     * "mob_feedback_feedback". No reply is sent.
     */
    @JsMethod
    public void openFeedBackView(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (UserConfig.isTcpLogin()) {
            try {
                JSONObject json = new JSONObject(para);
                String type = json.optString("type");
                String reportIdentity = json.optString("report_identity");
                int isSecond = json.optInt("isSecond", 0);
                String sub_type = json.optString("sub_type").trim();

                Router.createForClassName(context, "FeedBackUploadActivity")
                        .putString("type", type)
                        .putString("report_id", reportIdentity)
                        .putInt("isSecond", isSecond)
                        .putString("sub_type", sub_type)
                        .navigate();
            } catch (JSONException e) {
                Logger.error(TAG, String.format("data from web: %s", para), e);
            }
        } else {
            NiftyDialogBuilder m = new NiftyDialogBuilder(context);
            UiTools.showTwoButtonDialog(m, null, ResHelper.getString4(R.string.feedback_login_tips),
                    ResHelper.getString4(R.string.btn_cancel),
                    v -> m.dismiss(),
                    ResHelper.getString4(R.string.login),
                    v -> {
                        Router.openLoginWithScene("mob_feedback_feedback");
                        m.dismiss();
                    },
                    true)
                    .setNegativeTextColorDefault();
        }
    }

    /**
     * Empty data, or a user who is not logged in, does nothing. Otherwise a confirm dialog for
     * that friend opens on the top activity. Only bad JSON gets a reply, which is an error.
     */
    @JsMethod
    public void openFriendChatView(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (StringUtils.isEmpty(para)) {
            return;
        }

        try {
            if (UserConfig.isTcpLogin()) {
                JSONObject jsonData = new JSONObject(para);
                int uid = jsonData.optInt("uid");
                String nick = jsonData.optString("nick");
                String purl = jsonData.optString("purl");
                int purlType = jsonData.optInt("purl_type");

                Activity activity = AppContext2.getTopActivity();
                IxtaRiaService2 service = ServiceRegistry.getService(IxtaRiaService2.class);
                if (service != null) {
                    service.showConfirmDialog(activity, uid, nick, purl, purlType, "from_order_center");
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, e);
            callback.onResponse(getErrorResult(e.getMessage()));
        }
    }

    /**
     * Opens the customer service page on the top FragmentActivity; no reply is sent.
     */
    @JsMethod
    public void openHelpAndFeedBackView(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        Router.createForClassName(AppContext2.getTopFragmentActivity(), "customservice")
                .navigate();
    }

    /**
     * Opens url in the in-app browser with the REDIRECT_APP intent path; no reply is sent.
     */
    @JsMethod
    public void openPage(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        if (StringUtils.isNotEmpty(data)) {
            try {
                JSONObject obj = new JSONObject(data);
                String url = obj.optString("url");
                Router.createForClassName(context, "bannerweb")
                        .putString("linkurl", url)
                        .putSerializable("intentpath", IntentPath.REDIRECT_APP)
                        .navigate();
            } catch (JSONException e) {
                Logger.error(TAG, String.format("data from web: %s", data), e);
            }
        }
    }

    /**
     * Opens url in the in-app browser with sharing set by share_enabled. A cover URL set by
     * setShareCoverUrl overrides the page's picurl. The title text is empty, the description is
     * fixed and the close button is hidden.
     */
    @JsMethod
    public void openPageWithShare(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (StringUtils.isNotEmpty(para)) {
            try {
                JSONObject obj = new JSONObject(para);
                String url = obj.optString("url");

                int shareEnable = obj.optInt("share_enabled");
                String picurl = obj.optString("picurl");
                String title = obj.optString("title");

                RouterRequest router = Router.createForClassName(context, "bannerweb")
                        .putString("linkurl", url)
                        .putSerializable("intentpath", IntentPath.REDIRECT_APP)
                        .putInt("share_enabled", shareEnable)
                        .putString("title_text", "");

                if (mShareCoverUrl != null) {
                    picurl = mShareCoverUrl;
                }

                router.putString("picurl", picurl)
                        .putString("title", title)
                        .putString("description", "CC语音 - 示例公司旗下大型游戏、娱乐、户外直播平台")
                        .putBoolean("btn_close_visible", false)
                        .navigate();
            } catch (JSONException e) {
                Logger.error(TAG, String.format("data from web: %s", para), e);
            }
        }
    }

    /**
     * When jumpToAuthActivityWhenEltaTra returns true, it jumps at once. Otherwise the lambda
     * given to the service runs jumpToZalreBex when the service calls it. A missing service or a
     * null context leaves authSuccess false, so nothing opens. No reply is sent.
     */
    @JsMethod
    public void openZalrebexCertify(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        boolean authSuccess = false;
        RealNameAuthService service = ServiceRegistry.getService(RealNameAuthService.class);
        if (service != null && context != null) {
            authSuccess = service.jumpToAuthActivityWhenEltaTra(() -> jumpToZalreBex(para));
        }

        if (!authSuccess) {
            return;
        }

        jumpToZalreBex(para);
    }

    /**
     * Opens the profile of uid; bad JSON is only logged.
     */
    @JsMethod
    public void openPersonalPage(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        try {
            String uid = new JSONObject(para).optString("uid");
            Router.createUserInfo(context, uid, -2).start();
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", para), e);
        }
    }

    /**
     * If a live broadcast has started and there is a top activity, it asks the host to close
     * through onCancel instead of opening payment. Otherwise it opens the payment page with
     * optional position, extra and a preset amount. Both paths reply ok at the end; only ctickets
     * from 1 to 999 reply an error and stop.
     */
    @JsMethod
    public void openRecharge(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        Logger.info(TAG, "openRecharge data =" + para);

        RoomStatusChecker roomStatusChecker = ServiceRegistry.getService(RoomStatusChecker.class);
        if (AppContext2.getTopActivity() != null && roomStatusChecker != null
                && roomStatusChecker.isLiveStarted()) {
            if (mWebHelperListener != null) {
                mWebHelperListener.onCancel();
            }
        } else {

            // These defaults stand if parsing fails; the exception is logged and the payment page
            // still opens.
            int cticket = 0;
            String position = null;
            String payExtraInfoStr = null;
            try {
                JSONObject jsonData = new JSONObject(para);
                position = jsonData.optString("position");
                payExtraInfoStr = jsonData.optString("extra");
                cticket = jsonData.optInt("ctickets", -1);
                if (cticket > 0 && cticket < 1000) {
                    callback.onResponse(getErrorResult("充值C券小于1000请检查:" + para));
                    return;
                }
            } catch (Exception ex) {
                Logger.error(TAG, "openRecharge error : " + ex);
            }

            // Rounds up to a whole thousand: 1500 gives ceil(1.5)*1000 = 2000, and 3000 stays
            // 3000. The default -1 rounds to 0, so no preset amount is sent.
            long defaultTickety = (long) (Math.ceil(cticket * 1F / 1000) * 1000);
            RouterRequest req = PaymentLauncher.createRequest(context)
                    .putInt("orientation", 1);

            if (StringUtils.isNotEmpty(position)) {
                req.putString("payPosition", position);
            }
            if (StringUtils.isNotEmpty(payExtraInfoStr)) {
                req.putString("payExtraInfoStr", payExtraInfoStr);
            }
            // A preset is added only for a positive amount, so the payment page uses its own
            // default otherwise.
            if (defaultTickety > 0L) {
                req.putSerializable("default_ticket", defaultTickety);
            }
            req.navigate();

        }
        callback.onResponse(getResult(RESULT_OK, "ok", null));
    }

    /**
     * A missing ctickets becomes 0 and fails the 1000 check. From 1000 to 500000000 the amount is
     * rounded up to a whole thousand, for example 1001 to 2000, and paid through showResult, whose
     * listener sends the reply. Larger amounts go to openRecharge.
     */
    @JsMethod
    public void openRechargeWithCTickets(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (StringUtils.isEmpty(para)) {
            callback.onResponse(getErrorResult("data为空"));
            return;
        }

        if (AppContext2.getTopActivity() == null) {
            callback.onResponse(getErrorResult("Activity为空"));
            return;
        }

        int cticket = 0;
        try {
            JSONObject jsonData = new JSONObject(para);
            cticket = jsonData.optInt("ctickets");
            if (cticket < 1000) {
                callback.onResponse(getErrorResult("充值C券小于1000请检查:" + para));
                return;
            }
            if (cticket <= 500000000) {
                int defaultTickety = (int) (Math.ceil(cticket * 1F / 1000) * 1000);
                PaymentLauncher.showResult(context, defaultTickety, new PayResultDisplay.PayResultListener() {
                    @Override
                    public void onError(int i, String s) {
                        callback.onResponse(getErrorResult(s));
                    }

                    @Override
                    public void onSuccess() {
                        callback.onResponse(createSuccessResult(null));
                    }
                });
            } else {
                // openRecharge parses the same data again and sends its own reply.
                openRecharge(para, callback);
            }
        } catch (JSONException e) {
            callback.onResponse(getErrorResult("充值C券解析失败请检查:" + para));
        }
    }

    /**
     * Opens the search page; no reply is sent.
     */
    @JsMethod
    public void openSearching(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        Router.createForClassName(context, "GameAudioSearchActivity").navigate();
    }

    /**
     * Opens the settings page; no reply is sent.
     */
    @JsMethod
    public void openSetting(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        Router.openSettings();
    }

    /**
     * Starts ACTION_VIEW for url, which opens it outside the app in whatever handles it. Only
     * JSONException is caught here, and no reply is sent.
     */
    @JsMethod
    public void openSystemBrowser(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        if (StringUtils.isNotEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String url = jsonObject.optString("url");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                context.startActivity(intent);
            } catch (JSONException e) {
                Logger.error(TAG, String.format("data from web: %s", data), e);
            }
        }
    }

    /**
     * 支持各种方式的展示
     */
    @JsMethod
    public void openUrlByRoomBrowser(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        // Opens url in a room browser through GlobalService. showtype forces the screen
        // orientation, style picks full (1) or half (2) size, and the other fields set close,
        // share and color options. The ok reply is sent only when the service is present. Empty
        // data, empty url and bad JSON reply errors.
        if (StringUtils.isEmpty(data)) {
            if (callback != null) {
                callback.onResponse(getErrorResult("data is null"));
            }
            return;
        }

        try {
            JSONObject jsonData = new JSONObject(data);

            String url = jsonData.optString("url");
            if (StringUtils.isEmpty(url)) {
                if (callback != null) {
                    callback.onResponse(getErrorResult("url is null"));
                }
                return;
            }

            Activity activity = AppContext2.getTopActivity();
            // The orientation changes only when it differs: showtype 2 on a portrait screen
            // switches to landscape, and 1 on a landscape screen switches to portrait.
            int showType = jsonData.optInt("showtype", 0); //0 不处理 1 竖屏 2 横屏
            boolean isLandScape = DeviceInfo.isLandscapeOrientation2(activity);

            //强制设置屏幕方向
            if (showType == 2 && !isLandScape) {
                DeviceInfo.setOrientationSafely(activity, 2);
            } else if (showType == 1 && isLandScape) {
                DeviceInfo.setOrientationSafely(activity, 1);
            }

            String act_id = jsonData.optString("activityId");

            //1:全屏 2 半屏
            int style = jsonData.optInt("style", 1);
            // Defaults when the fields are missing: close on logout, portrait close button shown,
            // landscape close button hidden, landscape background "ffffff".
            boolean dismissOnLogout = jsonData.optBoolean("dismiss_onlogout", true);

            boolean isHideCloseBtn = jsonData.optBoolean("hide_portrait_close_btn", false);
            boolean isHideCloseBtnOnL = jsonData.optBoolean("hide_landscape_close_btn", true);
            String coverColor = jsonData.optString("landscape_bg_color", "ffffff");
            String coverBgColor = jsonData.optString("bg_color", "");
            String closeBtnPicUrl = jsonData.optString("close_button", "");
            String closeBtnPressPicUrl = jsonData.optString("close_click", "");

            String shareBtnPicUrl = jsonData.optString("share_button", "");
            String shareBtnPressPicUrl = jsonData.optString("share_click", "");

            // Despite the variable name, this holds share_enabled and decides whether the share
            // fields below are applied.
            boolean is_openAuctionShop = jsonData.optBoolean("share_enabled", false);
            String shareUrl = jsonData.optString("share_pic", "");
            String shareTitle = jsonData.optString("share_title", "");
            String shareDescription = jsonData.optString("share_detail", "");

            //标题
            String title = jsonData.optString("title", "");

            JSONObject parameter = jsonData.optJSONObject("parameter");
            WebBrowserBundle bundle = new WebBrowserBundle();
            bundle.setLink(url)
                    .setIntentPath(IntentPath.REDIRECT_APP)
                    .setHalfSize(style == 2)
                    .setDismissOnLogout(dismissOnLogout)
                    .setHideCloseBtn(isHideCloseBtn)
                    .setHideCloseBtnOnLandscape(isHideCloseBtnOnL)
                    .setLandscapeBgColor(coverColor)
                    .setPortraitBgColor(coverBgColor)
                    .setCloseBtnPicUrl(closeBtnPicUrl)
                    .setCloseBtnPressPicUrl(closeBtnPressPicUrl)
                    .setShareBtnPicUrl(shareBtnPicUrl)
                    .setShareBtnPressPicUrl(shareBtnPressPicUrl)
                    .setTitle(title);

            if (is_openAuctionShop) {
                bundle
                        .setShareEnabled(1)
                        .setSharePic(shareUrl)
                        .setShareTitle(shareTitle)
                        .setDescription(shareDescription);
            }

            com.netease.cc.services.global.GlobalService globalService = ServiceRegistry.getService(com.netease.cc.services.global.GlobalService.class);
            if (globalService != null) {
                globalService.openBrowser(context, act_id, parameter, style, bundle);
                if (callback != null) {
                    callback.onResponse(getResult(RESULT_OK, "ok", null));
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", data), e);
            if (callback != null) {
                callback.onResponse(getErrorResult(e.getMessage()));
            }
        }
    }

    /**
     * Null context or an empty id replies an error. The storage permission must be granted, and
     * startPickCover returns false until setActivityResultSubscriber has given the controller a
     * host. A successful start replies an empty success object.
     */
    @JsMethod
    public void pickAndUploadCover(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (context == null) {
            Logger.error(TAG, "pickAndUploadCover: context is null");
            callback.onResponse(getErrorResult("pickAndUploadCover: context is null"));
            return;
        }

        String id = null;
        int uploadType = 0;
        try {
            JSONObject obj = new JSONObject(para);
            id = obj.optString("id");
            // Bad JSON leaves id null, so the id check below replies the error.
            uploadType = obj.optInt("uploadType");
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
        if (StringUtils.isEmpty(id)) {
            Logger.error(TAG, "pickAndUploadCover: id is null");
            callback.onResponse(getErrorResult("pickAndUploadCover: id is null"));
            return;
        }
        if (PermissionUtil.requestStoragePermission(context, hashCode(), ResHelper.getString4(R.string.txt_storgae_for_select_photo), true)) {
            if (mCoverUploadController.startPickCover(id, uploadType)) {
                callback.onResponse(createSuccessResult(new JSONObject()));
            } else {
                callbackError("pickAndUploadCover: ActivityResultSubscriber not yet set", callback);
            }
        } else {
            callbackError("pickAndUploadCover: no permission", callback);
        }
    }

    /**
     * Does nothing unless a phone is bound. Otherwise GlobalService shows a verification dialog
     * with the phone, the "rmb" amount ("0" when missing), the skip flag and this WebView. No
     * reply is sent.
     */
    @JsMethod
    public void popupIncomeVerificationCodeView(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        String phone = UserConfig.getBindPhone();
        if (!StringUtils.isNotEmpty(phone)) {
            return;
        }
        try {
            JSONObject jsonData = new JSONObject(para);
            String rmb = jsonData.optString("rmb", "0");
            boolean disableJjlCodeVerification = jsonData.optBoolean("disableJjlCodeVerification");
            com.netease.cc.services.global.GlobalService globalService = ServiceRegistry.getService(com.netease.cc.services.global.GlobalService.class);
            if (globalService != null) {
                globalService.showWebDialog(context, context.getSupportFragmentManager(), webView, phone, rmb, disableJjlCodeVerification);
            }
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", para), e);
        }

    }

    /**
     * Reloads the WebView and replies ok, or an error when the WebView is null.
     */
    @JsMethod
    public void refreshPage(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (webView != null) {
            webView.reload();
            if (callback != null) {
                callback.onResponse(getResult(RESULT_OK, "ok", null));
            }
        } else {
            if (callback != null) {
                callback.onResponse(getErrorResult(""));
            }
        }
    }

    /**
     * Adds this helper to AppUpdateService's download listeners, so the onDownload* methods start
     * pushing events. unregisterDownloadListener or destroy removes it. No reply is sent.
     */
    @JsMethod
    public void registerDownloadListener(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        AppUpdateService appUpdateService = ServiceRegistry.getService(AppUpdateService.class);
        if (appUpdateService != null) {
            appUpdateService.addDownloadApkListener(this);
        }
    }

    /**
     * Hands this helper to the bridge's registerHandler; the host calls this after construction.
     */
    public void registerHandle() {
        if (bridge != null) {
            bridge.registerHandler(this);
        }
    }

    /**
     * A missing sid or cid becomes 0, and a cid of 0 then matches every cid of that sid in
     * onEvent(ActEvent). Registering the same pair again replaces its entry. The reply message is
     * a single space. Empty data gets no reply.
     */
    @JsMethod
    public void registerService(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (StringUtils.isNotEmpty(para)) {
            try {
                JSONObject obj = new JSONObject(para);
                int sid = obj.optInt("sid");
                int cid = obj.optInt("cid");
                ActEvent event = new ActEvent(sid, cid, null);
                // For example sid 6144 and cid 0 give the key "6144_0".
                String key = StringUtils.format(SID_CID, sid, cid);
                webEventMap.put(key, event);
                callback.onResponse(getResult(RESULT_OK, " ", null));
            } catch (JSONException e) {
                Logger.error(TAG, String.format("data from web: %s", para), e);
                callback.onResponse(getErrorResult("JSONException"));
            }

        }
    }

    /**
     * Posts a PageReloadEvent for page_id. Every live helper whose page set that id reloads, this
     * one included. Empty data, bad JSON and an empty page_id reply errors.
     */
    @JsMethod
    public void reloadTargetPage(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (StringUtils.isEmpty(para)) {
            Logger.error(TAG, "reloadTargetPage, data is null");
            if (callback != null) {
                callback.onResponse(getErrorResult("reloadTargetPage, data is null"));
            }
            return;
        }

        String pageId;
        try {
            JSONObject jsonData = new JSONObject(para);
            pageId = jsonData.optString("page_id");
        } catch (JSONException e) {
            Logger.error(TAG, String.format("reloadTargetPage, data from web: %s", para), e);
            if (callback != null) {
                callback.onResponse(getErrorResult(e.getMessage()));
            }
            return;
        }

        if (StringUtils.isEmpty(pageId)) {
            Logger.error(TAG, "reloadTargetPage, page_id is null");
            if (callback != null) {
                callback.onResponse(getErrorResult("reloadTargetPage, page_id is null"));
            }
            return;
        }

        PageReloadEvent.post(pageId);
        if (callback != null) {
            callback.onResponse(getResult(RESULT_OK, "ok", null));
        }
    }

    /**
     * Follows the same permission and data checks as addCalendarEvent, then deletes the event
     * stored for the current uid and the page id.
     */
    @JsMethod
    public void removeCalendarEvent(String para, final WebViewJavascriptBridge.ResponseCallback callback) {
        boolean hasPermission = PermissionUtil.requestCalendarPermission(context, hashCode(),
                ResHelper.getString4(R.string.txt_calendar_for_add_event), true);
        if (!hasPermission) {
            String errorMsg = String.format(Locale.getDefault(), "removeCalendarEvent出现一些问题, data: %s, code: %d", para, -2);
            Logger.error(TAG, errorMsg);
            callback.onResponse(getErrorResult(errorMsg));
            return;
        }

        if (TextUtils.isEmpty(para)) {
            Logger.error(TAG, "removeCalendarEvent data is null");
            callback.onResponse(getErrorResult("removeCalendarEvent data is null"));
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(para);
            String id = jsonObject.optString("id");
            if (TextUtils.isEmpty(id)) {
                Logger.error(TAG, "removeCalendarEvent id is null");
                callback.onResponse(getErrorResult("removeCalendarEvent id is null"));
                return;
            }
            int errorCode = CalendarUtil.deleteCalendarEvent(AppContext2.getApplication(),
                    UserDataManager.getUidStr(), id);
            // Error code 0 or -1 counts as success, so removing an event that is already gone
            // still replies ok.
            boolean isSucceed = errorCode == 0 || errorCode == -1;
            if (isSucceed) {
                JSONObject jsonObjectResult = new JSONObject();
                callback.onResponse(createSuccessResult(jsonObjectResult));
            } else {
                String errorMsg = String.format(Locale.getDefault(), "removeCalendarEvent出现一些问题, data: %s, code: %d", para, errorCode);
                Logger.error(TAG, errorMsg);
                callback.onResponse(getErrorResult(errorMsg));
            }
        } catch (JSONException e) {
            Logger.error(TAG, e);
            callback.onResponse(getErrorResult(e.getMessage()));
        }
    }

    /**
     * Only runs when a listener is set. "success" defaults to false, and any parse failure also
     * reports false. No reply is sent.
     */
    @JsMethod
    public void roomWindowLoaded(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (mOnPageLoadListener != null) {
            try {
                JSONObject jsonObject = new JSONObject(para);
                boolean isSuccess = jsonObject.optBoolean("success", false);
                mOnPageLoadListener.onPageLoaded(isSuccess);
            } catch (Exception e) {
                Logger.warn(TAG, "roomWindowLoaded exception", e);
                mOnPageLoadListener.onPageLoaded(false);
            }
        }
    }

    /**
     * Saves the image at imageUrl; downloadImage sends the reply. Empty data or an empty imageUrl
     * gets no reply.
     */
    @JsMethod
    public void saveImage(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (StringUtils.isNotEmpty(para)) {
            try {
                JSONObject obj = new JSONObject(para);
                String imageUrl = obj.optString("imageUrl");
                if (StringUtils.isNotEmpty(imageUrl)) {
                    downloadImage(imageUrl, callback);
                }
            } catch (JSONException e) {
                Logger.error(TAG, String.format("data from web: %s", para), e);
                callback.onResponse(getErrorResult(e.getMessage()));
            }
        }
    }

    /**
     * Blank data, a blank url or a missing AppUpdateService reply an error. Starting the download
     * sends no reply; progress reaches the page only if registerDownloadListener was called, under
     * method "downloadFile" for non-apk URLs.
     */
    @JsMethod
    public void saveVideo(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        if (StringUtils.isBlank(data)) {
            Logger.error(TAG, "saveVideo: data is null");
            callback.onResponse(getErrorResult("saveVideo: data is null"));
            return;
        }

        try {
            JSONObject jsonData = new JSONObject(data);
            String url = jsonData.optString("url");
            if (StringUtils.isBlank(url)) {
                Logger.error(TAG, "saveVideo: url is null");
                callback.onResponse(getErrorResult("saveVideo: url is null"));
                return;
            }

            AppUpdateService appUpdateService = ServiceRegistry.getService(AppUpdateService.class);
            if (appUpdateService == null) {
                Logger.error(TAG, "saveVideo: update service is null");
                callback.onResponse(getErrorResult("saveVideo: update service is null"));
                return;
            }

            appUpdateService.download(url);
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", data), e);
            callback.onResponse(getErrorResult(e.getMessage()));
        }
    }

    /**
     * Copies every key of "params" into a JsonData and sends it on TCP with the page's sid and
     * cid. A missing params object makes getJSONObject throw, which is only logged. ActEvents for
     * the pair reach the page only if it registered them with registerService. No reply is sent.
     */
    @JsMethod
    public void sendMsg(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (StringUtils.isNotEmpty(para)) {
            try {
                JSONObject obj = new JSONObject(para);
                int sid = obj.optInt("sid");
                int cid = obj.optInt("cid");

                JsonData data = JsonData.obtain();
                JSONObject params = obj.getJSONObject("params");
                Iterator<String> iterator = params.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    data.mJsonData.put(key, params.opt(key));
                }
                TCPClient.getInstance(AppContext2.getApplication())
                        .send(sid, cid, sid, cid, data, true, true);
            } catch (JSONException e) {
                Logger.error(TAG, String.format("data from web: %s", para), e);
            }
        }
    }

    /**
     * Gives the cover controller the host object it needs; this must happen before
     * pickAndUploadCover can start picking.
     */
    public void setActivityResultSubscriber(Object host) {
        if (mCoverUploadController != null) {
            mCoverUploadController.setHost(host);
        }
    }

    /**
     * Stores optBoolean("type"), so a missing or non-boolean value is stored as false, and replies
     * ok. Empty data gets no reply.
     */
    @JsMethod
    public void setCBGShopPopupSwitchStatus(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (StringUtils.isNotEmpty(para)) {
            try {
                JSONObject jsonData = new JSONObject(para);
                JsDataConfig.setCbgShopPopwinSwitch(jsonData.optBoolean("type"));
                callback.onResponse(getResult(RESULT_OK, "ok", null));
            } catch (JSONException e) {
                Logger.error(TAG, "setCBGShopPopupSwitchStatus error = ", e);
                callback.onResponse(getErrorResult(e.getMessage()));
            }

        }
    }

    /**
     * Passes visibility (false when "hide" is 1), margins (-1 when missing) and an icon URL (""
     * when missing) to the listener's onResult. Without a listener the JSON is not parsed at all.
     * No reply is sent.
     */
    @JsMethod
    public void setCloseButtonConfig(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        try {
            if (mWebHelperListener != null) {
                JSONObject obj = new JSONObject(para);
                int controlValue = obj.optInt("hide", 0);
                int marginTop = obj.optInt("topMargin", -1);
                int marginRight = obj.optInt("rightMargin", -1);
                String iconUrl = obj.optString("iconUrl", "");
                mWebHelperListener.onResult(controlValue != 1, marginTop, marginRight, iconUrl);
            }
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", para), e);
        }
    }

    /**
     * Saves the "data" object as text under key, which getLocalObject can read back. It then posts
     * an AuthUrl built from data's act_id, which is "" when missing. A missing data object replies
     * an error; empty input gets no reply.
     */
    @JsMethod
    public void setLocalObject(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (StringUtils.isEmpty(para)) {
            return;
        }

        try {
            JSONObject jsonData = new JSONObject(para);
            String key = jsonData.optString("key");
            JSONObject data = jsonData.optJSONObject("data");
            if (data == null) {
                callback.onResponse(getErrorResult(""));
                return;
            }
            CacheUtil.save(key, data.toString());
            String actId = data.optString("act_id");
            EventBus.getDefault().post(AuthUrl.fromUrl(actId));

            callback.onResponse(getResult(RESULT_OK, "ok", null));
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", para), e);
            callback.onResponse(getErrorResult(""));
        }
    }

    /**
     * Stored only, and cleared by destroy.
     */
    public void setOnPageLoadFinish(PageLoadFinishListener mPageLoadFinishListener) {
        this.mPageLoadFinishListener = mPageLoadFinishListener;
    }

    /**
     * Receives roomWindowLoaded results.
     */
    public void setOnPageLoadListener(OnPageLoadListener listener) {
        mOnPageLoadListener = listener;
    }

    /**
     * Receives deliverData and serves obtainData.
     */
    public void setPageDataDeliverListener(PageDataListener pageDataListener) {
        mPageDataListener = pageDataListener;
    }

    /**
     * Stores page_id so a later PageReloadEvent with that id reloads this WebView. Bad JSON keeps
     * the previous id and replies an error.
     */
    @JsMethod
    public void setPageId(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        if (StringUtils.isEmpty(data)) {
            Logger.error(TAG, "setPageId, data is null");
            if (callback != null) {
                callback.onResponse(getErrorResult("setPageId, data is null"));
            }
            return;
        }

        try {
            JSONObject jsonData = new JSONObject(data);
            // An empty page_id still overwrites mPageId with "" before the error reply below.
            mPageId = jsonData.optString("page_id");
        } catch (JSONException e) {
            Logger.error(TAG, String.format("setPageId, data from web: %s", data), e);
            if (callback != null) {
                callback.onResponse(getErrorResult(e.getMessage()));
            }
            return;
        }

        if (StringUtils.isEmpty(mPageId)) {
            Logger.error(TAG, "setPageId, page_id is null");
            if (callback != null) {
                callback.onResponse(getErrorResult("setPageId, page_id is null"));
            }
            return;
        }

        if (callback != null) {
            callback.onResponse(getResult(RESULT_OK, "ok", null));
        }
    }

    /**
     * Cover URL used by openPageWithShare in place of the page's picurl.
     */
    public void setShareCoverUrl(String shareCoverUrl) {
        mShareCoverUrl = shareCoverUrl;
    }

    /**
     * Passes size.width and size.height to the listener's onProgress; a missing size object does
     * nothing. No reply is sent.
     */
    @JsMethod
    public void setSize(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(para);
            JSONObject jsonData = jsonObject.optJSONObject("size");
            if (jsonData == null) {
                return;
            }
            int width = jsonData.optInt("width");
            int height = jsonData.optInt("height");
            if (mWebHelperListener != null) {
                mWebHelperListener.onProgress(width, height);
            }
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", para), e);
        }
    }

    /**
     * Passes the title to the listener's onTicket; no reply is sent.
     */
    @JsMethod
    public void setTitle(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        try {
            JSONObject obj = new JSONObject(para);
            String title = obj.optString("title");
            if (mWebHelperListener != null) {
                mWebHelperListener.onTicket(title);
            }
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", para), e);
        }
    }

    /**
     * Sets the listener that receives close, size, title and close-button requests.
     */
    public void setWebHelperListener(SchemeAuthListener authListener) {
        mWebHelperListener = authListener;
    }

    /**
     * h5 activity 分享出去
     */
    @JsMethod
    public void sharePage(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        // Parses the share fields and opens the share dialog, after loading the image when it has
        // an http URL. The ok reply is sent before the user picks a channel; the share result
        // comes later through onEvent(ShareCallBack). Empty data gets no reply.
        Logger.info(TAG, String.format("share from web: %s", para));
        if (StringUtils.isNotEmpty(para)) {
            try {
                JSONObject obj = new JSONObject(para);

                String shareUrl = obj.optString("url");
                String shareTitle = obj.optString("title");
                String shareDesc = obj.optString("desc");
                String imgUrl = obj.optString("imgUrl");
                String shareType = obj.optString("shareType");
                String mediaType = obj.optString("mediaType");
                JSONArray array = obj.optJSONArray("shareTypesList");
                ArrayList<Integer> shareTypesList = new ArrayList<>();
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        // An entry in shareTypesList that is not a number becomes -1.
                        int type = array.optInt(i, -1);
                        shareTypesList.add(type);
                    }
                }

                loadImageAndSharePage(imgUrl, shareUrl, shareTitle, shareDesc, shareType, mediaType, shareTypesList);
                callback.onResponse(getResult(RESULT_OK, "ok", null));
            } catch (Exception e) {
                Logger.error(TAG, e);
                callback.onResponse(getErrorResult(""));
            }
        }

    }

    /**
     * 显示绑定手机的页面
     */
    @JsMethod
    public void showBindPhonePage(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        // Opens the bind-phone page only when no phone is bound and there is a top activity, and
        // replies ok. A bound phone or no activity replies an error.
        String phone = UserConfig.getBindPhone();
        if (StringUtils.isEmpty(phone)) {
            Activity activity = AppContext2.getTopActivity();
            if (activity != null) {
                Router.createForClassName(activity, "BindPhoneActivity").navigate();
                if (callback != null) {
                    callback.onResponse(getResult(RESULT_OK, "ok", null));
                }
            } else {
                if (callback != null) {
                    callback.onResponse(getErrorResult(""));
                }
            }
        } else {
            if (callback != null) {
                callback.onResponse(getErrorResult("The account has been bind the phone"));
            }
        }
    }

    /**
     * Always replies an error and logs a warning.
     */
    @JsMethod
    public void showBottomLoginView(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        callback.onResponse(getErrorResult("empty methon"));
        Logger.warn(TAG, "showBottomLoginView empty");
    }

    /**
     * Shows the consume dialog for userinfo.tag on the top activity. It replies success even when
     * the service is missing; a missing userinfo replies an error. Empty data gets no reply.
     */
    @JsMethod
    public void showConsumeLimitAlert(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (!TextUtils.isEmpty(para)) {
            try {
                JSONObject jsonObject = new JSONObject(para);
                JSONObject userInfoObj = jsonObject.optJSONObject("userinfo");
                if (userInfoObj != null) {
                    String recordId = userInfoObj.optString("tag");
                    ZenvaRioService zenvaRioService = ServiceRegistry.getService(ZenvaRioService.class);
                    if (zenvaRioService != null) {
                        zenvaRioService.showZenvaRioConsumeDialog(AppContext2.getTopActivity(), recordId);
                    }
                    callback.onResponse(createSuccessResult(new JSONObject()));
                } else {
                    callback.onResponse(getErrorResult("传入的参数错误"));
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
                String errMsg = "出现一些问题";
                callback.onResponse(getErrorResult(errMsg));
            }
        }
    }

    /**
     * Opens the main tab tabName with gameType as the game id. Bad JSON replies an error; success
     * sends no reply.
     */
    @JsMethod
    public void showHomeTab(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        try {
            JSONObject jsonObj = new JSONObject(para);
            String tabName = jsonObj.optString("tabName");
            int gameId = jsonObj.optInt("gameType");
            MainTabNavigator.openMainTab(context, tabName, gameId);
        } catch (JSONException e) {
            Logger.warn(TAG, "showHomeTab " + e.getMessage());
            if (callback != null) {
                callback.onResponse(getErrorResult(e.getMessage()));
            }
        }
    }

    /**
     * Releases any previous menu, then builds one for url, shows it and preloads its images.
     * optString never returns null, so any parsed object with or without url reaches the menu.
     */
    @JsMethod
    public void showImageMenu(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (showImageMenuJsAction != null) {
            showImageMenuJsAction.release();
        }

        if (!StringUtils.isEmpty(para)) {
            try {
                JSONObject jsonData = new JSONObject(para);
                String imgUrl = jsonData.optString("url");
                if (imgUrl != null) {
                    showImageMenuJsAction = new ImageShareMenuJsAction(context, webView, imgUrl);
                    showImageMenuJsAction.showShareMenu();
                    showImageMenuJsAction.loadImages();//预加载
                }
            } catch (JSONException e) {
                Logger.error(TAG, String.format("data from web: %s", para), e);
            }
        }
    }

    /**
     * "type" picks the mode. 0 shows or hides the system keyboard on the WebView according to
     * "show". 1 opens JsInputDialogFragment with id, content, hint and "style" as its visibility,
     * and the typed text returns through onEvent(JsInputCallback). Other values do nothing but
     * still reply ok.
     */
    @JsMethod
    public void showKeyboard(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        try {
            JSONObject jsonData = new JSONObject(para);
            boolean show = jsonData.optBoolean("show");
            int style = jsonData.optInt("type");
            String id = jsonData.optString("id");
            String content = jsonData.optString("content");
            String hintText = jsonData.optString("hint");
            int visibility = jsonData.optInt("style");
            if (style == 0) {
                if (show) {
                    SoftKeyboardWatcher.showKeyboardFromView(webView);
                } else {
                    SoftKeyboardWatcher.hideKeyboardFromView(webView);
                }
            } else if (style == 1) {
                new JsInputDialogFragment().showDialog(context.getSupportFragmentManager(), id, content, hintText, visibility);
            }
            callback.onResponse(getResult(RESULT_OK, "ok", null));
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", para), e);
            callback.onResponse(getErrorResult(""));
        }
    }

    /**
     * Resets noRefreshWithLogin to false each time. Opens the login fragment when "force" is true
     * or the user is not logged in, and pushes showLoginView code 1 to onCallBack when login
     * completes. An already logged-in user without force gets code 1 at once. No AccountManager,
     * or a top activity that is not a FragmentActivity, sends nothing.
     */
    @JsMethod
    public void showLoginView(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        boolean force = false;
        noRefreshWithLogin = false;
        if (StringUtils.isNotEmpty(para)) {
            try {
                JSONObject object = new JSONObject(para);
                force = object.optBoolean("force", false);
            } catch (JSONException e) {
                Logger.error(TAG, String.format("data from web: %s", para), e);
            }
        }
        if (force || !UserConfig.isTcpLogin()) {
            AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
            Activity activity = AppContext2.getTopActivity();
            if (accountManager == null || !(activity instanceof FragmentActivity)) {
                return;
            }
            accountManager.showRoomLoginFragment((FragmentActivity) activity, () -> {
                if (bridge != null) {
                    bridge.callHandler("onCallBack", "{\"method\":\"showLoginView\",\"result\":{\"code\":1}}");
                }
            }, "mob_jssdk_all");
        } else if (bridge != null) {
            bridge.callHandler("onCallBack", "{\"method\":\"showLoginView\",\"result\":{\"code\":1}}");
        }
    }

    /**
     * Needs a context. A user who is not logged in is sent to login with scene
     * "mob_feedback_bridge_manager"; otherwise the "paramter" string, spelled that way in the
     * data, goes to Router.openNtGm. No reply is sent.
     */
    @JsMethod
    public void showNtGmPage(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (context != null) {
            if (!UserConfig.isTcpLogin()) {
                Router.openLoginWithScene("mob_feedback_bridge_manager");
            } else {
                try {
                    JSONObject jsonData = new JSONObject(para);
                    String paramStr = jsonData.optString("paramter");
                    Router.openNtGm(context, paramStr);
                } catch (JSONException e) {
                    Logger.error(TAG, String.format("data from web: %s", para), e);
                }
            }
        }
    }

    /**
     * Shows the single image at url in the album viewer. Empty data, bad JSON and an empty url
     * reply errors.
     */
    @JsMethod
    public void showPhotoBrowser(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (StringUtils.isEmpty(para)) {
            Logger.error(TAG, "showPhotoBrowser, data is null");
            if (callback != null) {
                callback.onResponse(getErrorResult("showPhotoBrowser, data is null"));
            }
            return;
        }

        String url;
        try {
            JSONObject jsonData = new JSONObject(para);
            url = jsonData.optString("url");
        } catch (JSONException e) {
            Logger.error(TAG, String.format("showPhotoBrowser, data from web: %s", para), e);
            if (callback != null) {
                callback.onResponse(getErrorResult(e.getMessage()));
            }
            return;
        }

        if (StringUtils.isEmpty(url)) {
            Logger.error(TAG, "showPhotoBrowser, url is null");
            if (callback != null) {
                callback.onResponse(getErrorResult("showPhotoBrowser, url is null"));
            }
        } else {
            // Builds a one-photo list of type 1 with an empty path; mode 1 and no preview position
            // open the browser on that photo.
            Photo photo = new Photo("", url, 0L);
            photo.type = 1;
            ArrayList<Photo> photos = new ArrayList<>();
            photos.add(photo);
            AlbumUIHelper.startAlbumPhotoBrowser(AppContext2.getTopActivity(),
                    new AlbumIntentBuilder()
                            .setPreviewWithPosition(false, 0)
                            .setPhotos(photos)
                            .setMode(1)
                            .createAlbumListIntent(AppContext2.getTopActivity()));
            // Passing 0 and 0 turns off the open animation for the browser screen.
            AppContext2.getTopActivity().overridePendingTransition(0, 0);
            if (callback != null) {
                callback.onResponse(getResult(RESULT_OK, "ok", null));
            }
        }
    }

    /**
     * Opens the system notification settings when some activity resolves the intent and replies
     * success. Otherwise it shows a toast and replies an error. A null context replies an error.
     */
    @JsMethod
    public void showPushNotificationSettingPage(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (context == null) {
            Logger.error(TAG, "showPushNotificationSettingPage context is null");
            callback.onResponse(getErrorResult("showPushNotificationSettingPage context is null"));
            return;
        }

        Intent intent = PermissionSettings.getDefaultIntent(context);
        List<ResolveInfo> resolves = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (resolves.size() > 0) {
            context.startActivity(intent);
            callback.onResponse(createSuccessResult(new JSONObject()));
        } else {
            ToastUtil.showToast(AppContext2.getApplication(), "请去系统权限页设置", 0);
            Logger.error(TAG, "showPushNotificationSettingPage error");
            callback.onResponse(getErrorResult("showPushNotificationSettingPage error"));
        }
    }

    /**
     * Shows a toast with text and answers through the page's onCallBack handler with code 1, or
     * code 0 on bad JSON. Empty data sends nothing.
     */
    @JsMethod
    public void showToast(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        if (StringUtils.isNotEmpty(data)) {
            try {
                JSONObject obj = new JSONObject(data);
                String msg = obj.optString("text");
                ToastUtil.showToast(context, msg, 1);
                StringBuilder sbActivity = new StringBuilder("{");
                sbActivity.append("\"method\":\"showToast\",");
                sbActivity.append("\"result\":{\"code\":1}");
                sbActivity.append("}");
                bridge.callHandler("onCallBack", sbActivity.toString());
            } catch (JSONException e) {
                Logger.error(TAG, String.format("data from web: %s", data), e);
                StringBuilder sbActivity = new StringBuilder("{");
                sbActivity.append("\"method\":\"showToast\",");
                sbActivity.append("\"result\":{\"code\":0}");
                sbActivity.append("}");
                bridge.callHandler("onCallBack", sbActivity.toString());
            }
        }
    }

    /**
     * A user who is not logged in is sent to login with scene "mob_other_book" and gets no reply.
     * Otherwise programInfo fills a reservation, with times in seconds, and operationType 1 adds
     * it; the consumer shows a toast and replies. Other operation types, or a missing service,
     * send no reply.
     */
    @JsMethod
    public void subscribeProgram(String para, final WebViewJavascriptBridge.ResponseCallback callback) {
        if (!UserConfig.isTcpLogin()) {
            Router.openLoginWithScene("mob_other_book");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(para);
            int operationType = jsonObject.optInt("operationType");
            JSONObject programReservationObj = jsonObject.optJSONObject("programInfo");
            LiveProgramReservation liveProgramReservation = new LiveProgramReservation();
            liveProgramReservation.subscribeId = programReservationObj.optString("subscribeId");
            liveProgramReservation.beginTimeInSec = programReservationObj.optLong("beginTime");
            liveProgramReservation.endTimeInSec = programReservationObj.optLong("endTime");
            liveProgramReservation.liveProgramName = programReservationObj.optString("name");
            liveProgramReservation.livingUrl = programReservationObj.optString("runningUrl");

            // Maps the service result to both a toast and the reply: TRUE is ok, and false or an
            // error gives an error with an empty message.
            NoErrorConsumer<Boolean> noErrorConsumer = new NoErrorConsumer<Boolean>() {
                @Override
                public void onNext(Boolean isOK) {
                    if (Boolean.TRUE.equals(isOK)) {
                        ToastUtil.showToast(AppContext2.getApplication(), ResHelper.getString4(R.string.text_subscribe_success_tips), 0);
                        callback.onResponse(getResult(RESULT_OK, "ok", null));
                    } else {
                        ToastUtil.showToast(AppContext2.getApplication(), ResHelper.getString4(R.string.text_subscribe_fail_tips), 0);
                        callback.onResponse(getErrorResult(""));
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    callback.onResponse(getErrorResult(""));
                    ToastUtil.showToast(AppContext2.getApplication(), ResHelper.getString4(R.string.text_subscribe_fail_tips), 0);
                }
            };

            ProgramReservationApi service = ServiceRegistry.getService(ProgramReservationApi.class);
            if (service != null) {
                if (operationType == 0) { // 0 表示取消预约
                    service.cancelReservation(liveProgramReservation, noErrorConsumer);
                } else if (operationType == 1) {
                    service.addReservation(liveProgramReservation, noErrorConsumer);
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", para), e);
        }
    }

    /**
     * Replies success first, then calls the onPageLoadFinishFromJS hook.
     */
    @JsMethod
    public void triggerPageDidFinishLoad(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        callback.onResponse(createSuccessResult(new JSONObject()));
        onPageLoadFinishFromJS();
    }

    /**
     * Clears every registered TCP subscription. The data content is not read; it only has to be
     * non-empty, and empty data replies an error.
     */
    @JsMethod
    public void unregisterAllService(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (StringUtils.isNotEmpty(para)) {
            webEventMap.clear();
            callback.onResponse(getResult(RESULT_OK, "ok", null));
        } else {
            callback.onResponse(getErrorResult(""));
        }
    }

    /**
     * Removes this helper from AppUpdateService's download listeners; no reply is sent.
     */
    @JsMethod
    public void unregisterDownloadListener(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        removeDownloadApkListener();
    }

    /**
     * A cid of 0 removes every entry of that sid; otherwise only the exact pair is removed. With
     * "6144_0" and "6144_95" stored, sid 6144 and cid 0 remove both, while cid 95 removes only
     * "6144_95". Empty data gets no reply.
     */
    @JsMethod
    public void unregisterService(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        if (StringUtils.isNotEmpty(para)) {
            try {
                JSONObject obj = new JSONObject(para);
                int sid = obj.optInt("sid");
                int cid = obj.optInt("cid");
                // Keys are collected first and removed afterwards, so the map is not changed while
                // its values are being iterated.
                List<String> list = new ArrayList<>();
                for (ActEvent entry : webEventMap.values()) {
                    if (sid == entry.sid && (cid == 0 || cid == entry.cid)) {
                        String k = StringUtils.format(SID_CID, sid, entry.cid);
                        list.add(k);
                    }
                }
                for (String k : list) {
                    webEventMap.remove(k);
                }
                callback.onResponse(getResult(RESULT_OK, " ", null));
            } catch (JSONException e) {
                Logger.error(TAG, String.format("data from web: %s", para), e);
                callback.onResponse(getErrorResult("JSONException"));
            }
        }
    }

    /**
     * Writes the page's text to the app log under the tag "WebViewLog_" plus logTag, at the level
     * chosen by logLevel. No reply is sent.
     */
    @JsMethod
    public void webViewLog(String para, WebViewJavascriptBridge.ResponseCallback callback) {
        try {
            if (!TextUtils.isEmpty(para)) {
                JSONObject jsonObject = new JSONObject(para);
                int logLevel = jsonObject.optInt("logLevel");
                String logTag = "WebViewLog_" + jsonObject.optString("logTag");
                String logContent = jsonObject.optString("log");
                switch (logLevel) {
                    case WEB_LOG_VERBOSE:
                        Logger.verbose(logTag, String.format("VERBOSE: %s", logContent));
                        break;
                    case WEB_LOG_DEBUG:
                        Logger.debug(logTag, String.format("DEBUG: %s", logContent));
                        break;
                    case WEB_LOG_INFO:
                        Logger.info(logTag, String.format("INFO: %s", logContent));
                        break;
                    case WEB_LOG_WARN:
                        Logger.warn(logTag, String.format("WARN: %s", logContent));
                        break;
                    case WEB_LOG_ERROR:
                        Logger.error(logTag, String.format("ERROR: %s", logContent));
                        break;
                    default:
                        Logger.debug(logTag, String.format("DEBUG: %s", logContent));
                        break;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Replies with the same 0, 1 or 2 that networkStatusChanged pushes.
     */
    @JsMethod
    public void getNetworkStatus(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("status", getNetworkStatus());
            callback.onResponse(getResult(RESULT_OK, "ok", jsonData));
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", data), e);
            callback.onResponse(getErrorResult(e.getMessage()));
        }
    }

    @JsMethod
    public void shareToCircle(String para, WebViewJavascriptBridge.ResponseCallback callback) {
    }

    /**
     * Runs after each global layout to detect the soft keyboard. With a hidden-keyboard height of
     * 2000 and a visible frame of 1200, the difference 800 is more than 2000/3 (666), so the
     * keyboard counts as shown; with a WebView height of 1600, kbheight is 800/1600 = 0.5.
     */
    private Runnable layoutChangeRunnable = new Runnable() {
        @Override
        public void run() {
            // Returns once destroy has cleared context.
            if (context == null) {
                return;
            }
            Rect rect = new Rect();
            //获取屏幕在窗体的可视区域
            context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int keyBoardHeightDiff = decorViewInitHeight - (rect.bottom - rect.top); //计算键盘高度
            boolean isShowKeyboard = keyBoardHeightDiff > decorViewInitHeight / 3;
            if (!isShowKeyboard) {
                ThreadUtil.postDelayed(heightChangeRunnable, 100); //如果判断是键盘收起，则矫正高度
            }

            // The condition comes down to "was showing or is showing": it pushes while the
            // keyboard stays up and once when it goes down, but sends nothing while it stays
            // hidden.
            if (mIsSoftKeyboardShowing || (isShowKeyboard && !mIsSoftKeyboardShowing)) {
                mIsSoftKeyboardShowing = isShowKeyboard;
                float percent = keyBoardHeightDiff * 1.0f / webviewRealHeight;
                bridge.callHandler("onCallBack", String.format(Locale.CHINA, "{\"method\":\"updateCshowKeyboardHeight\",\"result\":{\"code\":0,\"kbvisibility\":%d,\"kbheight\":%f}}", mIsSoftKeyboardShowing ? 1 : 0, percent));
            }
        }
    };

    /**
     * Re-measures the hidden-keyboard window height and the WebView height. It only runs while the
     * keyboard is hidden, so the baselines never include the keyboard.
     */
    private Runnable heightChangeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mIsSoftKeyboardShowing && context != null && webView != null) {
                Rect decorRect = new Rect();
                context.getWindow().getDecorView().getWindowVisibleDisplayFrame(decorRect);
                Rect webViewRect = new Rect();
                webView.getGlobalVisibleRect(webViewRect);
                decorViewInitHeight = decorRect.bottom - decorRect.top;
                webviewRealHeight = webViewRect.bottom - webViewRect.top;
            }
        }
    };


    /**
     * Added to the decor view's ViewTreeObserver by initLayoutChangeListener and removed and
     * nulled by destroy.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;

    private boolean mIsSoftKeyboardShowing = false;
    /**
     * decorViewInitHeight is the visible window height with the keyboard hidden. webviewRealHeight
     * is set by the WebView's first layout and later refreshed by heightChangeRunnable. Both are
     * read by layoutChangeRunnable.
     */
    private int decorViewInitHeight = 0, webviewRealHeight = 0;

    /**
     * Called from the constructor after context and webView are set. Each global layout cancels
     * any queued height correction and posts layoutChangeRunnable, so a correction is only made
     * after the layout has settled with the keyboard hidden.
     */
    private void initLayoutChangeListener() {
        mIsSoftKeyboardShowing = false;
        mLayoutChangeListener = () -> {
            //矫正webview高度
            ThreadUtil.removeCallbacks(heightChangeRunnable);
            ThreadUtil.post(layoutChangeRunnable);
        };
        // The baseline is taken now, while the page is opening.
        Rect decorRect = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(decorRect);
        decorViewInitHeight = decorRect.bottom - decorRect.top;
        // Only the first layout with a non-zero height sets the WebView height; later changes come
        // from heightChangeRunnable.
        webView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (webviewRealHeight == 0) { //初始化web高度
                webviewRealHeight = bottom - top;
            }
        });
        // In try so that a failure to add the listener is logged without breaking construction.
        try {
            context.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Pushes networkStatusChanged to the page only when the status differs from the last one
     * pushed: Wi-Fi to mobile sends 1, and a repeat of the same status sends nothing.
     */
    @Override
    public void call(NetworkChangeState networkChangeState) {
        int networkStat = getNetworkStatus();
        if (mNetworkStatus == networkStat) {
            return;
        }
        mNetworkStatus = networkStat;
        if (bridge != null) {
            bridge.callHandler("onCallBack", String.format(Locale.US, "{\"method\":\"networkStatusChanged\",\"result\":{\"code\":0,\"status\":%d}}", networkStat));
        }
    }

    // 0: 无网络, 1: 移动网络, 2: WIFI
    private int getNetworkStatus() {
        int result;
        switch (NetworkUtil.getCurrentNetworkState(context)) {
            case WIFI:
                result = 2;
                break;
            case MOBILE:
                result = 1;
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

    /**
     * Saves imgUrl into baseDir/images under the part after the last "/", so "a/b/cat.png" is
     * saved as "cat.png". A name that isInsideDir rejects replies an error. A file that already
     * exists at that path replies ok without downloading.
     */
    private void downloadImage(String imgUrl, final WebViewJavascriptBridge.ResponseCallback callback) {
        final String imgName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);

        String path = AppConfig2.baseDir + "/images";
        if (!isInsideDir(path, imgName)) {
            callback.onResponse(getErrorResult("image name is invalid"));
            return;
        }
        String imgPath = path + "/" + imgName;
        if (!BitmapFileUtils.exists(imgPath)) {
            HttpClient2.downloadFile(imgUrl,
                    new ErrorResponseCallback(path, imgName) {
                        @Override
                        public void onResponse(File response, int id) {
                            // The ok reply goes out before the file is renamed.
                            callback.onResponse(getResult(RESULT_OK, "ok", null));
                            File imgFile = new File(response.getAbsolutePath());
                            if (imgFile.exists()) {
                                String type = ImageUtil.getImageType(imgFile);
                                // The detected type is appended as an extension; any type other
                                // than png, jpg, gif or bmp leaves the name as it was.
                                switch (type) {
                                    case "png":
                                        renameFile(response.getAbsolutePath(), "png");
                                        break;
                                    case "jpg":
                                        renameFile(response.getAbsolutePath(), "jpg");
                                        break;
                                    case "gif":
                                        renameFile(response.getAbsolutePath(), "gif");
                                        break;
                                    case "bmp":
                                        renameFile(response.getAbsolutePath(), "bmp");
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onError(Exception e, int id) {
                            callback.onResponse(getErrorResult(e.getMessage()));
                        }
                    });
        } else {
            callback.onResponse(getResult(RESULT_OK, "ok", null));
        }
    }

    /**
     * A static helper for any WebView: pinch zoom with the built-in controls hidden, a wide
     * viewport with overview mode, a single-column layout, and JavaScript turned on.
     */
    public static void supportZoom(WebView webView) {
        WebSettings setting = webView.getSettings();
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setLoadWithOverviewMode(true);
        setting.setUseWideViewPort(true);   //设置此属性，可任意比例缩放
        setting.setJavaScriptEnabled(true);
        setting.setSupportZoom(true);    //支持缩放
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);

    }

    /**
     * Only URLs starting with "http" are loaded; others go straight to the dialog with the default
     * share image. While loading, a progress dialog shows. Cancel and error fall back to the
     * default image path, and success uses the local cache path of the loaded URL. Every path ends
     * in showSharePageDialogFragment.
     */
    private void loadImageAndSharePage(String imgUrl, final String shareUrl, final String shareTitle, final String shareDesc, final String shareType, final String mediaType, final ArrayList<Integer> shareTypesList) {
        final String imagePath = ShareImageUtil.getDefaultSharePicPath();
        if (StringUtils.isNotEmpty(imgUrl) && imgUrl.startsWith("http")) {
            ImgLoadUtils.loadNoViewWithTarget(imgUrl, new EmptyImageListener() {

                @Override
                public void onLoadStarted(final String imageUri, final View view) {
                    // The progress dialog is shown only while the activity is alive, and the same
                    // instance is reused across loads.
                    if (context != null && !context.isFinishing() && !context.isDestroyed()) {
                        if (mProgressDialog == null) {
                            mProgressDialog = new NiftyProgressDialogBuilder(context);
                        }
                        UiTools.showMessageDialog(mProgressDialog, ResHelper.getString4(R.string.tip_loading), true);
                    }
                }

                @Override
                public void onLoadCancelled(String imageUri, View view) {
                    showSharePageDialogFragment(shareUrl, shareTitle, shareDesc, imagePath, shareType, mediaType, shareTypesList);
                }

                @Override
                public void onLoadComplete(final String targetimgUrl, final View view, Bitmap loadedImage) {
                    String tagetImgPath = imagePath;
                    if (StringUtils.isNotEmpty(targetimgUrl)) {
                        tagetImgPath = ShareImageUtil.getLocalImagePath(AppContext2.getApplication(), targetimgUrl);
                    }
                    showSharePageDialogFragment(shareUrl, shareTitle, shareDesc, tagetImgPath, shareType, mediaType, shareTypesList);

                }

                @Override
                public void onLoadError(String imageUri, View view, Throwable error) {
                    showSharePageDialogFragment(shareUrl, shareTitle, shareDesc, imagePath, shareType, mediaType, shareTypesList);
                }
            });
        } else {
            showSharePageDialogFragment(shareUrl, shareTitle, shareDesc, imagePath, shareType, mediaType, shareTypesList);
        }
    }

    /**
     * Dismisses the loading dialog, picks the channel list and shows the share dialog. Any
     * exception is only logged.
     */
    private void showSharePageDialogFragment(final String shareUrl, final String shareTitle, final String shareDesc, final String imagePath, final String shareType, final String mediaType, final ArrayList<Integer> shareTypesList) {
        try {
            Logger.info(TAG, String.format("showSharePageDialogFragment shareUrl: %s, shareType: %s", shareUrl, shareType));
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            ArrayList<ShareChannelItem> items;
            // "qiannv" uses the default channels for the current orientation; a non-empty
            // shareTypesList picks channels by type; anything else uses the link channels for the
            // current orientation.
            if ("qiannv".equals(shareType)) {
                items = ShareChannelItem.getDefaultShareItems(DeviceInfo.isLandscapeRotation(DeviceInfo.getRequestedOrientation(context)));
            } else {
                if (shareTypesList != null && shareTypesList.size() > 0) {
                    items = ShareChannelItem.getShareItemsByType(shareTypesList);
                } else {
                    items = ShareChannelItem.getLinkShareItemsWithFlag(DeviceInfo.isLandscapeRotation(DeviceInfo.getRequestedOrientation(context)));
                }
            }
            if (bridge != null) {
                // Stores the value returned by showWithChannels; onEvent(ShareCallBack) compares
                // ShareChannelDialogFragment.lastShowTime to it to know the result belongs to this
                // dialog.
                bridge.shareCallBackKey = new ShareChannelDialogFragment()
                        .showWithChannels(
                                context, context.getSupportFragmentManager(),
                                new ShareCallback() {
                                    @Override
                                    public void onChannelPicked(ShareTools.Channel channel) {
                                        Logger.info(TAG, String.format("onClickChannelItemListener select channel: %s", channel));

                                        // Copy-link copies the URL and shows a toast without
                                        // sharing to any app; other channels share through
                                        // ShareTools while context is alive.
                                        if (channel == ShareTools.Channel.COPY_LINK) {
                                            ShareUtil.copyText(shareUrl);
                                            ToastUtil.showToast(AppContext2.getApplication(),
                                                    ResHelper.getString4(R.string.text_share_copy_link_success), 0);
                                        } else if (context != null) {
                                            ShareTools.getInstance().shareByType(context, channel, shareUrl, shareTitle, shareDesc, imagePath, mediaType);
                                        }
                                    }

                                    @Override
                                    public void onContentReady(ShareTarget target) {
                                        if (target == null) {
                                            return;
                                        }

                                        // mediaType "image" makes the model type 1; anything else
                                        // makes it type 3.
                                        ShareItemModel model = ShareUtil.createShareItemModel(
                                                shareTitle, shareDesc,
                                                imagePath, shareUrl,
                                                "image".equals(mediaType) ? 1 : 3,
                                                ShareTools.codeDashen, "", 0, 0,
                                                "", "");

                                        IxtaRiaService2 ixtaRiaService = ServiceRegistry.getService(IxtaRiaService2.class);
                                        if (context == null) {
                                            return;
                                        }

                                        // A target of type 2 opens the share activity; other
                                        // targets go to the IxtaRia service, whose confirm and
                                        // cancel only show toasts.
                                        if (target.type == 2) {
                                            ShareUtil.startShareActivity(context, model);
                                        } else {
                                            if (ixtaRiaService != null) {
                                                ixtaRiaService.openIxtaRia(context, target, model,
                                                        new ShareActionListener() {
                                                            @Override
                                                            public void onConfirm(ShareTarget target, ShareItemModel model, String text) {
                                                                ToastUtil.showToast(AppContext2.getApplication(), ResHelper.getString4(R.string.text_share_success), 0);
                                                            }

                                                            @Override
                                                            public void onCancel() {
                                                                ToastUtil.showToast(AppContext2.getApplication(), ResHelper.getString4(R.string.text_share_cancel), 0);
                                                            }
                                                        });
                                            }
                                        }
                                    }
                                },
                                items
                        );
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Requests a web ticket through URSdk with empty arguments. On success of that request it
     * opens the ticket-login page on the top activity; on error it shows a failure toast.
     * Exceptions are only logged.
     */
    private void handleUrsMobileLogin() {
        try {
            URSdk.customize("URS_PRODUCT_ID", new URSAPICallback() {
                @Override
                public void onSuccess(URSAPI urs, Object payload, Object ext) {
                    try {
                        if (urs == URSAPI.AQUIRE_WEB_TICKET) {
                            String ticket;
                            String url;
                            WebTicket webTicket = ((WebTicket) payload);
                            ticket = webTicket.getTicket();
                            url = "https://reg.account.example/services/ticketlogin?ticket=" + ticket + "&url=https://pay.account.example/wap/h5/accountInfo/view.htm&product=PRODUCT_ID&noRedirect=1";
                            BaseBrowserActivity.lanuch(AppContext2.getTopActivity(), "", url, true);
                        }
                    } catch (Exception ex) {
                        Logger.error("PhoneSmsLoginFragment", "onSuccess CallBack Error", ex, true);
                    }
                }

                @Override
                public void onError(URSAPI urs, int errType, int errCode, String errMsg, Object payload, Object ext) {
                    ToastUtil.showToastRes(AppContext2.getTopActivity(), R.string.feed_back_send_fail_tip, 0);
                }
            }).setProgress(null).build().aquireWebTicket("", "", "");
        } catch (Exception ex) {
            Logger.error("PhoneSmsLoginFragment", "handleGuideSetPassword", ex, true);
        }
    }

    /**
     * Window in milliseconds for isOpen; 0 turns the check off.
     */
    public int openPageTimeDiff = 0;

    /**
     * Read once when the helper is created, so later config changes do not affect this instance.
     */
    private long statisticsJsThreshold = ConfigHelper.getTcpCallJsTimeout();

    /**
     * Measures how long one push to onRecvServiceData took and reports it when it reaches the
     * threshold: with a threshold of 50 and a cost of 80 ms, the call is reported with the page
     * URL.
     */
    private void statisticsJsTcpTimeout(long start, ActEvent event) {
        long costTime = System.currentTimeMillis() - start;
        if (costTime >= statisticsJsThreshold) {
            String url = webView != null ? webView.getUrl() : "";
            ReportUtil.reportTcpCallJsTimeout(statisticsJsThreshold, costTime, event.sid, event.cid, url);
            Logger.info(TAG, String.format("call js timeout event: %s", event.toString()));
        }
    }

    /**
     * Public flag that showLoginView resets to false each time.
     */
    public boolean noRefreshWithLogin = false;

    /**
     * Requests a web ticket for redirectUrl through URSdk, passing errorUrl (null becomes "") and
     * the URS token. On success the ticket's recommended URL loads in this WebView. Success sends
     * no reply; failures and exceptions reply an error. Callbacks for other actions are ignored.
     */
    private void aquireWebTicket(final String redirectUrl, final String errorUrl, final String ursToken, final WebViewJavascriptBridge.ResponseCallback callback) {
        try {
            URSdk.customize("URS_PRODUCT_ID", new URSAPICallback() {

                @Override
                public void onSuccess(URSAPI action, Object result, Object data) {
                    if (action != URSAPI.AQUIRE_WEB_TICKET) {
                        return;
                    }

                    // A result of any other type replies an error with that result in the message.
                    if (!(result instanceof WebTicket)) {
                        String msg = String.format("aquireWebTicket, response not instance of WebTicket: %s", result);
                        Logger.error(TAG, msg);
                        if (callback != null) {
                            callback.onResponse(getErrorResult(msg));
                        }
                        return;
                    }

                    // A WebView cleared by destroy cannot load the ticket, so this replies an
                    // error.
                    if (webView == null) {
                        Logger.error(TAG, "aquireWebTicket, webView is null");
                        if (callback != null) {
                            callback.onResponse(getErrorResult("aquireWebTicket, webView is null"));
                        }
                        return;
                    }

                    WebTicket ticket = (WebTicket) result;
                    String url = ticket.getRecommendUrl();
                    WebViewUtils.loadUrl(webView, url);
                    try {
                        // The host of redirectUrl is stamped only after success, so a failed
                        // attempt does not start the 60-second cooldown in loadPageWithAuth.
                        mLastAquireWebTicketTsCache.put(new URL(redirectUrl).getHost(), System.currentTimeMillis());
                    } catch (MalformedURLException e) {
                        Logger.error(TAG, "aquireWebTicket", e);
                    }
                    Logger.info(TAG, String.format("aquireWebTicket onSuccess, url: %s", url));
                }

                @Override
                public void onError(URSAPI action, int errType, int errCode, String description,
                                    Object result, Object data) {
                    if (action != URSAPI.AQUIRE_WEB_TICKET) {
                        return;
                    }

                    String msg = String.format(Locale.getDefault(),
                            "aquireWebTicket onError, errorType: %d, code: %d, msg: %s, errorDescription: %s",
                            errType, errCode, description, UrsErrorFormatter.toDisplayString(result));
                    Logger.error(TAG, msg);
                    if (callback != null) {
                        callback.onResponse(getErrorResult(msg));
                    }
                }
            }).build().aquireWebTicket(redirectUrl, errorUrl == null ? "" : errorUrl, "", ursToken);
        } catch (Exception ex) {
            Logger.error(TAG, "aquireWebTicket", ex);
            if (callback != null) {
                callback.onResponse(getErrorResult(ex.getMessage()));
            }
        }
    }

    /**
     * Downloads fileUrl into path/fileName. Only one download runs at a time; a new call cancels
     * the previous one. On success it reports "ok" and offers a preview dialog; on error it
     * reports the message and id.
     */
    private void downloadFile(final String path, final String fileName, @NonNull String fileUrl, ResultCallback callback) {
        if (mFileDownloadCall != null) {
            mFileDownloadCall.cancel();
        }

        // Sends the cookies the WebView holds for fileUrl, so the download goes out with the same
        // cookies the page would send.
        mFileDownloadCall = HttpClient2
                .getInstance()
                .url(fileUrl)
                .addHeader("Cookie", CookieManager.getInstance().getCookie(fileUrl))
                .build();

        // ErrorResponseCallback is given the target directory and file name, the same as in
        // downloadImage.
        mFileDownloadCall.execute(new ErrorResponseCallback(path, fileName) {
            private void previewFile(File file, boolean bool) {
                if (!bool) {
                    DownLoadFilePreviewFragment.show(context, context.getSupportFragmentManager(), file.getAbsolutePath());
                }
            }

            @Override
            public void onResponse(File response, int id) {
                // After destroy, or when the file is missing, nothing happens and the
                // ResultCallback is not told.
                if (context == null || !response.exists()) {
                    return;
                }

                if (callback != null) {
                    callback.onSuccess("ok");
                }

                // The dialog's result reaches previewFile, which shows DownLoadFilePreviewFragment
                // only when that result is false.
                DialogHelper.showMessageDialog(context, ResHelper.getText3(R.string.text_export_file), bool -> previewFile(response, bool))
                        .setNegativeTextColorDefault()
                        .setNegativeText(ResHelper.getText3(R.string.text_check))
                        .setPositiveText(ResHelper.getText3(R.string.btn_cancel))
                        .show();
            }

            @Override
            public void onError(Exception e, int id) {
                if (callback != null) {
                    callback.onError(StringUtils.format("download error %s, errorCode = %d", e.getMessage(), id));
                }
            }
        });
    }

    /**
     * Posts ExchangeKey's id and the AES-encrypted parms to ticketExchangeUrl; the response goes
     * straight to the caller's callback.
     */
    private void exchangeTicket(Context context, String parms, JsonResponseCallback callback) {
        HttpClient2.getInstance()
                .url(ApiConstants.ticketExchangeUrl)
                .addParam("id", ExchangeKey.getId())
                .addParam("params", AesUtil.encrypt(parms, ExchangeKey.getKey()))
                .build()
                .execute(callback);
    }

    /**
     * Opens the certify page for gameType and skillName using the application context. Empty or
     * bad JSON does nothing.
     */
    private void jumpToZalreBex(String para) {
        if (StringUtils.isNotEmpty(para)) {
            try {
                JSONObject jsonObject = new JSONObject(para);
                int gametype = jsonObject.optInt("gameType");
                String skillName = jsonObject.optString("skillName");
                Logger.info(TAG, "openZalrebexCertify gametype = %s, skillName = %s", gametype, skillName);
                Router.createForClassName(AppContext2.getApplication(), "EltaTraActivity")
                        .putInt("game_type", gametype)
                        .putString("skillName", skillName)
                        .navigate();
            } catch (JSONException e) {
                Logger.error(TAG, String.format("data from web: %s", para), e);
            }
        }
    }

    /**
     * Inside a room it uses the room's activity; otherwise it uses the top activity. The
     * cancelable browser dialog opens only for a FragmentActivity, at half size when half is 1.
     */
    private void goPageRequireAuth(String url, int half) {
        Activity activity = null;
        if (ChannelDataController.getInstance().hasRoomAndChannel()) {
            IRoomInteraction roomInteraction = RoomInteractionHolder.getInstance().getRoomInteraction();
            if (roomInteraction != null) {
                activity = roomInteraction.getActivity();
            }
        } else {
            activity = AppContext2.getTopActivity();
        }

        if (activity instanceof FragmentActivity) {
            WebBrowserBundle bundle = new WebBrowserBundle();
            bundle.setLink(url)
                    .setHalfSize(half == 1);
            WebBrowserUtil.showDialogCancelable((FragmentActivity) activity, bundle);
        }
    }

    /**
     * Static, so code outside an instance can build the same error shape:
     * {"code":0,"message":msg}. A null msg leaves the message key out, because org.json drops a
     * key whose value is null.
     */
    public static String getErrorResult(String msg) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("code", RESULT_ERROR);
            jsonData.put("message", msg);
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }

        return jsonData.toString();
    }

    /**
     * Resolves both paths to canonical form and requires the target to lie strictly below the
     * base. With base "/d/excel", "a.xls" gives "/d/excel/a.xls" and passes; "../a.xls" gives
     * "/d/a.xls" and fails; an empty name gives "/d/excel" itself, which lacks the trailing
     * separator and fails. An IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, String fileName) {
        try {
            File base = new File(dir).getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            // Adding File.separator stops a sibling such as "/d/excel2" from matching the base
            // "/d/excel".
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            Logger.error(TAG, e);
            return false;
        }
    }

    /**
     * Logs the message and replies it as an error.
     */
    private void callbackError(String msg, WebViewJavascriptBridge.ResponseCallback callback) {
        Logger.error(TAG, msg);
        callback.onResponse(getErrorResult(msg));
    }

    /**
     * Builds {"code":code,"message":msg,"data":rst}; for example code 1, "ok" and {"num":2} give
     * {"code":1,"message":"ok","data":{"num":2}}. A null rst leaves data out. If building fails it
     * returns "", not JSON.
     */
    public String getResult(int code, String msg, JSONObject rst) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("code", code);
            jsonData.put("message", msg);
            if (rst != null) {
                jsonData.put("data", rst);
            }
        } catch (JSONException e) {
            Logger.error(TAG, e);
            return "";
        }

        return jsonData.toString();
    }

    /**
     * Same shape as getResult, but data can be any value org.json accepts, such as a JSONArray.
     */
    public String getResultWithObject(int code, String msg, Object rst) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("code", code);
            jsonData.put("message", msg);
            if (rst != null) {
                jsonData.put("data", rst);
            }
        } catch (JSONException e) {
            Logger.error(TAG, e);
            return "";
        }

        return jsonData.toString();
    }

    /**
     * Used by unregisterDownloadListener and destroy; it does nothing when AppUpdateService is not
     * registered.
     */
    private void removeDownloadApkListener() {
        AppUpdateService appUpdateService = ServiceRegistry.getService(AppUpdateService.class);
        if (appUpdateService != null) {
            appUpdateService.removeDownloadApkListener(this);
        }
    }
}
