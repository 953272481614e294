/*
 * Builds one-shot request bodies for user and anchor profile data and passes each to the shared
 * TCPClient taken from the application context; nothing here reads replies. Every method is static
 * and keeps no state: it fills a JsonData's mJsonData with its arguments and calls send once. Two
 * body shapes appear. Flat bodies carry fields such as uid directly. Wrapped bodies put sid and
 * cid beside a nested data object and are sent with 6144 and 500 as the first two send arguments,
 * while the last two repeat the body's sid and cid. A JSONException raised while building is
 * caught inside the method, so callers never see it.
 */
package userinfo;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.common.AppContext2;

public class UserInfoTcpRequests {
    /**
     * Error logs use this tag, while the verbose body dumps below pass the literal "UserTcp".
     */
    private static final String TAG = "UserInfoTcp";
    /**请求用户信息
     */
    public static void requestUserInfo() {
        // The body is built with the constructor rather than obtain(), so it carries no fields;
        // the number pair 3/46 is given twice, as in most flat requests.
        TCPClient.getInstance(AppContext2.getApplication())
                .send(3,
                        46,
                        3,
                        46,
                        new JsonData(),
                        false, false);
    }

    /**
     * 获取打赏列表
     */
    public static void fetchAnchorFansList(int uid, int page, int page_size) {
        // The wrapped body takes the form {sid:6166, cid:1, data:{uid, page, page_size}}; for
        // example uid 100, page 1, page_size 20 nests as data {"uid":100,"page":1,"page_size":20},
        // with no range check on the paging values.
        JsonData jsonData = JsonData.obtain();

        try {
            jsonData.mJsonData.put("sid", 6166);                   // 6166   主播打赏服务
            jsonData.mJsonData.put("cid", 1);                      // 1  获取打赏列表
            JSONObject object = new JSONObject();
            object.put("uid", uid);
            object.put("page", page);
            object.put("page_size", page_size);
            jsonData.mJsonData.put("data", object);
            // The body is logged before send, and the catch takes any Exception, so a failure
            // inside send is also logged rather than thrown.
            Logger.verbose("UserTcp", String.format("fetchAnchorFansList data= %s ", new Object[]{jsonData.mJsonData.toString()}));
            // The outer pair 6144/500 stays fixed for wrapped requests, while 6166 and 1 must
            // match the sid and cid put in the body above; change both together.
            TCPClient.getInstance(AppContext2.getApplication()).send(6144, 500, 6166, 1, jsonData, true, false);
        } catch (Exception e) {
            Logger.error(TAG, "fetchAnchorLevel" + e.getMessage(), false);
        }
    }

    public static void fetchAnchorLevel(int uid) {
        JsonData jsonData = JsonData.obtain();

        try {
            jsonData.mJsonData.put("sid", 6166);                   // 6166   主播打赏服务
            // This wrapped request mirrors cid 3 in the fourth send argument and, unlike its
            // siblings, writes no verbose log.
            jsonData.mJsonData.put("cid", 3);
            JSONObject object = new JSONObject();
            object.put("uid", uid);
            jsonData.mJsonData.put("data", object);
            TCPClient.getInstance(AppContext2.getApplication()).send(6144, 500, 6166, 3, jsonData, true, false);
        } catch (Exception e) {
            Logger.error(TAG, "fetchAnchorLevel" + e.getMessage(), false);
        }
    }

    /**
     * 获取主播荣誉和成就
     *
     * @param uid 用户ccid
     */
    public static void fetchUserCardHonorAchievement(int uid) {
        JsonData jsonData = JsonData.obtain();
        try {
            // This is a flat body holding only uid; the two honor requests share number 42290 and
            // differ only in cid, 3 here and 4 in fetchUserHonorAchievement.
            jsonData.mJsonData.put("uid", uid);
            TCPClient.getInstance(AppContext2.getApplication()).send(42290, 3, 42290, 3, jsonData, true, false);
        } catch (JSONException e) {
            Logger.warn(TAG, "fetchUserCardHonorAchievement error ", e);
        }
    }

    /**
     * 获取用户详细信息
     *
     * @param uid 用户ccid
     */
    public static void fetchUserDetail(int uid) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("uid", uid);
            // The trailing flags are false, true here, as in updateAnchorTemplate and
            // UserTcpHandler.fetchCareList, whereas most sibling requests pass true, false.
            TCPClient.getInstance(AppContext2.getApplication()).send(40962, 20, 40962, 20, jsonData, false, true);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage(), false);
        }
    }

    /**
     * 获取个人封面
     */
    public static void fetchUserCover(int uid) {
        JsonData jsonData = JsonData.obtain();

        try {
            // This is the same wrapper as the reward-list request, with cid 5; for uid 42 the
            // logged body reads {"sid":6166,"cid":5,"data":{"uid":42}}.
            jsonData.mJsonData.put("sid", 6166);                   // 6166   个人封面服务
            jsonData.mJsonData.put("cid", 5);                      // 5   获取个人封面
            JSONObject object = new JSONObject();
            object.put("uid", uid);
            jsonData.mJsonData.put("data", object);
            Logger.verbose("UserTcp", String.format("ykts fetchUserCover data= %s ", new Object[]{jsonData.mJsonData.toString()}));
            TCPClient.getInstance(AppContext2.getApplication()).send(6144, 500, 6166, 5, jsonData, true, false);
        } catch (Exception e) {
            Logger.error(TAG, "fetchUserCover" + e.getMessage(), false);
        }
    }

    /**
     * 获取卡片
     */
    public static void fetchUserCardInfo(int uid) {
        JsonData data = JsonData.obtain();
        try {
            // A JSONException here leaves the request unsent and produces no log entry.
            data.mJsonData.put("uid", uid);
            TCPClient.getInstance(AppContext2.getApplication()).send(40962, 3, 40962, 3, data, true, false);
        } catch (JSONException e) {
        }
    }

    /**
     * 获取用户荣誉和成就
     *
     * @param uid 用户ccid
     */
    public static void fetchUserHonorAchievement(int uid) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("uid", uid);
            TCPClient.getInstance(AppContext2.getApplication()).send(42290, 4, 42290, 4, jsonData, true, false);
        } catch (JSONException e) {
            Logger.warn(TAG, "fetchUserHonorAchievement error ", e);
        }
    }

    /**
     * 获取用户在房间状态信息
     *
     * @param uid 用户ccid
     */
    public static void fetchUserInRoomState(int uid) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("uid", uid);
            // Service 60 is shared with UserTcpHandler.fetchUserInfoByUids (606), but
            // UserTcpHandler's SID60 subscriber reacts only to cid 606, not to this 605 reply.
            TCPClient.getInstance(AppContext2.getApplication()).send(60, 605, 60, 605, jsonData, false, false);
        } catch (JSONException e) {
            Logger.warn(TAG, "fetchUserInRoomState error ", e);
        }
    }

    public static void fetchUserIxtaRiaInfo(int uid) {
        try {
            JsonData jsonData = JsonData.obtain();
            // The uid goes under anchor_uid rather than uid, and trim is fixed at 1; this is the
            // only request in this class with both trailing flags true.
            jsonData.mJsonData.put("anchor_uid", uid);
            jsonData.mJsonData.put("trim", 1);
            TCPClient.getInstance(AppContext2.getApplication()).send(41927, 11, 41927, 11, jsonData, true, true);
        } catch (JSONException e) {
            Logger.error(TAG, "fetchUserIxtaRiaInfo error ", e);
        }
    }

    /**
     * 更新频道模板
     */
    public static void updateAnchorTemplate(int ccid, int templateType, int notNick) {
        try {
            JsonData jsonData = JsonData.obtain();
            // All three ints go into the flat body unchanged, with no check on templateType or
            // notNick.
            jsonData.mJsonData.put("anchor_ccid", ccid);
            jsonData.mJsonData.put("template_type", templateType);
            jsonData.mJsonData.put("not_nick", notNick);
            TCPClient.getInstance(AppContext2.getApplication()).send(40962, 21, 40962, 21, jsonData, false, true);
        } catch (JSONException e) {
        }
    }

    /**
     * 请求主播关注人数以及用户关注主播
     *
     * @param data_type 1为请求该 anchor 的关注人数，2为请求该 user 是否关注了该 anchor
     */
    public static void fetchAnchorDataByType(int anchorId, int data_type) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("anchorId", anchorId);
            // data_type is forwarded unchecked, so values other than the documented 1 and 2 still
            // reach the server.
            jsonData.mJsonData.put("data_type", data_type);
            TCPClient.getInstance(AppContext2.getApplication()).send(41544, 1, 41544, 1, jsonData, true, false);
        } catch (JSONException e) {
        }
    }

    /***
     * 获取用户大封面
     */
    public static void getUserBigCover(int uid) {

        try {
            JsonData jsonData = JsonData.obtain();
            jsonData.mJsonData.put("uid", uid);
            // This flat request uses service 3 with cid 43, the same service number as
            // requestUserInfo (46) and UserTcpHandler.fetchCheckingModel (45).
            TCPClient.getInstance(AppContext2.getApplication()).send(3, 43,
                    3, 43, jsonData, true, false);
        } catch (Exception e) {
            Logger.error(TAG, "getUserBigCover" + e.getMessage(), false);
        }
    }

    /*更新用户备注*/
    public static void updateUserNote(int ccid, String note) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("uid", ccid);
            // org.json's put removes the key when given null, so a null note sends a body with
            // only uid.
            jsonData.mJsonData.put("note", note);
            TCPClient.getInstance(AppContext2.getApplication()).send(11, 7, 11, 7, jsonData, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage(), false);
        }
    }

    /**
     * 上传游戏房间快照
     */
    public static void reportChatScreenshot(int game_id, int cid, int src_ccid, int to_ccid, String screenshot_path, long timeStamp, String type, List<String> list) {
        try {
            JsonData jsonData = JsonData.obtain();
            // Parameter names differ from keys: game_id is sent as room_id and screenshot_path as
            // screenshot_url.
            jsonData.mJsonData.put("room_id", game_id);
            jsonData.mJsonData.put("cid", cid);
            jsonData.mJsonData.put("src_ccid", src_ccid);
            jsonData.mJsonData.put("to_ccid", to_ccid);
            jsonData.mJsonData.put("screenshot_url", screenshot_path);
            jsonData.mJsonData.put("usercount", timeStamp);
            jsonData.mJsonData.put("type", type);
            // The strings become a JSON array in list order under chat_list.
            jsonData.mJsonData.put("chat_list", new JSONArray(list));
            TCPClient.getInstance(AppContext2.getApplication()).send(6144, 24, 6144, 24, jsonData, true, false);
        } catch (JSONException e) {
        }
    }

    /*更新用户封面
     */
    public static void updateUserCover(List<String> urlList) {
        JsonData jsonData = JsonData.obtain();

        try {
            jsonData.mJsonData.put("sid", 6166);                   // 6166   主播打赏服务
            jsonData.mJsonData.put("cid", 4);                      // 4  更新个人封面
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            // URLs are copied in list order. An empty list sends an empty pic_cover array. A null
            // list throws NullPointerException here, which the catch below logs, and nothing is
            // sent.
            for (String url : urlList) {
                array.put(url);
            }

            object.put("pic_cover", array);
            jsonData.mJsonData.put("data", object);
            Logger.verbose("UserTcp", String.format("ykts updateUserCover data= %s ", new Object[]{jsonData.mJsonData.toString()}));
            // The body's cid 4 is repeated as the fourth argument, following the wrapped-request
            // rule.
            TCPClient.getInstance(AppContext2.getApplication()).send(6144, 500, 6166, 4, jsonData, true, false);
        } catch (Exception e) {
            Logger.error(TAG, "fetchUserCover" + e.getMessage(), false);
        }
    }
}
