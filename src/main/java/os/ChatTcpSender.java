/*
 * Reports to the server where a chat with another user was started. reportSourceFromActivity picks
 * "room" or "search" from the activities on the stack and passes the response data to
 * sendChatSource. sendChatSource checks that the data's sender is the logged-in user.
 * sendInitiateSource then sends the sender, receiver and source as one JSON packet over the shared
 * TCPClient.
 */
package os;

import app.ui.common.AppContext2;
import app.util6.ActivityStack;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import user.session.UserDataManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatTcpSender {
    private static final String TAG = "ChatTcp";
    public static final String ROOM_SOURCE = "room";
    public static final String SEARCH_SOURCE = "search";
    public static final String SEEK_FRIEND_ACTION = "seek_friend";

    // Walks the activity stack from the top and reports the first known chat entry point.
    public static void reportSourceFromActivity(JSONObject data) {
        Object[] activityArray = ActivityStack.getActivities().toArray();
        // Scans from the last element back, so the match nearest the end of the array wins; if no
        // activity name matches, nothing is sent.
        for (int i = activityArray.length - 1; i >= 0; i--) {
            if (activityArray[i] != null && activityArray[i].toString().contains("ChannelActivity")) {
                sendChatSource(data, ROOM_SOURCE);
                return;
            } else if (activityArray[i] != null && activityArray[i].toString().contains("GameAudioSearchActivity")) {
                sendChatSource(data, SEARCH_SOURCE);
                return;
            }
        }
    }

    public static void sendChatSource(JSONObject data, String chatSource) {
        if (data != null) {
            int ruid = data.optInt("ruid", 0);
            int uid = data.optInt("uid", 0);
            // Missing keys default to 0 and skip the send; e.g. {"uid":5,"ruid":9} is sent only
            // when the current user id is 5.
            if (ruid > 0 && uid > 0 && uid == UserDataManager.getUid()) {
                sendInitiateSource(uid, ruid, chatSource);
            }
        }
    }

    public static void sendInitiateSource(int uid, int ruid, String chatSource) {
        Logger.info(TAG, "setChatInitiateSource send:" + uid + " recv:" + ruid + " source:" + chatSource);
        JsonData roomInitData = JsonData.obtain();
        try {
            roomInitData.mJsonData.put("send_uid", uid);
            roomInitData.mJsonData.put("recv_uid", ruid);
            roomInitData.mJsonData.put("chat_source", chatSource);
            // Sent under the number pair 60/604; a JSONException from put is only logged, and
            // nothing is sent.
            TCPClient.getInstance(AppContext2.getApplication()).send(60, 604, roomInitData, true, true);
        } catch (JSONException e) {
            Logger.warn(TAG, e.getMessage(), false);
        }
    }

}
