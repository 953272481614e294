/*
 * Exposes room features to pages in a room WebView. Each @JsMethod takes the page's JSON string
 * and a ResponseCallback, reads room state from singletons such as ChannelDataController and
 * services from ServiceRegistry, and replies through result helpers such as getResult and
 * WebHelper.getErrorResult. The constructor installs a WebViewClient that loads the bridge when a
 * page finishes and routes CC-scheme and QQ open-SDK links away from the WebView. The gift calls
 * share one path: a validation step (preCheckForSendGift, or checkAndSendGift for the deprecated
 * call), then withCommonGiftParam fills a GiftTcpBuilder before send2. mRoomType is set at
 * construction and cleared by destroy.
 */
package com.netease.cc.js;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.common.model.ActivityEffectModel;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftSkinInfoModel;
import com.netease.cc.activity.channel.common.model.UserBubbleInfo;
import com.netease.cc.activity.channel.personalinfo.report.ReportDialogFragment;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.activity.noble.fragment.OpenNobleFragmentDialog;
import com.netease.cc.browser.OpenWebModel;
import com.netease.cc.common.config.GameTypeListConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.model.BubbleConfigModel;
import com.netease.cc.common.model.GameTypeAttr;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.services.global.model.SecurityInfo;
import com.netease.cc.user.model.ReportModel;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.ccscheme.CcSchemeHelper;
import com.netease.cc.util.room.IRoomInteraction;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.JsonModel;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.common.GiftSkinHelper;
import app.gift2.GiftUtils;
import app.common.RoomManager;

import app.component.ServiceRegistry;

import app.services.AccountManager;
import app.services.LivePlayerService;
import app.services.SecurityService;

import event.RoomActivityEvent;

import telmevia.SolneNiaView;

import com.netease.cc.activity.channel.data.RoomRoleController;
import com.netease.cc.activity.channel.manager.RoomBubbleManager;
import com.netease.cc.activity.channel.roomcontrollers.AnchorWatchedTimeRecordController;
import com.netease.cc.library.businessutil.GiftTcpBuilder;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.tcpclient.ChannelTcpSender;
import com.netease.cc.js.webview.WebViewUtils;

import lottie.ResultCallback;

import room.controller.RoomPanelController;
import room.ui.RoomUiCallback;

import interaction.RoomInteractionHolder;

import gamedata.GameDataStore;

import dialog.DialogHelper;

import user.session.UserDataManager;

import webview.LongPressWebViewClient;

import feature.FeatureSwitch;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * In the gift methods a refusal is still reported with code 1 and "ok". Only the boolean payload
 * from getResultWithObject tells the page whether a gift was sent, so the page must check that
 * payload.
 */
public class RoomWebHelper extends WebHelper {

    /**
     * Room type values. showGiftBoard also assigns ENTA_ROOM when mRoomType is null.
     */
    public static final String ENTA_ROOM = "enta_room";
    public static final String GAME_ROOM = "game_room";
    private static final String TAG = "RoomWebHelper";

    /**
     * Sent as the "version" field in the replies of getAnchorInfo and getLiveOperatorInfo.
     */
    public static final int VERSION_3TH = 0; //老版本

    /**
     * Taken from the constructor. destroy sets it to null, and showGiftBoard later puts ENTA_ROOM
     * back when it finds null.
     */
    private String mRoomType;

    public RoomWebHelper(FragmentActivity context, WebView webView, String roomType) {
        super(context, webView);

        mRoomType = roomType;

        // This client is set after super(...) returns. Because setWebViewClient replaces the
        // previous client, this is the client the WebView keeps.
        webView.setWebViewClient(new LongPressWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The bridge is loaded before the page-load listener and the superclass run.
                // Anything they trigger therefore happens after the bridge load for this page.
                RoomWebHelper.this.bridge.loadWebViewJavascriptBridgeJs(RoomWebHelper.this.webView);
                onPageFinish();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Every SSL certificate error cancels the load; no branch lets the page proceed.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // CC-scheme links are opened inside the app through CcSchemeParseHelper.
                    // Returning true consumes the link, so the WebView does not navigate to it.
                    if (url != null && CcSchemeHelper.isCcScheme(url)) {
                        CcSchemeParseHelper.openScheme(RoomWebHelper.this.context, url);
                        return true;
                    } else if (url != null && url.startsWith("mqqopensdkapi://")) {
                        // QQ open-SDK links are handed to UiTools.openUri. Its boolean result
                        // decides whether the WebView still loads the URL itself.
                        return UiTools.openUri(AppContext2.getApplication(), url, true);
                    }
                } catch (Exception e) {
                    // A failure in either handler is only logged. Control then falls through to
                    // handleUrl, as it does for a null URL.
                    Logger.error("WebHelper", e);
                }

                // Every URL not returned from above reaches handleUrl, including any URL whose
                // handler threw.
                return handleUrl(view, url);
            }
        });
    }

    /**
     * Tells the optional page-load listener that the page is done. It is called from
     * onPageFinished after the bridge load, and does nothing once destroy has cleared the
     * listener.
     */
    private void onPageFinish() {
        if (mPageLoadFinishListener != null) {
            mPageLoadFinishListener.onPageLoadFinished();
        }
    }

    /**
     * The content is parsed only when a listener exists, and the page never gets a reply. hide ==
     * 1 hides the button. Missing margins default to -1 and iconUrl to "". For example,
     * {"hide":1,"topMargin":10} leads to onSuccess(false, 10, -1, "", json).
     */
    @JsMethod
    public void setShareButtonConfig(String content, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        try {
            if (mWebHelperListener != null) {
                JSONObject jsonObject = new JSONObject(content);
                int hide = jsonObject.optInt("hide", 0);
                int topMargin = jsonObject.optInt("topMargin", -1);
                int rightMargin = jsonObject.optInt("rightMargin", -1);
                String iconUrl = jsonObject.optString("iconUrl", "");
                mWebHelperListener.onSuccess(hide != 1, topMargin, rightMargin, iconUrl, jsonObject);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "setShareButtonConfig error", e);
        }
    }

    /**
     * Parses the same fields as setShareButtonConfig but reports through onResult, without the raw
     * JSON. For {} the listener gets (true, -1, -1, ""). No reply is sent.
     */
    @Override
    @JsMethod
    public void setCloseButtonConfig(String content, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        try {
            if (mWebHelperListener != null) {
                JSONObject jsonObject = new JSONObject(content);
                int hide = jsonObject.optInt("hide", 0);
                int topMargin = jsonObject.optInt("topMargin", -1);
                int rightMargin = jsonObject.optInt("rightMargin", -1);
                String iconUrl = jsonObject.optString("iconUrl", "");
                mWebHelperListener.onResult(hide != 1, topMargin, rightMargin, iconUrl);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "setCloseButtonConfig error", e);
        }
    }

    /**
     * Missing keys read as 0. The listener receives width and height before x and y, which is the
     * reverse of the order in the JSON. No reply is sent.
     */
    @JsMethod
    public void setRoomAnywhereBrowserLocation(String content, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        try {
            if (mWebHelperListener != null) {
                JSONObject jsonObject = new JSONObject(content);
                int x = jsonObject.optInt("x");
                int y = jsonObject.optInt("y");
                int width = jsonObject.optInt("width");
                int height = jsonObject.optInt("height");
                mWebHelperListener.onSize(width, height, x, y);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "setRoomAnywhereBrowserLocation error", e);
        }
    }

    /**
     * 获取房间顶部到视频区高度
     */
    @JsMethod
    public void getVideoTopMargin(String jsonString, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        // Ignores its input and replies with {"top": margin}, where the margin comes from
        // ChannelDataController. A JSONException gives an error reply with an empty message.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("top" ,ChannelDataController.getInstance().getVideoMarginTop());
            responseCallback.onResponse(getResult(1, "ok", jsonObject));
        } catch (JSONException e) {
            Logger.error(TAG, "getVideoTopMargin error", e);
            responseCallback.onResponse(WebHelper.getErrorResult(""));
        }
    }

    /**
     * Ignores its input and sends no reply. It only starts the player, and only when a
     * LivePlayerService is registered.
     */
    @JsMethod
    public void showCrossRoomPkAnimation(String jsonString, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        LivePlayerService livePlayerService = ServiceRegistry.getService(LivePlayerService.class);
        if (livePlayerService != null) {
            livePlayerService.startPlayer();
        }
    }

    /**
     * Works like showCrossRoomPkAnimation: the input is ignored, no reply is sent, and nothing
     * happens when no LivePlayerService is registered.
     */
    @JsMethod
    public void showEnterPKingRoomAnimation(String jsonString, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        LivePlayerService livePlayerService = ServiceRegistry.getService(LivePlayerService.class);
        if (livePlayerService != null) {
            livePlayerService.setStreamUrl("");
        }
    }

    /**
     * Empty input is ignored. A missing isHalfSize reads as false, so the listener gets
     * onVisible(false). The page gets no reply on any path.
     */
    @JsMethod
    public void webSizeChanged(String jsonString, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        if (StringUtils.isNotEmpty(jsonString)) {
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                Boolean isSHalf = jsonObj.optBoolean("isHalfSize");
                if (null != mWebHelperListener) {
                    mWebHelperListener.onVisible(isSHalf);
                }
            } catch (JSONException e) {
                Logger.error("WebHelper", e);
            }
        }
    }

    @JsMethod
    public void closeFindFriendPage(String jsonString, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        Logger.info(TAG, "closeFindFriendPage %s", jsonString);

        // Both branches reply with an error. Only a ChannelActivity whose game room fragment is
        // present gets a message; every other context gets an empty one.
        if (context instanceof ChannelActivity && ((ChannelActivity) context).getGameRoomF() != null) {
            responseCallback.onResponse(WebHelper.getErrorResult("已刪除游戏语音厅相关代码 无法关闭找人玩页面"));

        }else {
            responseCallback.onResponse(WebHelper.getErrorResult(""));
        }
    }

    /**
     * super.destroy runs first, then the fields this class owns are cleared. After that,
     * onPageFinish no longer reaches the old listener.
     */
    @Override
    public void destroy() {
        Logger.debug(TAG, "Room Web Helper onDestroy ");
        super.destroy();
        mPageLoadFinishListener = null;
        mRoomType = null;
    }

    /**
     * Validates and sends a gift in one step, and replies on every path with
     * getResultWithObject(1, "ok", sent). The checks run in order: TCP login, then a current
     * speaker who is not the user, then local gift data for saleId, then the noble-gift switch,
     * then the security check. The first check that fails replies false, so later checks never
     * run.
     */
    private void checkAndSendGift(final int saleId, final int num, final WebViewJavascriptBridge.ResponseCallback responseCallback) {
        // When the user is not logged in over TCP, the room login dialog is offered if a context
        // exists, and false is still replied at once.
        if (!UserConfig.isTcpLogin()) {
            //弹出登录框
            if (context != null) {
                AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
                if (accountManager != null) {
                    accountManager.showRoomLoginFragment(context, "mob_room_gift");
                }
            }
            responseCallback.onResponse(getResultWithObject(1, "ok", false));
        } else {
            //判断歌手是否存在
            final SpeakerModel speakerModel = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();
            // With no current speaker there is nothing to send to, so a toast is shown and false
            // is replied.
            if (speakerModel == null) {
                ToastUtil.showToast(AppContext2.getApplication(), R.string.tip_empty_speaker, 0);
                responseCallback.onResponse(getResultWithObject(1, "ok", false));
            } else if (speakerModel.uid.equals(UserDataManager.getUidStr())) {
                // The current speaker's uid matches the user's own uid, so sending to oneself is
                // refused with a toast and false.
                ToastUtil.showToast(AppContext2.getApplication(), R.string.tip_sent_gift_error_1, 0);
                responseCallback.onResponse(getResultWithObject(1, "ok", false));
            } else {
                // A saleId with no local gift record replies false, with no toast.
                GiftModel giftModel = ChannelConfigDBUtil.getGameGiftData(saleId);
                if (giftModel != null) {
                    // A noble gift while the noble feature switch is off shows the noble guide
                    // dialog instead of sending.
                    if (giftModel.isNobleGift() && !FeatureSwitch.isNobleGiftEnabled()) {
                        OpenNobleFragmentDialog.showGiftGuide(context);//显示贵族引导礼物弹窗
                        responseCallback.onResponse(getResultWithObject(1, "ok", false));
                    } else {
                        final SecurityService securityService = ServiceRegistry.getService(SecurityService.class);
                        if (securityService != null) {
                            // The reply waits until the security service calls back.
                            // checkSecurityVerified(41016) then decides between sending the gift
                            // and replying false.
                            securityService.checkSecurityInfoFromGift(new SecurityService.SecurityInfoCallback() {
                                @Override
                                public void onSecurityInfoResult(SecurityInfo securityInfo) {
                                    if (securityService.checkSecurityVerified(41016)) {
                                        int role = RoomRoleController.getInstance().getRole();
                                        // speakerModel is the final local captured before the
                                        // security check. The gift therefore goes to that speaker
                                        // even if the room's speaker changes while the check runs.
                                        new GiftTcpBuilder()
                                                .saleId(saleId)
                                                .num(num)
                                                .toId(StringUtils.toInt(speakerModel.uid))
                                                .toNick(speakerModel.nick)
                                                .actName("JSSDK")
                                                .webSource(true)
                                                .role(role)
                                                .sendType(1)
                                                .roomId(ChannelDataController.getInstance().getRoomId())
                                                .addCommonParams()
                                                .send2();

                                        responseCallback.onResponse(getResultWithObject(1, "ok", true));
                                    } else {
                                        responseCallback.onResponse(getResultWithObject(1, "ok", false));
                                    }
                                }
                            });
                        } else {
                            responseCallback.onResponse(getResultWithObject(1, "ok", false));
                        }
                    }
                } else {
                    responseCallback.onResponse(getResultWithObject(1, "ok", false));
                }
            }
        }
    }

    /**
     * Shared gate for sendLiveGift and sendSolneNiaGift. It only validates and leaves sending to
     * the caller's callback. Each path calls callback.onResult once: directly on every refusal
     * before the security step, and from onSecurityInfoResult otherwise. isSpecialGift skips the
     * speaker checks, which suits sendSolneNiaGift, where special mode sends to
     * GiftUtils.getDefaultSource() instead of the current speaker.
     */
    private void preCheckForSendGift(final int saleId, boolean isSpecialGift, final ResultCallback<Boolean> callback) {
        if (!UserConfig.isTcpLogin()) {
            //弹出登录框
            if (context != null) {
                AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
                if (accountManager != null) {
                    accountManager.showRoomLoginFragment(context, "mob_room_gift");
                }
            }
            callback.onResult(false);
            Logger.info(TAG, "preCheckForSendGift: not login");
        } else {

            // Only ordinary gifts need a current speaker who is not the user. Each refusal returns
            // right after its callback, so no later check runs and the callback is not called
            // twice.
            if (!isSpecialGift) {
                Logger.info(TAG, "preCheckForSendGift: check speaker");
                //判断歌手是否存在
                final SpeakerModel speakerModel = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();
                if (speakerModel == null) {
                    ToastUtil.showToast(AppContext2.getApplication(), R.string.tip_empty_speaker, 0);
                    callback.onResult(false);
                    return;
                } else if (speakerModel.uid.equals(UserDataManager.getUidStr())) {
                    ToastUtil.showToast(AppContext2.getApplication(), R.string.tip_sent_gift_error_1, 0);
                    callback.onResult(false);
                    return;
                }
            }

            // Applies the same gift-data and noble-switch checks as checkAndSendGift.
            GiftModel giftModel = ChannelConfigDBUtil.getGameGiftData(saleId);
            if (giftModel != null) {
                if (giftModel.isNobleGift() && !FeatureSwitch.isNobleGiftEnabled()) {
                    OpenNobleFragmentDialog.showGiftGuide(context);//显示贵族引导礼物弹窗
                    callback.onResult(false);
                } else {
                    final SecurityService securityService = ServiceRegistry.getService(SecurityService.class);
                    if (securityService != null) {
                        securityService.checkSecurityInfoFromGift(new SecurityService.SecurityInfoCallback() {
                            @Override
                            public void onSecurityInfoResult(SecurityInfo securityInfo) {
                                // true is the only result that lets the caller go on to send.
                                if (securityService.checkSecurityVerified(41016)) {
                                    callback.onResult(true);
                                } else {
                                    callback.onResult(false);
                                }
                            }
                        });
                    } else {
                        callback.onResult(false);
                    }
                }
            } else {
                callback.onResult(false);
            }
        }
    }

    /**
     * Older entry point that reads saleid and num from the top level of the JSON, using 0 when
     * either is missing. Empty data gets no reply at all. A parse error replies false; otherwise
     * checkAndSendGift sends every reply.
     */
    @JsMethod
    @Deprecated
    public void sendGiftProtocol(String data, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        if (StringUtils.isNotEmpty(data)) {
            try {
                JSONObject jsonObj = new JSONObject(data);

                int saleid = jsonObj.optInt("saleid");
                int num = jsonObj.optInt("num");

                checkAndSendGift(saleid, num, responseCallback);
            } catch (Exception e) {
                Logger.error("WebHelper", e);
                responseCallback.onResponse(getResultWithObject(1, "ok", false));
            }
        }
    }

    /**
     * Expects {"param":{"saleid":..., ...}, "isPackage":..., "isPlayBack":...}. Empty data or a
     * missing param object replies false at once. Otherwise the reply comes from the
     * preCheckForSendGift callback.
     */
    @JsMethod
    public void sendLiveGift(String data, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        Logger.info("RoomWebHelper", "sendGift:" + data);
        if (StringUtils.isEmpty(data)) {
            responseCallback.onResponse(getResultWithObject(1, "ok", false));
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            JSONObject param = json.optJSONObject("param");
            if (param == null) {
                responseCallback.onResponse(getResultWithObject(1, "ok", false));
                return;
            }
            // saleid is final because the callback reuses it for the skin lookup. A missing saleid
            // reads as 0.
            final int saleid = param.optInt("saleid");

            preCheckForSendGift(saleid, false, new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean isValid) {
                    // isValid is unboxed here. preCheckForSendGift only ever passes true or false,
                    // never null.
                    if (isValid) {
                        GiftTcpBuilder giftTcpBuilder = new GiftTcpBuilder()
                                .roomId(ChannelDataController.getInstance().getRoomId());

                        // The speaker is read again after the security check. When no speaker is
                        // present at that moment, toId and toNick are left unset.
                        final SpeakerModel currentSpeaker = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();
                        if (currentSpeaker != null){
                            giftTcpBuilder
                                    .toId(StringUtils.toInt(currentSpeaker.uid))
                                    .toNick(currentSpeaker.nick);

                        }

                        GiftSkinInfoModel.GiftSkinInfo giftSkinInfo = GiftSkinHelper.getInstance().getGiftSkinInfo(saleid);
                        // The skin resource is added only when skin info exists, is not expired,
                        // has a resource, and the gift-skin feature is open.
                        if (giftSkinInfo != null && !giftSkinInfo.isExpired() && giftSkinInfo.resource != null && GiftSkinHelper.getInstance().isGiftSkinOpen()) {
                            giftTcpBuilder.honorResource(giftSkinInfo.resource);
                        }

                        // withCommonGiftParam sets roomId again from ChannelDataController and
                        // copies every param key, saleid included, into the builder.
                        withCommonGiftParam(giftTcpBuilder, json, false)
                                .send2();

                        responseCallback.onResponse(getResultWithObject(1, "ok", true));
                    } else {
                        responseCallback.onResponse(getResultWithObject(1, "ok", false));
                    }
                }
            });

        } catch (Exception e) {
            Logger.error("WebHelper", e);
            responseCallback.onResponse(getResultWithObject(1, "ok", false));
        }
    }

    /**
     * Party-room variant with the same input shape as sendLiveGift. The room id comes from the
     * SolneNiaView service, and the builder is marked solneNia. isSpecialGift is read once before
     * the pre-check and reused in the callback, so the mode seen at call time decides both the
     * checks and the recipient.
     */
    @JsMethod
    public void sendSolneNiaGift(String data, WebViewJavascriptBridge.ResponseCallback responseCallback) {

        Logger.info("RoomWebHelper", "sendSolneNiaGift:" + data);

        if (StringUtils.isEmpty(data)) {
            responseCallback.onResponse(getResultWithObject(1, "ok", false));
            return;
        }

        try {
            final JSONObject json = new JSONObject(data);
            JSONObject param = json.optJSONObject("param");
            if (param == null) {
                responseCallback.onResponse(getResultWithObject(1, "ok", false));
                return;
            }
            int saleId = param.optInt("saleid");
            final boolean isSpecialGift = ChannelDataController.getInstance().isSpecialMode();

            preCheckForSendGift(saleId, isSpecialGift, new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean isValid) {
                    if (Boolean.TRUE.equals(isValid)) {
                        // With no SolneNiaView registered, the gift is not sent and false is
                        // replied, even though the pre-check passed.
                        SolneNiaView solneNiaTcpCallService = ServiceRegistry.getService(SolneNiaView.class);
                        if (solneNiaTcpCallService != null) {
                            // The service's room id string is parsed with StringUtils.toInt. It is
                            // kept because withCommonGiftParam is called with isSolneNiaGift set
                            // to true.
                            GiftTcpBuilder giftTcpBuilder = new GiftTcpBuilder()
                                    .roomId(StringUtils.toInt(solneNiaTcpCallService.getRoomId()))
                                    .solneNia();

                            // In special mode both the recipient and the anchor are set to
                            // GiftUtils.getDefaultSource(). Otherwise this method sets no
                            // recipient.
                            if (isSpecialGift) {
                                giftTcpBuilder
                                        .toId(GiftUtils.getDefaultSource())
                                        .anchorUid(GiftUtils.getDefaultSource());
                            }
                            giftTcpBuilder = withCommonGiftParam(giftTcpBuilder, json, true);

                            // The hall snapshot and date info are added last, after the common
                            // params, just before send2.
                            giftTcpBuilder
                                    .putHallSnapshotAlt()
                                    .putDateInfo()
                                    .send2();
                            responseCallback.onResponse(getResultWithObject(1, "ok", true));
                        } else {
                            responseCallback.onResponse(getResultWithObject(1, "ok", false));
                        }
                    } else {
                        responseCallback.onResponse(getResultWithObject(1, "ok", false));
                    }
                }
            });

        } catch (Exception e) {
            Logger.error("WebHelper", e);
            responseCallback.onResponse(getResultWithObject(1, "ok", false));
        }
    }

    /**
     * Fills the fields shared by every gift sent from the page and copies the page's param object
     * into the builder. Precondition: giftInfo holds a "param" object. Both callers check this
     * first, because keys() is called on it directly. isPackage and isPlayBack are read from the
     * top level and count only when equal to 1. For example,
     * {"isPackage":1,"param":{"saleid":7,"num":3,"additional":{"k":"v"}}} gives packet gift true,
     * playback false, putParam for saleid 7 and num 3, and addAdditional("k","v").
     */
    private GiftTcpBuilder withCommonGiftParam(GiftTcpBuilder builder, JSONObject giftInfo, boolean isSolneNiaGift) {
        int role = RoomRoleController.getInstance().getRole();

        builder
                .actName("JSSDK")
                .webSource(true)
                .role(role)
                .addCommonParams()
                .sendType(1)
                .setPacketGift(giftInfo.optInt("isPackage") == 1)
                .setPlayback(giftInfo.optInt("isPlayBack") == 1);
        if (!isSolneNiaGift) {
            // 派对房礼物已带派对房的 roomid
            builder.roomId(ChannelDataController.getInstance().getRoomId());
        }

        JSONObject gamePropInfo = giftInfo.optJSONObject("param");

        Iterator<String> itr = gamePropInfo.keys();
        while (itr.hasNext()) {
            String key = itr.next();
            Object value = gamePropInfo.opt(key);
            // The "additional" key is skipped here so its nested object is not copied as one
            // param. Its entries are added one by one below.
            if (key.equals("additional")) {
                continue;
            }
            builder.putParam(key, value);

        }
        // A missing or non-object "additional" adds nothing.
        JSONObject additional = gamePropInfo.optJSONObject("additional");
        if (additional != null) {
            Iterator<String> itr2 = additional.keys();
            while (itr2.hasNext()) {
                String key = itr2.next();
                Object value = additional.opt(key);
                builder.addAdditional(key, value);
            }
        }

        return builder;

    }

    /**
     * Passes the url to the current room's onValueChanged with true; a missing url arrives as "".
     * Empty data or no current room does nothing, and no reply is sent.
     */
    @JsMethod
    public void jumpPage(String data, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        if (StringUtils.isNotEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                String url = json.optString("url");
                if (getIUserRoomInteraction() != null) {
                    getIUserRoomInteraction().onValueChanged(url, true);
                }
            } catch (JSONException e) {
                Logger.error("WebHelper", e);
            }
        }
    }

    /**
     * Only logs the data; the page gets no reply.
     */
    @JsMethod
    public void windowLoaded(String data, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        Logger.debug("RoomWebHelper", "windowLoaded   data = " + (StringUtils.isNotEmpty(data) ? data : ""));
    }

    /**
     * Loads the url into this helper's own WebView instead of opening a separate page. No reply is
     * sent, and a parse error is only logged.
     */
    @JsMethod
    public void openLinkUrl(String data, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        Logger.debug("RoomWebHelper", "openLinkUrl   data = " + (StringUtils.isNotEmpty(data) ? data : ""));
        if (StringUtils.isNotEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                String url = json.optString("url");
                WebViewUtils.loadUrl(webView, url);
            } catch (JSONException e) {
                Logger.error("WebHelper", e);
            }
        }
    }

    /**
     * Only MP4 effects have any effect: their url becomes the live player's cover URL when a
     * LivePlayerService is registered. Other effects, parse failures and empty data do nothing,
     * and no reply is sent on any path.
     */
    @JsMethod
    public void playActivityEffect(String data, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        if (StringUtils.isNotEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                ActivityEffectModel activityEffectModel = JsonModel.parseObject(jsonObject, ActivityEffectModel.class);
                if(null!=activityEffectModel && activityEffectModel.isMp4Effect()){
                    LivePlayerService livePlayerService = ServiceRegistry.getService(LivePlayerService.class);
                    if(null != livePlayerService){
                        livePlayerService.setCoverUrl(activityEffectModel.url);
                    }
                }
            } catch (JSONException e) {
                Logger.error("WebHelper", e);
            }
        }
    }

    /**
     * Ignores its input and calls onSeatClicked(5) on the current room, then replies ok. Without a
     * current room it replies with an error.
     */
    @JsMethod
    public void invokeChatStyleSettingWindow(String data, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        Logger.debug(TAG, "invokeChatStyleSettingWindow");
        if (getIUserRoomInteraction() != null) {
            getIUserRoomInteraction().onSeatClicked(5);
            responseCallback.onResponse(getResult(1, "ok", null));
        } else {
            responseCallback.onResponse(WebHelper.getErrorResult(""));
        }
    }

    /**
     * Whenever a room interaction exists, it answers {"value":1} whatever the input. Without one
     * it replies with an error.
     */
    @JsMethod
    public void isPageBlur(String data, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        if (getIRoomInteraction() == null) {
            responseCallback.onResponse(WebHelper.getErrorResult(""));
        } else {
            JSONObject result = new JSONObject();
            try {
                result.put("value", 1);
                responseCallback.onResponse(getResult(1, "ok", result));
            } catch (JSONException e) {
                Logger.error("WebHelper", e);
                responseCallback.onResponse(WebHelper.getErrorResult(""));
            }
        }
    }

    /**
     * Deprecated alias that behaves exactly like openActivityPageWithParameter; both pass false
     * for closeOnExit.
     */
    @JsMethod
    @Deprecated
    public void openActivityPage(String data, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        innerOpenActivityPage(data, responseCallback, false);
    }

    @JsMethod
    public void openActivityPageWithParameter(String data, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        innerOpenActivityPage(data, responseCallback, false);
    }

    /**
     * Builds an OpenWebModel from the page's JSON and hands it to GlobalService. It replies with
     * an error when isOpen() is false or parsing fails. It replies ok after the model is built,
     * even when no GlobalService is registered. Empty data gets no reply.
     */
    public void innerOpenActivityPage(String data, WebViewJavascriptBridge.ResponseCallback responseCallback, boolean closeOnExit) {
        if (!isOpen()) {
            responseCallback.onResponse(WebHelper.getErrorResult(""));
            return;
        }

        if (StringUtils.isNotEmpty(data)) {
            try {
                JSONObject jsonObj = new JSONObject(data);
                final String url = jsonObj.optString("url");
                final int activityId = jsonObj.optInt("activity_id");
                OpenWebModel webModel = new OpenWebModel();
                // url is set only when non-empty and the open mode only when activity_id is
                // non-zero; otherwise the model keeps its own values.
                if (StringUtils.isNotEmpty(url)){
                    webModel.setUrl(url);
                }
                if (0 != activityId){
                    webModel.setOpenMode(activityId);
                }
                // browser_ratio defaults to 0 and is stored as the delay seconds. A missing
                // parameter object gives null extras.
                webModel.setDelaySeconds(jsonObj.optDouble("browser_ratio",0D));
                webModel.setExtras(jsonObj.optJSONObject("parameter"));
                // browser_style defaults to -1 before the BROWSER_TYPE lookup.
                webModel.setBrowserType(OpenWebModel.BROWSER_TYPE.valueOf(jsonObj.optInt("browser_style",-1)));
                // fitKeyboard is read only when the key exists. A non-boolean value throws
                // JSONException, which leads to the error reply.
                if(jsonObj.has("fitKeyboard")){
                    webModel.fitKeyboard = jsonObj.getBoolean("fitKeyboard");
                }

                // closeOnExit sets full-screen mode; both callers shown pass false.
                webModel.setFullScreen(closeOnExit);

                Logger.info("TAG_GAME_ROOM_PLAY_TAB", "openActivityPage with url " + url + " activityid " + activityId);
                GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
                if (null !=globalService){
                    globalService.handleResult(webModel);
                }
                responseCallback.onResponse(getResult(1, "ok", null));
            } catch (JSONException e) {
                Logger.error("WebHelper", e);
                responseCallback.onResponse(WebHelper.getErrorResult(""));
            }
        }
    }

    /**
     * show defaults to true and activity_id to -1 before the current room's layout is updated.
     * Empty data, no current room or a parse error do nothing, and no reply is sent.
     */
    @JsMethod
    public void showPluginView(String data, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        if (StringUtils.isNotEmpty(data)) {
            Logger.debug(TAG, "showPluginView call back ok");
            try {
                JSONObject jsonObj = new JSONObject(data);
                boolean isShow = jsonObj.optBoolean("show", true);
                int activityId = jsonObj.optInt("activity_id", -1);
                if (getIUserRoomInteraction() != null) {
                    getIUserRoomInteraction().updateLayout(isShow, activityId);
                }
            } catch (JSONException e) {
                Logger.error("WebHelper", e);
            }
        }
    }

    /**
     * Always replies ok and ignores its data.
     */
    @JsMethod
    public void refreshPackage(String data, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        responseCallback.onResponse(getResult(1, "ok", null));
    }

    /**
     * Reads the camel-case key activityId, which defaults to 0, and passes it to onStateChanged
     * with true. No reply is sent.
     */
    @JsMethod
    public void jumpActivityPage(String data, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        Logger.debug("TAG_GAME_ROOM_PLAY_TAB", "jumpActivityPage");
        if (StringUtils.isNotEmpty(data)) {
            try {

                JSONObject jsonObj = new JSONObject(data);
                final int activityid = jsonObj.optInt("activityId");

                if (getIUserRoomInteraction() != null) {
                    getIUserRoomInteraction().onStateChanged(activityid, true);
                }
            } catch (JSONException e) {
                Logger.error("WebHelper", e);
            }
        }
    }

    /**
     * Passes the page's request on as a RoomActivityEvent on the default EventBus, carrying
     * room_activity_id and the optional data object. Empty data replies "data null", and a parse
     * failure replies "data error".
     */
    @JsMethod
    public void openRoomActivity(String data, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        if (StringUtils.isNotEmpty(data)) {
            if (StringUtils.isNotEmpty(data)) {
                try {
                    JSONObject json = new JSONObject(data);
                    String room_activity_id = json.optString("room_activity_id");
                    JSONObject activityData = json.optJSONObject("data");
                    // The ok reply is sent right after the post and reflects nothing about how
                    // subscribers handle the event.
                    EventBus.getDefault().post(new RoomActivityEvent(room_activity_id, activityData));
                    responseCallback.onResponse(getResult(1, "ok", null));
                } catch (JSONException e) {
                    e.printStackTrace();
                    responseCallback.onResponse(WebHelper.getErrorResult("data error"));
                }
            }
        } else {
            responseCallback.onResponse(WebHelper.getErrorResult("data null"));
        }
    }

    /**
     * Shows a report dialog built from a ReportModel with zero ids and empty texts. It works only
     * inside ChannelActivity, whose fragment manager hosts the dialog, and replies with an error
     * in any other context.
     */
    @JsMethod
    public void openRoomImpeachView(String jsonString, WebViewJavascriptBridge.ResponseCallback responseCallback) {

        Logger.info(TAG, "openReportChannelPage %s", jsonString);

        ReportDialogFragment reportDialogFragment = ReportDialogFragment.newInstance(new ReportModel(0, 0, 0, "", ""));
        if (context instanceof ChannelActivity) {
            DialogHelper.show(context, ((ChannelActivity) context).getSupportFragmentManager(),
                    reportDialogFragment);
            responseCallback.onResponse(getResult(1, "ok", null));
        }else {
            responseCallback.onResponse(WebHelper.getErrorResult(""));
        }
    }

    /**
     * Reports the first entry of the speaker list: uid, nick, purl, ptype and version 0. An empty
     * list gives an error reply. getLiveOperatorInfo differs: it uses the current speaker, matched
     * against the anchor ccid.
     */
    @JsMethod
    public void getAnchorInfo(String data, WebViewJavascriptBridge.ResponseCallback responseCallback) {

        try {
            JSONObject json = new JSONObject();
            List<SpeakerModel> speakers = ChannelDataController.getInstance().getSessionManager().getSpeakers();
            if (speakers.size() > 0) {
                json.put("uid", speakers.get(0).uid);
                json.put("nick", speakers.get(0).nick);
                json.put("purl", speakers.get(0).pUrl);
                json.put("ptype", speakers.get(0).pType);
                json.put("version",VERSION_3TH);
                responseCallback.onResponse(getResult(1, "ok", json));
            } else {
                responseCallback.onResponse(WebHelper.getErrorResult(""));
            }
        } catch (JSONException e) {
            Logger.error(TAG, "getAnchorInfo call back err JSONException....", e);
            responseCallback.onResponse(WebHelper.getErrorResult(""));
        }
    }

    /**
     * The reply is a literal string built around the role instead of going through getResult. For
     * example, role 2 gives {"code":0,"result":{"role":2}}.
     */
    @JsMethod
    public void getUserRole(String data, WebViewJavascriptBridge.ResponseCallback responseCallback) {

        try {
            JSONObject jsonObject = new JSONObject();
            int role = RoomRoleController.getInstance().getRole();
            jsonObject.put("role", role);
            responseCallback.onResponse("{\"code\":0,\"result\":{\"role\":" + role + "}}");
        } catch (JSONException e) {
            Logger.error("WebHelper", e);
            responseCallback.onResponse(WebHelper.getErrorResult(""));
        }
    }

    /**
     * Reports watched seconds from AnchorWatchedTimeRecordController, or 0 when that service is
     * not registered.
     */
    @JsMethod
    public void getWatchedTime(String data, WebViewJavascriptBridge.ResponseCallback responseCallback) {

        try {
            JSONObject json = new JSONObject();
            AnchorWatchedTimeRecordController anchorWatchedTimeRecordController = ServiceRegistry.getService(AnchorWatchedTimeRecordController.class);
            json.put("time", anchorWatchedTimeRecordController != null ? anchorWatchedTimeRecordController.getWatchedSeconds() : 0);
            responseCallback.onResponse(getResult(1, "ok", json));
        } catch (JSONException e) {
            responseCallback.onResponse(WebHelper.getErrorResult(""));
        }
    }

    /**
     * Needs non-empty data but never parses it. When logged in, it sets mRoomType to ENTA_ROOM if
     * null, dismisses the room panel and replies ok. When logged out, it offers the login dialog
     * if the room interaction has an activity, then replies with an error. Empty data also replies
     * with an error.
     */
    @JsMethod
    public void showGiftBoard(String data, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        if (StringUtils.isNotEmpty(data)) {
            try {
                IRoomInteraction iRoomInteraction = getIRoomInteraction();
                if(UserConfig.isTcpLogin()){
                    if (mRoomType == null) {
                        mRoomType = ENTA_ROOM;
                    }

                    RoomPanelController roomPanelController = ServiceRegistry.getService(RoomPanelController.class);
                    if(null != roomPanelController){
                        roomPanelController.dismissPanel();
                    }
                    responseCallback.onResponse(getResult(1, "ok", null));
                }else {
                    if (iRoomInteraction != null && iRoomInteraction.getActivity() != null) {
                        AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
                        if (accountManager != null) {
                            accountManager.showRoomLoginFragment(iRoomInteraction.getFragmentActivity(), "mob_jssdk_all");
                        }
                    }
                    responseCallback.onResponse(WebHelper.getErrorResult(""));
                }
            } catch (Exception e) {
                Logger.error("WebHelper", e);
                responseCallback.onResponse(WebHelper.getErrorResult("JSONException"));
            }

        } else {
            responseCallback.onResponse(WebHelper.getErrorResult(""));
        }
    }

    /**
     * When logged out, it offers the login dialog and stops. When logged in, tab, selectedGiftId
     * and num default to -1, and an additions object is passed on as its JSON string. No path
     * replies to the page, and any exception, such as null or invalid data while logged in, is
     * only logged.
     */
    @JsMethod
    public void showGiftDialog(String data, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        try {
            if (!UserConfig.isTcpLogin()) {
                AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
                if (accountManager != null) {
                    accountManager.showRoomLoginFragment(context, "mob_jssdk_all");
                }
            } else {
                JSONObject jsonObj = new JSONObject(data);
                int tab = jsonObj.optInt("tab", -1);
                int selectedGiftId = jsonObj.optInt("selectedGiftId", -1);
                int num = jsonObj.optInt("num", -1);
                JSONObject additions = jsonObj.optJSONObject("additions");
                RoomPanelController roomPanelController = ServiceRegistry.getService(RoomPanelController.class);
                if (roomPanelController != null) {
                    if (additions == null) {
                        roomPanelController.showGiftDialog(tab, selectedGiftId, num);
                    } else {
                        roomPanelController.showGiftDialogWithAdditions(tab, selectedGiftId, num, additions.toString());
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("WebHelper", e);
        }
    }

    /**
     * Empty input, or a missing game_type, falls back to the channel's game id; for example 1234
     * becomes "1234". Having no config, or a blank categoryattr, gives "game". The reply is
     * {"categoryattr": value}.
     */
    @JsMethod
    public void getCategoryAttr(String strRes, WebViewJavascriptBridge.ResponseCallback responseCallback) {

        try {
            String gameType = StringUtils.isNotEmpty(strRes) ? new JSONObject(strRes).optString("game_type") : "";
            if (StringUtils.isEmpty(gameType)) {
                gameType = String.valueOf(ChannelDataController.getGameId());
            }
            GameTypeAttr gameTypeAttr = GameTypeListConfig.getConfig(gameType);

            //默认为游戏
            String categoryAttr = gameTypeAttr != null && !StringUtils.isBlank(gameTypeAttr.categoryattr) ? gameTypeAttr.categoryattr : "game";
            Logger.info(TAG, "getCategoryAttr gameType:%s, categoryAttr:%s", gameType, categoryAttr);

            responseCallback.onResponse(getResult(1, "ok", new JSONObject().put("categoryattr", categoryAttr)));
        } catch (JSONException e) {
            Logger.error(TAG, "getCategoryAttr error", e);
            responseCallback.onResponse(WebHelper.getErrorResult(""));
        }
    }

    /**
     * Replies later, not here: GameDataStore calls back the ClipboardCallback, which converts the
     * data on the io scheduler and answers through responseCallback. The input string is ignored.
     */
    @JsMethod
    public void getClipboardData(String jsonString, WebViewJavascriptBridge.ResponseCallback responseCallback) {

        GameDataStore.requestGameData(new ClipboardCallback(this, responseCallback));
    }

    /**
     * Ignores its input and replies with roomid, channelid and topcid read from
     * ChannelDataController.
     */
    @JsMethod
    public void getCurRoomInfo(String jsonString, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        try {
            JSONObject json = new JSONObject();
            int roomId = ChannelDataController.getInstance().getRoomId();
            int channelId = ChannelDataController.getInstance().getChannelId();
            int topChannelId = ChannelDataController.getInstance().getTopChannelId();
            json.put("roomid", roomId);
            json.put("channelid", channelId);
            json.put("topcid", topChannelId);
            responseCallback.onResponse(getResult(1, "ok", json));
            Logger.debug("WebHelper", "getCurRoomInfo call back ok ..." + json.toString());
        } catch (JSONException e) {
            Logger.error("WebHelper", "getCurRoomInfo call back err JSONException....", e);
            responseCallback.onResponse(WebHelper.getErrorResult(""));
        }
    }

    /**
     * Reads RoomInteractionHolder on every call with no caching. Callers treat null as "no room
     * interaction".
     */
    public IRoomInteraction getIRoomInteraction() {
        return RoomInteractionHolder.getInstance().getInteraction();
    }

    /**
     * Returns RoomManager's current room on every call. The methods that use it check for null and
     * then call it again, so the room is read a second time.
     */
    public RoomUiCallback getIUserRoomInteraction() {
        return RoomManager.getInstance().getCurrentRoom();
    }

    /**
     * Always includes the anchor ccid; speaker details are added only when the current speaker's
     * ccId string equals that ccid. For ccid 1234, a speaker with ccId "1234" adds uid, nick,
     * purl, ptype and version, while any other speaker leaves only ccid. Without a room
     * interaction, nothing is sent.
     */
    @JsMethod
    public void getLiveOperatorInfo(String data, WebViewJavascriptBridge.ResponseCallback responseCallback) {

        Logger.debug(TAG, String.format("getLiveOperatorInfo: %s", data));

        JSONObject json = new JSONObject();

        try {
            if (getIRoomInteraction() != null) {
                int ccid = ChannelDataController.getInstance().getRoomStateMachine().getAnchorCcid();
                json.put("ccid", ccid);

                SpeakerModel model = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();
                // The ccid int is compared as a string, through String.valueOf, against the
                // speaker's ccId.
                if (model != null && StringUtils.isNotEmpty(model.ccId) && model.ccId.equals(String.valueOf(ccid))) {
                    json.put("uid", model.uid);
                    json.put("nick", model.nick);
                    json.put("purl", model.pUrl);
                    json.put("ptype", model.pType);
                    json.put("version",VERSION_3TH);
                }
                responseCallback.onResponse(getResult(1, "ok", json));
            }
        } catch (JSONException e) {
            Logger.error("WebHelper", e);
            responseCallback.onResponse(WebHelper.getErrorResult(""));
        }
    }

    /**
     * Replies with SolneNiaView.getRoomExtra as the result. Unlike most methods here, it accepts a
     * null responseCallback.
     */
    @JsMethod
    public void getSolneNiaLinkUsers(String data, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        if (solneNiaView == null) {
            Logger.error(TAG, "getSolneNiaLinkUsers, ICCVoiceService is null");
            if(null != responseCallback){
                responseCallback.onResponse(WebHelper.getErrorResult("getSolneNiaLinkUsers, ICCVoiceService is null"));
            }
            return;
        }
        JSONObject object = solneNiaView.getRoomExtra();
        if(null != responseCallback){
            responseCallback.onResponse(getResult(1, "ok", object));
        }
    }

    /**
     * isOwner is 1 when canLink() is true and 0 otherwise. The JSONException reply carries that
     * exception's message, and a missing service reply names the method.
     */
    @JsMethod
    public void isSolneNiaOwner(String data, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        if (solneNiaView == null) {
            Logger.error(TAG, "isSolneNiaOwner, ICCVoiceService is null");
            if(null != responseCallback){
                responseCallback.onResponse(WebHelper.getErrorResult("isSolneNiaOwner, ICCVoiceService is null"));
            }
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("isOwner", solneNiaView.canLink() ? 1 : 0);
            if(null != responseCallback){
                responseCallback.onResponse(getResult(1, "ok", object));
            }
        } catch (JSONException e) {
            Logger.error(TAG, String.format("data from web: %s", data), e);
            if(null != responseCallback){
                responseCallback.onResponse(WebHelper.getErrorResult(e.getMessage()));
            }
        }
    }

    /**
     * Replies with SolneNiaView.getGiftInfo as the result. When the service is missing, the error
     * names the method, and a null responseCallback is accepted.
     */
    @JsMethod
    public void getSolneNiaOwnerInfo(String data, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        if (solneNiaView == null) {
            Logger.error(TAG, "getSolneNiaOwnerInfo, ICCVoiceService is null");
            if(null != responseCallback){
                responseCallback.onResponse(WebHelper.getErrorResult("getSolneNiaOwnerInfo, ICCVoiceService is null"));
            }
            return;
        }
        JSONObject object = solneNiaView.getGiftInfo();
        if(null != responseCallback){
            responseCallback.onResponse(getResult(1, "ok", object));
        }
    }

    /**
     * Forwards the whole JSON plus its optional extra_data object to ChannelTcpSender. Only
     * no_limit == 1 sets the last flag, and false is always passed as the third argument. Nothing
     * is replied, and parse errors are only logged.
     */
    @JsMethod
    public void sendRoomChatMessage(String strRes, WebViewJavascriptBridge.ResponseCallback responseCallback) {

        if (StringUtils.isNotEmpty(strRes)) {
            try {
                JSONObject json = new JSONObject(strRes);
                int noLimit = json.optInt("no_limit");
                JSONObject extraData = json.optJSONObject("extra_data");

                ChannelTcpSender.getInstance(AppContext2.getApplication()).sendChatWithExtra(json, extraData, false, noLimit == 1);
            } catch (JSONException e) {
                Logger.error("WebHelper", e);
            }
        }
    }

    /**
     * Reports type 0 with an empty name and icon unless the user has a selected bubble with effect
     * 1 whose model exists and is not expired. In that case the type comes from the selection, and
     * the name and image come from the bubble config for the model's type and level.
     */
    @JsMethod
    public void getCurrentBubbleInfo(String data, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        int type = 0;
        String name = "";
        String icon = "";
        try {
            RoomBubbleManager instance = RoomBubbleManager.getInstance();
            UserBubbleInfo userBubbleInfo = instance.getUserBubbleInfo();
            if (userBubbleInfo != null && userBubbleInfo.select != null && userBubbleInfo.select.getEffect() == 1) {
                // initNativeBubbles and initMap run on every qualifying request, before the model
                // is looked up by the selected type.
                instance.initNativeBubbles(userBubbleInfo);
                userBubbleInfo.initMap();
                UserBubbleInfo.UserBubbleModel model = userBubbleInfo.getUserBubbleModelById(userBubbleInfo.select.type);
                if (model != null && !model.isExpire()) {
                    BubbleConfigModel configModel = instance.getOrLoadBubbleConfigSummary().getBubbleConfigByTypeLv(model.type, model.level);
                    type = userBubbleInfo.select.type;
                    name = configModel.name;
                    icon = configModel.image;
                }
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            jsonObject.put("name", name);
            jsonObject.put("icon", icon);
            responseCallback.onResponse(getResult(1, "ok", jsonObject));
            Logger.debug(TAG, "getCurrentBubbleInfo" + jsonObject);
        } catch (JSONException e) {
            Logger.error(TAG, "getAnchorInfo call back err JSONException....", e);
            responseCallback.onResponse(WebHelper.getErrorResult(""));
        }
    }


}
