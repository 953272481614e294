/*
 * Builds and sends the app's HTTP calls to its backend. Each public static method fills a GET
 * builder from HttpClient2 with a path resolved through ApiUrls and some query parameters, builds
 * it, and passes a callback to execute; most methods then return the built RequestCall. Results
 * reach the caller only through that callback, and no state is kept between calls. The two notify
 * methods supply their own callback, which only logs errors. The OTP submission goes through
 * HttpClient2.postForm instead of a GET builder, and the enter-room report returns nothing.
 */
package com.netease.cc.util;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.callbacks.OkHttpResponseCallback;
import com.netease.cc.common.okhttp.callbacks.StringCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.utils.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

import org.json.JSONObject;

import user.session.UserDataManager;
import app.config5.ApiUrls;
import app.ui.common.AppContext;

public class ApiRequests extends HttpRequestUtil {


    /*
     * 用户信息
     */
    public static RequestCall fetchUserInfo(int uid, @Nonnull JsonResponseCallback callback) {
        // Only the uid travels as a query parameter, and the @Nonnull callback is handed straight
        // to execute.
        RequestCall request = HttpClient2.get()
                .url(ApiUrls.apiUrl(ApiConstants.URL_USER_INFO))
                .addIntParam("uid", uid)
                .build();
        request.execute(callback);
        return request;
    }

    /*
     * 拉取房间列表
     */
    public static RequestCall fetchRoomList(int cid, int page, int size, JsonResponseCallback callback) {
        // page and size are sent as strings and the room id as an int param; source is fixed to
        // roomtab, as in the other list queries.
        RequestCall request = HttpClient2.get()
                .url(ApiUrls.apiUrl(ApiConstants.URL_ROOM_LIST))
                .addParam("page", String.valueOf(page))
                .addParam("size", String.valueOf(size))
                .addIntParam("room_id", cid)
                .addParam("uid", encodeText(""))
                .addParam("source", "roomtab")
                .build();
        request.execute(callback);
        return request;
    }

    /*
     * 主播列表
     */
    public static RequestCall fetchAnchorList(int gametype, int anchorCcid, int page, int size, JsonResponseCallback callback) {
        // Every value goes out as a query parameter. version is pinned to 2, which fetchUserList
        // also sends, while fetchRoomTabConfig sends 3.
        RequestCall request = HttpClient2.get()
                .url(ApiUrls.apiUrl(ApiConstants.URL_ANCHOR_LIST))
                .addParam("page", String.valueOf(page))
                .addParam("anchor_ccid", String.valueOf(anchorCcid))
                .addParam("size", String.valueOf(size))
                .addParam("gametype", String.valueOf(gametype))
                .addParam("source", "roomtab")
                .addIntParam("version", 2)
                .build();
        request.execute(callback);
        return request;
    }


    /*
     * 用户列表
     */
    public static RequestCall fetchUserList(String ccids, int page, int size, JsonResponseCallback callback) {
        // The ccids string is passed unchanged under the key uid, with no splitting or encoding
        // here.
        RequestCall request = HttpClient2.get()
                .url(ApiUrls.apiUrl(ApiConstants.URL_USER_LIST))
                .addParam("uid", ccids)
                .addIntParam("page", page)
                .addIntParam("size", size)
                .addParam("source", "roomtab")
                .addIntParam("version", 2)
                .build();
        request.execute(callback);
        return request;
    }

    /*
     * 直播间信息
     */
    public static RequestCall fetchLiveRoomInfo(String uid, String anchorUid, int roomType, int roomId, int ccId, int gametype, JsonResponseCallback callback) {
        // Besides the room identifiers, it adds os=android and the app's version name, read
        // through the application context.
        RequestCall request = HttpClient2.get()
                .url(ApiUrls.apiUrl(ApiConstants.URL_LIVE_ROOM_INFO))
                .addParam("uid", uid)
                .addParam("anchor_uid", anchorUid)
                .addIntParam("room_type", roomType)
                .addIntParam("roomid", roomId)
                .addIntParam("channelid", ccId)
                .addIntParam("gametype", gametype)
                .addParam("os", "android")
                .addParam("version", DeviceInfo.getVersionName(AppContext.getContext()))
                .build();
        request.execute(callback);
        return request;
    }

    /*
     * 直播间状态
     */
    public static RequestCall fetchRoomStatus(String uid, String anchorUid, int roomType, int roomId, int ccId, int gametype, JsonResponseCallback callback) {
        // The parameter list mirrors fetchLiveRoomInfo key for key; only the endpoint constant
        // differs.
        RequestCall request = HttpClient2.get()
                .url(ApiUrls.apiUrl(ApiConstants.URL_ROOM_STATUS))
                .addParam("uid", uid)
                .addParam("anchor_uid", anchorUid)
                .addIntParam("room_type", roomType)
                .addIntParam("roomid", roomId)
                .addIntParam("channelid", ccId)
                .addIntParam("gametype", gametype)
                .addParam("os", "android")
                .addParam("version", DeviceInfo.getVersionName(AppContext.getContext()))
                .build();
        request.execute(callback);
        return request;
    }


    /*
     * 房间页TAB配置信息
     */
    public static RequestCall fetchRoomTabConfig(int gametype, int anchorCcid, JsonResponseCallback callback) {
        // Also sends device identity: the unisdk device id from DeviceInfo and the serial from
        // AppConfig.getDeviceSN, plus system=android.
        RequestCall request = HttpClient2.get()
                .url(ApiUrls.apiUrl(ApiConstants.URL_ROOM_TAB_CONFIG))
                .addParam("uid", String.valueOf(gametype))
                .addParam("anchor_ccid", String.valueOf(anchorCcid))
                .addParam("udid", DeviceInfo.getUnisdkDeviceId(AppContext.getContext()))
                .addParam("source", "roomtab")
                .addIntParam("version", 3)
                .addParam("sn", AppConfig.getDeviceSN())
                .addParam("system", "android")
                .build();
        request.execute(callback);
        return request;
    }


    /*
     * 进房间上报
     */
    public static void reportEnterRoom(int cid, int channelid, int roomType, int gametype, StringCallback callback) {
        // Unlike the fetch methods, this uses appApiUrl, takes a StringCallback for a plain-text
        // reply and returns nothing, so the caller gets no handle to the call. The uid is read
        // from UserDataManager at send time.
        HttpClient2.get()
                .url(ApiUrls.appApiUrl(ApiConstants.URL_ENTER_ROOM_REPORT))
                .addIntParam("topcid", cid)
                .addIntParam("subcid", channelid)
                .addIntParam("uid", UserDataManager.getUid(0))
                .addIntParam("roomtype", roomType)
                .addIntParam("gametype", gametype)
                .build()
                .execute(callback);
    }


    /*
     * 获取公会信息
     */
    public static RequestCall fetchGuildInfo(int gametype, int anchor_uid, int type, JsonResponseCallback callback) {
        // The three ints go out as int params under the keys shown, plus system=android.
        RequestCall request = HttpClient2.get()
                .url(ApiUrls.apiUrl(ApiConstants.URL_GUILD_INFO))
                .addIntParam("ccid", gametype)
                .addIntParam("guild", anchor_uid)
                .addIntParam("gametype", type)
                .addParam("system", "android")
                .build();
        request.execute(callback);
        return request;
    }

    /*
     * 请求指定频道的channelinfo
     */
    public static RequestCall fetchChannelInfo(int videoid, JsonResponseCallback callback) {
        // The id is sent as the string form of the int, under the key cid.
        RequestCall request = HttpClient2.get()
                .url(ApiUrls.apiUrl(ApiConstants.URL_CHANNEL_INFO))
                .addParam("cid", String.valueOf(videoid))
                .build();
        request.execute(callback);
        return request;
    }

    /**
     * 点击游戏我的家入口通知app服务
     */
    public static RequestCall notifyGameMineClick(String uid, String tag) {
        // Fire-and-forget: the caller passes no callback, so a success reply is ignored, and a
        // failure shows up only in the log under the caller's tag.
        RequestCall request = HttpClient2.get()
                .url(ApiUrls.apiUrl(ApiConstants.URL_GAME_MINE_CLICK_ENTRANCE))
                .addParam("uid", uid)
                .build();
        request.execute(new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject response, int id) {
            }

            @Override
            public void onError(Exception e, int id) {
                Logger.error(tag, "notifyGameMineClickEntrance error : " + e.getMessage());
            }
        });
        return request;
    }

    /**
     * 点击游戏我的家模块通知app服务
     */
    public static RequestCall notifyGameModuleClick(String uid, String moduleId, String tag) {
        // Same pattern as notifyGameMineClick, with the module id added as module_id.
        RequestCall request = HttpClient2.get()
                .url(ApiUrls.apiUrl(ApiConstants.URL_GAME_MINE_CLICK_MODULE))
                .addParam("uid", uid)
                .addParam("module_id", moduleId)
                .build();
        request.execute(new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject response, int id) {
            }

            @Override
            public void onError(Exception e, int id) {
                Logger.error(tag, "notifyGameMineClickModule error : " + e.getMessage());
            }
        });
        return request;
    }


    /*
     * 提交动态口令验证
     */
    public static RequestCall submitOtpVerification(String uid, String token, String code, boolean isForcedLogin, String cookie, JsonResponseCallback callback) {
        // Uses the iUrl base and a POST form rather than a GET query.
        String url = ApiUrls.iUrl(ApiConstants.URL_OTP_VERIFY);

        Map<String, String> params = new HashMap<>(5);
        params.put("rmb", uid);
        params.put("authcode", token);
        params.put("otppwd", code);
        // ignore_protect=1 is sent only for a forced login; otherwise the key is left out entirely
        // rather than sent as 0.
        if (isForcedLogin) {
            params.put("ignore_protect", "1");
        }

        Map<String, String> headers = new HashMap<>(1);
        // The caller's cookie string is sent verbatim as the Cookie header.
        headers.put("Cookie", cookie);

        // The RequestCall from postForm is passed back as is.
        return HttpClient2.postForm(url, headers, params, callback);
    }

    public static RequestCall fetchByCookie(String cookie, OkHttpResponseCallback callback) {
        // Identifies the session only through the Cookie header, with no query parameters, and
        // takes a raw OkHttpResponseCallback instead of a JSON one.
        RequestCall call = HttpClient2.get()
                .url(ApiUrls.iUrl(ApiConstants.URL_FETCH_BY_COOKIE))
                .addHeader("Cookie", cookie)
                .build();
        call.execute(callback);
        return call;
    }


}
