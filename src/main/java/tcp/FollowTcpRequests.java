/*
 * Builds JSON payloads of user ids or text and sends them over the app's TCP connection.
 * Fire-and-forget requests go through TCPClient.send, while the two methods that take a handler
 * use TcpHelper so the reply reaches that handler. Every request uses id 539 and differs only in
 * the second id and the payload fields.
 */
package tcp;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;

import app.ui.common.AppContext2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 用户关注相关通信
 */
public class FollowTcpRequests {

    /**
     * 关注某些人
     * @param uids 关注用户ID列表
     */
    public static void requestFollowers(List<Integer> uids) {
        // A null or empty list returns without sending anything.
        if (null == uids || 0 == uids.size()) return;
        try {
            JsonData jsonData = JsonData.obtain();
            JSONArray json = new JSONArray();
            // Ids are written in list order into the "cids" array.
            for (Integer uid : uids) {
                json.put(uid);
            }

            jsonData.mJsonData.put("cids", json);
            // Sent with ids 539 and 2 and no reply handler; requestUnfollow below is the same call
            // with 1 in place of 2.
            TCPClient.getInstance(AppContext2.getApplication()).send(539,
                    2, 539,
                    2, jsonData, true, true);
        } catch (JSONException e) {
            Logger.error("fetchUserFollowers", e);
        }
    }

    /**
     * 取消关注某些人
     * @param uids 取消关注用户ID列表
     */
    public static void requestUnfollow(List<Integer> uids) {
        if (null == uids || 0 == uids.size()) return;
        try {
            JsonData jsonData = JsonData.obtain();
            JSONArray json = new JSONArray();
            for (Integer uid : uids) {
                json.put(uid);
            }

            jsonData.mJsonData.put("cids", json);
            TCPClient.getInstance(AppContext2.getApplication()).send(539,
                    1, 539,
                    1, jsonData, true, true);
        } catch (JSONException e) {
            Logger.error("fetchUserFollowers", e);
        }
    }

    /**
     * 查询是否关注某些人
     * @param uids 用户ID列表
     */
    public static void requestFollowersAsync(List<Integer> uids, TcpResponseHandler handler) {
        // On a null or empty list the handler is never called, so callers must not wait for a
        // reply in that case.
        if (null == uids || 0 == uids.size()) return;
        try {
            JsonData jsonData = JsonData.obtain();
            JSONArray json = new JSONArray();
            for (Integer uid : uids) {
                json.put(uid);
            }

            jsonData.mJsonData.put("cids", json);
            // Sent through TcpHelper with id 3, so the reply is delivered to the given handler.
            TcpHelper.getInstance().send("fetchUserFollowers", 539,
                    3, jsonData, false, true, handler);
        } catch (JSONException e) {
            Logger.error("fetchUserFollowers", e);
        }
    }

    public static void sendCareName(String operat) {
        JsonData jsonData = JsonData.obtain();
        try {
            // A failed put is only logged, and the request is still sent without the name.
            jsonData.mJsonData.put("name", operat);
        } catch (JSONException e) {
            Logger.error("fetchCareMsg", e);
        }
        TCPClient.getInstance(AppContext2.getApplication()).send(539,
                6, 539,
                6, jsonData, true, true);
    }

    public static void sendCareRequest(String name, final TcpResponseHandler handler) {
        JsonData jsonData = JsonData.obtain();
        // Sends an empty payload with id 8; the name passed in is the request's label for
        // TcpHelper.
        TcpHelper.getInstance().send(name, 539,
                8, jsonData, false, false, handler);
    }

    /**
     * 广播消息
     * @param bcType 类型
     * @param replace 内容
     */
    public static void sendBroadcastMessage(String replace, int bcType) {
        try {
            JsonData jsonData = JsonData.obtain();
            // Both fields go into a single request with id 9.
            jsonData.mJsonData.put("bc_type", bcType);
            jsonData.mJsonData.put("content", replace);
            TCPClient.getInstance(AppContext2.getApplication()).send(539,
                    9, 539,
                    9, jsonData, true, true);
        } catch (JSONException e) {
            Logger.error("fetchUserFollowers", e);
        }
    }
}
