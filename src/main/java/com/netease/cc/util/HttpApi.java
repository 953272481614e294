/*
 * Static helpers that build GET requests with the HttpClient2 builder against backend endpoints.
 * Each request URL comes from an ApiUrls host helper joined to an ApiConstants path, and query
 * values come from method arguments or from shared app state such as the stored uid, the device
 * serial and the current channel ids. Most methods enqueue the request with the caller's callback
 * and return the already-queued RequestCall. A few return an Observable instead, or send without
 * returning anything, and some only assemble URL strings without touching the network.
 */
package com.netease.cc.util;

import com.netease.cc.base.net.DataModelCallback;
import com.netease.cc.common.appchannel.AppChannelUtil;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.callbacks.OkHttpResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.config.kvconfig.ShareInfoConfig;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.util.ccscheme.CcSchemeHelper;
import com.netease.cc.utils.DeviceInfo;

import app.config5.ApiUrls;
import app.net.request.GetRequestBuilder;
import app.ui.common.AppContext2;
import app.ui.common.CpuAbiUtils;
import app.ui.common.StringUtils;
import user.session.UserDataManager;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.json.JSONObject;

/**
 * encodeText, called unqualified further down, is not declared here and no static import supplies
 * it, so it comes from HttpRequestUtil or one of its ancestors.
 */
public class HttpApi extends HttpRequestUtil {

    /**
     * The request is built and enqueued before it is returned, so the caller gets a call that is
     * already in flight, not one it still has to start.
     */
    public static RequestCall getUserInfo(int uid, JsonResponseCallback callback) {
        RequestCall builder3 = HttpClient2.get().setUrl(ApiUrls.apiUrl(ApiConstants.USER_INFO)).addParam("uid", uid).build();
        builder3.enqueue(callback);
        return builder3;
    }

    /**
     * The uid is read from UserConfigAccessor with "0" passed as the fallback, so the request can
     * be sent before any user is known.
     */
    public static RequestCall getDefaultUserInfo(JsonResponseCallback callback) {
        RequestCall builder = HttpClient2.get().setUrl(ApiUrls.apiUrl(ApiConstants.DEFAULT_USER_INFO))
                .addQueryParam("uid", UserConfigAccessor.getUid("0")).build();
        builder.enqueue(callback);
        return builder;
    }

    /**
     * This uses the mobilelive host rather than the api host, and sends the device serial next to
     * the uid.
     */
    public static RequestCall getDeviceInfo(DataModelCallback callback) {
        RequestCall builder = HttpClient2.get().setUrl(ApiUrls.mobileliveUrl(ApiConstants.DEVICE_INFO))
                .addQueryParam("uid", UserConfigAccessor.getUid("0"))
                .addQueryParam("sn", AppConfig.getDeviceSN())
                .build();

        builder.enqueue(callback);
        return builder;
    }

    /**
     * The endpoint path is a format template, and roomId is substituted into it with Locale.CHINA,
     * so the digits are formatted the same way on every device; no query parameters are added.
     */
    public static RequestCall getRoomDetail(int roomId, JsonResponseCallback callback) {
        RequestCall build = HttpClient2.get()
                .setUrl(String.format(Locale.CHINA, ApiUrls.gameLotUrl(ApiConstants.ROOM_DETAIL), roomId))
                .build();
        build.enqueue(callback);
        return build;
    }

    /**
     * The uid falls back to "0" when its string form is blank. Nothing is enqueued here, and no
     * transformer is applied, so the subscriber decides which threads the request and the result
     * run on.
     */
    public static io.reactivex.Observable<JSONObject> getAppInfoObservable() {
        String uid = String.valueOf(UserDataManager.getUid());
        if (StringUtils.isBlank(uid))
            uid = "0";
        return HttpClient2.get()
                .setUrl(ApiUrls.apiUrl(ApiConstants.APP_INFO))
                .addQueryParam("uid", uid)
                .addQueryParam("app_version", DeviceInfo.getVersionName(AppContext2.getContext()))
                .addQueryParam("system", "android")
                .addQueryParam("sn", AppConfig.getDeviceSN())
                .build().toObservable();
    }


    /**
     * This is fire-and-forget: both callback methods are empty, so the response and any error are
     * dropped, and the returned call is the only handle the caller gets.
     */
    public static RequestCall reportInfo(String info) {
        RequestCall requestCall = HttpClient2.get()
                .setUrl(ApiUrls.gameFuncUrl(ApiConstants.REPORT_INFO))
                .addQueryParam("info", info)
                .build();

        requestCall.enqueue(new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject response, int id) {
            }

            @Override
            public void onError(Exception e, int id) {
            }
        });

        return requestCall;
    }

    /**
     * topcid and subcid are read from the ChannelDataController singleton while the request is
     * built, so they reflect whatever channel is current at the moment of the call.
     */
    public static RequestCall getRoomUserList(String anchorUid, String uid, int index, int size, JsonResponseCallback callback) {
        RequestCall builder = HttpClient2.get().setUrl(ApiUrls.apiUrl(ApiConstants.ROOM_USER_LIST))
                .addQueryParam("anchor_uid", anchorUid)
                .addQueryParam("uid", uid)
                .addParam("topcid", ChannelDataController.getInstance().getTopChannelId())
                .addParam("subcid", ChannelDataController.getInstance().getChannelId())
                .addParam("index", index)
                .addParam("size", size)
                .build();
        builder.enqueue(callback);
        return builder;
    }
    /**
     * Only the sub-channel id is taken from ChannelDataController here; the top channel id is not
     * sent.
     */
    public static RequestCall getUserSubChannel(String uid, JsonResponseCallback callback) {
        RequestCall builder = HttpClient2.get().setUrl(ApiUrls.apiUrl(ApiConstants.USER_SUB_CHANNEL))
                .addQueryParam("uid", uid)
                .addParam("subcid", ChannelDataController.getInstance().getChannelId())
                .build();
        builder.enqueue(callback);
        return builder;
    }

    /**
     * The callback type is OkHttpResponseCallback rather than JsonResponseCallback, so the caller
     * handles the response without the JSON callback used elsewhere.
     */
    public static RequestCall getUserDetail(int uid, OkHttpResponseCallback callback) {
        RequestCall builder = HttpClient2.get().setUrl(ApiUrls.apiUrl(ApiConstants.USER_DETAIL))
                .addParam("uid", uid)
                .build();
        builder.enqueue(callback);
        return builder;
    }

    /**
     * The special endpoint is chosen only when both conditions hold, and its request carries no
     * topcid or subcid. For example, a call with fromAnchorLayer false goes to ROOM_MEMBERS even
     * if the channel is in special mode.
     */
    public static RequestCall getRoomMembers(boolean fromAnchorLayer,String anchorUid, String uid, int index, int size, JsonResponseCallback callback) {
        RequestCall builder;
        if (fromAnchorLayer && ChannelDataController.getInstance().isSpecialMode()) {
            builder = HttpClient2.get().setUrl(ApiUrls.apiUrl(ApiConstants.ROOM_MEMBERS_SPECIAL))
                    .addQueryParam("uid", uid)
                    .addParam("index", index)
                    .addParam("size", size)
                    .addQueryParam("anchor_uid", anchorUid)
                    .build();
        } else {
            builder = HttpClient2.get().setUrl(ApiUrls.apiUrl(ApiConstants.ROOM_MEMBERS))
                    .addQueryParam("anchor_uid", anchorUid)
                    .addQueryParam("uid", uid)
                    .addParam("topcid", ChannelDataController.getInstance().getTopChannelId())
                    .addParam("subcid", ChannelDataController.getInstance().getChannelId())
                    .addParam("index", index)
                    .addParam("size", size)
                    .build();
        }
        builder.enqueue(callback);
        return builder;
    }

    /**
     * The anchor uid is the only parameter sent.
     */
    public static RequestCall getAnchorInfo(String anchorUid, JsonResponseCallback callback) {
        RequestCall builder = HttpClient2.get().setUrl(ApiUrls.apiUrl(ApiConstants.ANCHOR_INFO))
                .addQueryParam("anchor_uid", anchorUid)
                .build();
        builder.enqueue(callback);
        return builder;
    }

    /**
     * The url argument is placed as the roomid value exactly as given, so getting the result right
     * depends on what the caller passes. For example, "123" yields the room web URL followed by
     * "?roomid=123&system=android&version=<code>&tab_id=room".
     */
    public static String buildRoomUrl(String url) {
        String version = DeviceInfo.getVersionCodeString(AppContext2.getApplication());
        return String.format("%s?roomid=%s&system=android&version=%s&tab_id=room", ApiUrls.webUrl(ApiConstants.ROOM_URL), url, version);
    }

    public static String appendRoomParams(String baseUrl, int roomId, int topcid, int subcid, String anchorid) {
        if (StringUtils.isEmpty(anchorid))
            anchorid = "0";
        String uid = encodeText("0");
        String version = DeviceInfo.getVersionCodeString(AppContext2.getApplication());
        String params = String.format(Locale.CHINA, "uid=%s&room_id=%d&subcid=%d&topcid=%d&from=android&version=%s&anchorid=%s", uid, roomId, topcid, subcid, version, anchorid);
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + params;
    }

    // Wraps the target in the universal-link intro page; web URLs and unknown schemes are routed through the app scheme.
    public static String buildShareUrl(String url) {
        String action = url.startsWith("http") ? String.format("%sweb/%s", CcSchemeHelper.APP_SCHEME_PREFIX, url)
                                              : CcSchemeHelper.isCcScheme(url) ? String.format("%s", url)
                                                                           : CcSchemeHelper.APP_SCHEME_PREFIX;
        return String.format("%s%s", "https://applink.example/intro/?action=", StringUtils.urlEncode(action));
    }


    /**
     * The uid is optional and is added only when it is non-empty. Nothing is returned, so the
     * caller cannot keep a handle on the call once it has been enqueued.
     */
    public static void reportBusiness(@Nullable String uid, String busiId, @Nonnull OkHttpResponseCallback callback) {
        GetRequestBuilder builder = HttpClient2.get()
                .setUrl(ApiUrls.apiUrl(ApiConstants.BUSINESS_REPORT))
                .addQueryParam("sn", AppConfig.getDeviceSN())
                .addQueryParam("device", "android")
                .addQueryParam("busi_id", busiId);
        if (StringUtils.isNotEmpty(uid)) {
            builder.addQueryParam("uid", uid);
        }
        builder.build().enqueue(callback);
    }

    /**
     * Unlike getAppInfoObservable and getNoticeObservable, this composes the shared io/main
     * transformer here, so subscribers receive it already set up for threading.
     */
    public static io.reactivex.Observable<JSONObject> getConfigObservable() {
        return HttpClient2.get()
                .setUrl(ApiUrls.apiUrl(ApiConstants.CONFIG))
                .build().toObservable().compose(RxTransformers.getIoMainTransformer());
    }

    /**
     * This uses the gameRegular host; the callback is the only way the result comes back.
     */
    public static RequestCall getCheckInfo(JsonResponseCallback callback) {
        RequestCall builder = HttpClient2.get()
                .setUrl(ApiUrls.gameRegularUrl(ApiConstants.CHECK_INFO))
                .build();
        builder.enqueue(callback);
        return builder;
    }

    /**
     * ApiConstants.USER_ROOM_STATE is passed to setUrl as it is, rather than joined to a host by
     * an ApiUrls helper as the other endpoints are.
     */
    public static RequestCall getUserRoomState(int uid, int isInRoom, JsonResponseCallback callback) {
        RequestCall builder = HttpClient2.get().setUrl(ApiConstants.USER_ROOM_STATE)
                .addParam("uid", uid)
                .addParam("is_in_room", isInRoom)
                .build();
        builder.enqueue(callback);
        return builder;
    }

    /**
     * The same values are logged first and then sent. Two parameters are named version: the
     * numeric version code goes through addParam and the version name through addQueryParam. bit64
     * is sent as 1 or 0.
     */
    public static RequestCall checkAppUpdate(JsonResponseCallback callback) {
        Logger.info("UpdateManager", "getCheckAppUpdate, version:" + DeviceInfo.getVersionCode(AppContext2.getApplication()) + " channel:" + AppChannelUtil.getCcAppChannel(AppContext2.getApplication()) + " versionname:" +
                DeviceInfo.getVersionName(AppContext2.getApplication()) + "bit64:" + CpuAbiUtils.is64Bit(AppContext2.getApplication()), true);
        RequestCall requestCall = HttpClient2.get()
                .setUrl(ApiUrls.apiUrl(ApiConstants.APP_UPDATE))
                .addQueryParam("platform", "ccyy")
                .addQueryParam("os_type", "android")
                .addParam("version", DeviceInfo.getVersionCode(AppContext2.getApplication()))
                .addQueryParam("channel", AppChannelUtil.getCcAppChannel(AppContext2.getApplication()))
                .addQueryParam("version", DeviceInfo.getVersionName(AppContext2.getApplication()))
                .addParam("bit64", CpuAbiUtils.is64Bit(AppContext2.getApplication()) ? 1 : 0)
                .addQueryParam("uid", String.valueOf(UserDataManager.getUid()))
                .build();
        requestCall.enqueue(callback);
        return requestCall;
    }

    public static RequestCall getHomeConfig(JsonResponseCallback callback) {
        RequestCall builder = HttpClient2.get()
                .setUrl(ApiUrls.apiUrl(ApiConstants.HOME_CONFIG))
                .build();
        builder.enqueue(callback);
        return builder;
    }

    /**
     * The page parameter carries the channelId argument, the uid comes from encodeText, and
     * version is fixed at 2. Every numeric value is turned into a string before it is added.
     */
    public static RequestCall getRoomComments(int roomId, int channelId, int pageSize, JsonResponseCallback callback) {
        RequestCall builder = HttpClient2.get().setUrl(ApiUrls.webUrl(ApiConstants.ROOM_COMMENTS))
                .addQueryParam("roomid", String.valueOf(roomId))
                .addQueryParam("page", String.valueOf(channelId))
                .addQueryParam("size", String.valueOf(pageSize))
                .addQueryParam("uid", encodeText(""))
                .addParam("version", 2)
                .build();
        builder.enqueue(callback);
        return builder;

    }

    /**
     * Nothing is returned, so the caller cannot keep the call once it has been enqueued.
     */
    public static void getCategoryInfo(String cid, JsonResponseCallback callback) {
        HttpClient2.get()
                .setUrl(ApiUrls.webUrl(ApiConstants.CATEGORY_INFO))
                .addQueryParam("cid", cid)
                .build()
                .enqueue(callback);
    }

    /**
     * The uid is the share anchor id held by ShareInfoConfig, not the logged-in user. The live
     * flag is sent as "1" for true and "0" for false.
     */
    public static RequestCall getShareInfo(int shareType, boolean status, JsonResponseCallback callback) {
        RequestCall builder = HttpClient2.get()
                .setUrl(ApiUrls.mobileliveUrl(ApiConstants.SHARE_INFO))
                .addQueryParam("uid", ShareInfoConfig.getShareAnchorId())
                .addQueryParam("share_id", String.valueOf(shareType))
                .addQueryParam("live", status ? "1" : "0")
                .build();
        builder.enqueue(callback);
        return builder;
    }

    /**
     * An empty url returns at once, and the callback is never invoked in that case, so callers
     * waiting on it get no signal.
     */
    public static void requestUrl(String url, JsonResponseCallback callback) {
        if (StringUtils.isEmpty(url))
            return;

        // The read, connect and write timeouts are each set to 60000 ms (60 seconds). The call
        // uses execute rather than the enqueue used elsewhere in this class, and this method
        // returns nothing.
        HttpClient2.get().setUrl(url)
                .addQueryParam("os_type", "android")
                .build()
                .readTimeOut(60000L)
                .connTimeOut(60000L)
                .writeTimeOut(60000L)
                .execute(callback);
    }

    /**
     * The Observable is returned without a scheduler transformer, so threading is left to the
     * subscriber.
     */
    public static io.reactivex.Observable<JSONObject> getNoticeObservable() {
        return HttpClient2.get()
                .setUrl(ApiUrls.apiUrl(ApiConstants.NOTICE))
                .build()
                .toObservable();
    }

    /**
     * The cid is substituted into the path template with String.format without an explicit Locale,
     * unlike getRoomDetail, which passes Locale.CHINA.
     */
    public static RequestCall getDetailByCid(String cid, JsonResponseCallback callback) {
        RequestCall build = HttpClient2.get()
                .setUrl(String.format(ApiUrls.gameLotUrl(ApiConstants.DETAIL_BY_CID), cid))
                .build();

        build.enqueue(callback);
        return build;
    }
}
