package v50;

import com.netease.cc.common.log.Logger;
import com.netease.cc.roomdata.ChannelDataController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫雷所在房间的信息：当前房间号和频道号
 */
public class SweepRoomInfoProvider {

    private static final String TAG = "SweepRoomInfoProvider";

    /**
     * Read when called, so a result dialog opened after a room switch names the room it is in.
     */
    public static JSONObject getRoomInfo() {
        JSONObject roomInfo = new JSONObject();
        try {
            roomInfo.put("room_id", ChannelDataController.getInstance().getRoomId());
            roomInfo.put("channel_id", ChannelDataController.getInstance().getChannelId());
        } catch (JSONException e) {
            Logger.warn(TAG, e);
        }
        return roomInfo;
    }
}
