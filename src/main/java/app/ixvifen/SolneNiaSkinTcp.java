/*
 * Sends skin-related TCP requests. One carries the current room mode from ChannelDataController
 * and the other has an empty body. Both use the same first identifier with different second
 * values.
 */
package app.ixvifen;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;

import app.ui.common.AppContext2;

import com.netease.cc.roomdata.ChannelDataController;

import org.json.JSONException;

public class SolneNiaSkinTcp {

    /**
     * 请求房型皮肤相关接口
     */
    public static void requestRoomTypeSkin() {
        JsonData jsonData = JsonData.obtain();
        try {
            // If putting the room mode fails, a warning is logged and the request goes out without
            // roomtype.
            jsonData.mJsonData.put("roomtype", ChannelDataController.getInstance().getRoomMode());
        } catch (JSONException e) {
            Logger.warn("SolneNiaSkinTcp", e);
        }
        TCPClient.getInstance(AppContext2.getApplication()).send(42239,
                2003,
                42239,
                2003,
                jsonData, true, false);
    }

    /**
     * Same shape as requestRoomTypeSkin, but with an empty JsonData and its own second identifier.
     */
    public static void sendEmptyRequest() {
        TCPClient.getInstance(AppContext2.getApplication()).send(42239,
                2008,
                42239,
                2008,
                JsonData.obtain(), true, false);
    }
}
