/*
 * Builds JSON request bodies for room traffic and hands each one to the TCPClient singleton, which
 * it gets from the application context. Every method is static and keeps no state. Each call takes
 * a fresh JsonData from JsonData.obtain(), fills its mJsonData object and calls send with one
 * number pair given twice plus two boolean flags. A JSONException from any put is caught and
 * logged under TAG, so a failed build skips send and never reaches the caller.
 */
package app.roomdata;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.utils.DeviceInfo;

import app.log4.Logger2;
import app.ui.common.AppContext;
import app.ui.common.StringUtils;

import org.json.JSONException;

/**
 * 房间 tcp 请求
 */

public class RoomDataTcp {

    private static final String TAG = "RoomDataTcp";

    /**
     * 退出房间
     *
     * @param channelId    当前房间号
     */
    public static void exitRoom(int channelId) {
        Logger.info("TAG_ENTER_EXIT_ROOM", "Room tcp exit room " + channelId);

        JsonData dataBean = JsonData.obtain();
        try {
            dataBean.mJsonData.put("roomId", channelId);
            // Reached only if the roomId put above succeeded; otherwise only the error is logged
            // and nothing is sent.
            TCPClient.getInstance(AppContext.getApplication()).send(512, 2, 512, 2, dataBean, false, true);
        } catch (JSONException e) {
            Logger2.error(TAG, e.getMessage(), true);
        }

        // Sits outside the try, so the gift-tips flag is reset to false even when building the
        // exit request failed.
        AppConfig.setRoomSendGiftTipsState(false);

    }

    /**
     * 请求房间信息
     */
    public static void requestRoomInfo() {
        // Sends an empty body, and unlike the other requests here passes true and then false as
        // the two flags.
        TCPClient.getInstance(AppContext.getApplication()).send(517, 87, 517, 87, JsonData.obtain(), true, false);
    }

    /**
     * 获取房间上麦用户列表
     *
     * @param channelId    当前房间号
     */
    public static void fetchSpeakList(int channelId, int subChannelId) {
        JsonData dataBean = JsonData.obtain();
        try {
            dataBean.mJsonData.put("roomId", channelId);
            dataBean.mJsonData.put("cid", subChannelId);
            // subChannelId goes out under the key "cid" and channelId under "roomId", the same
            // keys sendEnterRoom uses.
            TCPClient.getInstance(AppContext.getApplication()).send(517, 17, 517, 17, dataBean, false, true);
        } catch (JSONException e) {
            Logger2.error(TAG, "fetchSpeakList json error " + e, true);
        }
    }

    /**
     * 房间开启/关闭上麦状态
     */
    public static void requestSpeakListState() {
        JsonData dataBean = JsonData.obtain();
        // No put is made, so nothing can throw JSONException and no try is needed; both flags are
        // false.
        TCPClient.getInstance(AppContext.getApplication()).send(517, 5, 517, 5, dataBean, false, false);
    }

    /**
     * 进入房间
     */
    public static void sendEnterRoom(int roomid, int channelId, String pass, String channelPwd, String joinType, String join_word) {
        JsonData dataBean = JsonData.obtain();
        try {
            dataBean.mJsonData.put("roomId", roomid);
            dataBean.mJsonData.put("cid", channelId);
            dataBean.mJsonData.put("join_type", joinType);

            // A room or channel password is added only when StringUtils.isNotEmpty accepts it;
            // otherwise the key is absent from the body rather than sent blank.
            if (StringUtils.isNotEmpty(pass)) {
                dataBean.mJsonData.put("roomPwd", pass);
            }
            if(StringUtils.isNotEmpty(channelPwd)){
                dataBean.mJsonData.put("channelPwd",channelPwd);
            }

            // extra_data is a second JsonData whose inner object is nested under "extra_data"
            // further down; client_info is added only when join_word is non-empty.
            JsonData extra_data = JsonData.obtain();
            if (StringUtils.isNotEmpty(join_word)) {
                JsonData data = JsonData.obtain();
                data.mJsonData.put("join_word", join_word);
                extra_data.mJsonData.put("client_info", data.mJsonData);
            }

            // The device id, room token and request id are read at send time, so whatever
            // ChannelDataController holds right now is what goes out.
            extra_data.mJsonData.put("unisdk_device_id", DeviceInfo.getUnisdkDeviceId(AppContext.getApplication()));
            extra_data.mJsonData.put("recom_token", ChannelDataController.getInstance().getRoomToken());
            extra_data.mJsonData.put("room_sessid",ChannelDataController.getInstance().getRequestId());
            extra_data.mJsonData.put("hall_version",1);
            extra_data.mJsonData.put("solnenia_version",2);
            dataBean.mJsonData.put("extra_data", extra_data.mJsonData);
            // passwords are left out of the log
            Logger2.info(TAG, "room tcp sendEnterRoom roomId " + roomid + " cid " + channelId + " extra_data " + extra_data.mJsonData, true);
            Logger.debug("219981",extra_data.mJsonData.toString());
            // Reached only when every put succeeded; this request passes true for both flags.
            TCPClient.getInstance(AppContext.getApplication()).send(512, 1, 512, 1, dataBean, true, true);
        } catch (JSONException e) {
            Logger2.error(TAG, e.getMessage(), false);
        }
    }
}
