/*
 * Builds and sends accompany-play requests over the shared TCP client: order operations, order
 * lookups, order lists and companion profile fetches. Each static method fills a JsonData from
 * JsonData.obtain() with the fields for one request. It then hands that payload to
 * TCPClient.getInstance(AppContext2.getApplication()).send under its own pair of numbers. Nothing
 * is returned, so callers see results only through whatever handles the server's reply. The class
 * holds no state besides constant keys and cannot be instantiated.
 */
package app.tcp.request;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.roomdata.ChannelDataController;

import app.ui.common.AppContext2;

import org.json.JSONException;

public class AccompanyTcp {
    private static final String TAG = "AccompanyPlay";
    /**
     * Payload keys used by the methods below; one-off keys such as id, page, order_uid or trim are
     * written inline instead.
     */
    private static final String OPERATE_KEY = "operate";
    private static final String LINK_UID_KEY = "link_uid";
    private static final String ORDER_ID_KEY = "order_id";
    private static final String CHANNEL_ID_KEY = "channelid";
    private static final String ANCHOR_UID_KEY = "anchor_uid";

    /**
     * The constructor is private, so the class is used only through its static methods.
     */
    private AccompanyTcp() {
    }

    //取消订单tcp
    public static void cancelOrder(String id) {
        JsonData json = JsonData.obtain();
        try {
            json.mJsonData.put("id", id);//订单id
            // The operate value is the only difference between cancelOrder, acceptOrder and
            // rejectOrder, which all send the same id key to the same command: 2 here, 1 in
            // acceptOrder and 0 in rejectOrder.
            json.mJsonData.put(OPERATE_KEY, 2);//2-取消订单
            TCPClient.getInstance(AppContext2.getApplication()).send(
                    41927, 5, 41927, 5,
                    json, true, true);
        } catch (JSONException e) {
            // Only a JSONException from building the payload is caught. Since send comes after
            // both puts, a failed put logs the error and sends no request.
            Logger.error(TAG, e);
        }
    }

    //接受订单
    public static void acceptOrder(String id) {
        try {
            JsonData json = JsonData.obtain();
            json.mJsonData.put("id", id);
            json.mJsonData.put(OPERATE_KEY, 1);
            TCPClient.getInstance(AppContext2.getApplication()).send(
                    41927, 5, 41927, 5,
                    json, true, true);
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
    }

    //拒绝订单
    public static void rejectOrder(String id) {
        JsonData json = JsonData.obtain();
        try {
            json.mJsonData.put("id", id);
            json.mJsonData.put(OPERATE_KEY, 0);
            TCPClient.getInstance(AppContext2.getApplication()).send(
                    41927, 5, 41927, 5,
                    json, true, true);
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Asks for the accompany status with an empty payload; unlike the order operations it passes
     * false as the last send flag.
     */
    public static void fetchAccompanyStatus() {
        TCPClient.getInstance(AppContext2.getApplication()).send(
                41927, 10005, 41927, 10005,
                JsonData.obtain(), true, false);
    }

    //陪玩 -- 预约页 --根据筛选类型拉取订单列表
    public static void fetchOrderListByType(String params, int curPage, int pageSize) {
        Logger.debug(TAG, "fetchAccompanyOrderListByType " + params + "  " + curPage);
        JsonData json = JsonData.obtain();
        try {
            // params goes out unchanged as the order_type string. curPage and pageSize are sent as
            // given, with no range check here.
            json.mJsonData.put("order_type", params);//订单类型
            json.mJsonData.put("page", curPage);//页码
            json.mJsonData.put("size", pageSize);//每页大小
            TCPClient.getInstance(AppContext2.getApplication()).send(
                    41253, 16607, 41253, 16607,
                    json, true, false);
        } catch (JSONException e) {
            // Failures are logged at warn level with the message only, while the order operations
            // log the exception at error level under TAG.
            Logger.warn(e.getMessage());
        }
    }

    //陪玩 -- 预约页 --按当前频道拉取
    public static void fetchOrderListByChannel() {
        JsonData json = JsonData.obtain();
        try {
            // The channel id is read from ChannelDataController at call time, so the request uses
            // whichever channel is current when this runs.
            json.mJsonData.put(CHANNEL_ID_KEY, ChannelDataController.getInstance().getChannelId());
            TCPClient.getInstance(AppContext2.getApplication()).send(
                    41253, 16609, 41253, 16609,
                    json, true, false);
        } catch (JSONException e) {
            Logger.warn(e.getMessage());
        }
    }

    public static void fetchPlayWithOrderEffect() {
        try {
            JsonData json = JsonData.obtain();
            // The payload is empty. Catching Exception rather than JSONException means a runtime
            // exception from send is also logged here instead of propagating.
            TCPClient.getInstance(AppContext2.getApplication()).send(
                    41927, 29, 41927, 29,
                    json, true, true);
        } catch (Exception e) {
            Logger.warn(TAG, "fetchPlayWithOrderEffect error ", e);
        }
    }

    public static void fetchOrderByUid(int orderUid) {
        JsonData json = JsonData.obtain();
        try {
            // order_uid is sent as an int, unlike the string ids of the order operations, and its
            // value is not checked here.
            json.mJsonData.put("order_uid", orderUid);
            TCPClient.getInstance(AppContext2.getApplication()).send(
                    41927, 14, 41927, 14,
                    json, true, true);
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
    }

    //拉取某个陪玩的信息
    public static void fetchUserAccompanyInfo(int anchorUid) {
        Logger.debug(TAG, "fetchUserAccompanyInfo anchorUid " + anchorUid);
        // Non-positive uids stop here after being logged, so 0 or -1 never reaches the server; the
        // trim and skill variants keep the same guard.
        if (anchorUid <= 0) {
            return;
        }
        try {
            JsonData json = JsonData.obtain();
            json.mJsonData.put(ANCHOR_UID_KEY, anchorUid);
            TCPClient.getInstance(AppContext2.getApplication()).send(
                    41927, 11, 41927, 11,
                    json, true, true);
        } catch (JSONException e) {
            Logger.warn("fetch user accompany info error ", e);
        }
    }

    //拉取某个陪玩的信息，带trim参数
    public static void fetchUserAccompanyInfoWithTrim(int anchorUid, int trim) {
        Logger.debug(TAG, "fetchUserAccompanyInfo trim " + trim + "  anchorUid " + anchorUid);
        if (anchorUid <= 0) {
            return;
        }
        try {
            JsonData json = JsonData.obtain();
            json.mJsonData.put(ANCHOR_UID_KEY, anchorUid);
            // Same command and anchor_uid as fetchUserAccompanyInfo; the added trim field is the
            // only difference in the request.
            json.mJsonData.put("trim", trim);
            TCPClient.getInstance(AppContext2.getApplication()).send(
                    41927, 11, 41927, 11,
                    json, true, true);
        } catch (JSONException e) {
            Logger.warn("fetch user accompany info error ", e);
        }
    }

    //拉取某个技能的信息
    public static void fetchUserAccompanyInfoWithSkill(int anchorUid, int skillId) {
        Logger.debug(TAG, "fetchUserAccompanyInfo anchorUid: %s  skillId: %s", anchorUid, skillId);
        if (anchorUid <= 0) {
            return;
        }
        try {
            JsonData json = JsonData.obtain();
            json.mJsonData.put(ANCHOR_UID_KEY, anchorUid);
            //技能ID
            json.mJsonData.put("skill_id", skillId);
            // Unlike the two profile fetches above, this uses its own command and sends skill_id
            // alongside anchor_uid.
            TCPClient.getInstance(AppContext2.getApplication()).send(
                    41927, 12, 41927, 12,
                    json, true, true);
        } catch (JSONException e) {
            Logger.warn("fetchUserAccompanyInfo error ", e);
        }
    }

    //根据订单id，获取订单信息
    public static void fetchOrderDetail(String orderId) {
        JsonData json = JsonData.obtain();
        try {
            // This sends the id under order_id on its own command, while fetchOrderInfo below
            // sends it under id on a different command, so the key must match the command.
            json.mJsonData.put(ORDER_ID_KEY, orderId);
            TCPClient.getInstance(AppContext2.getApplication()).send(
                    41927, 22, 41927, 22,
                    json, true, true);
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
    }

    //根据订单id，拉取订单信息
    public static void fetchOrderInfo(String id) {
        JsonData json = JsonData.obtain();
        try {
            json.mJsonData.put("id", id);
            TCPClient.getInstance(AppContext2.getApplication()).send(
                    41927, 6, 41927, 6,
                    json, true, true);
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
    }
}
