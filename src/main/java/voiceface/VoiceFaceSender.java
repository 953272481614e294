package voiceface;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;

import app.protocol.sid.Sid42222Protocol;

/**
 * Requests of the voice-seat faces (sid 42222): message 1 asks for the hall's face list, whose
 * reply the VoiceFaceController applies and syncs; message 2 sends a face to the user's seat,
 * which comes back to every seat as message 3.
 */
public class VoiceFaceSender {
    private static final String TAG = "VoiceFaceSender";

    public static void requestFaceData() {
        send(Sid42222Protocol.MSG_1, JsonData.obtain());
    }

    public static void sendEmoji(int emoId) {
        try {
            JsonData jsonData = JsonData.obtain();
            jsonData.mJsonData.put("emo_id", emoId);
            send(Sid42222Protocol.MSG_2, jsonData);
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
    }

    private static void send(int cid, JsonData jsonData) {
        try {
            TCPClient.getInstance().send(Sid42222Protocol.sid, cid, jsonData, true, true);
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
    }
}
