/*
 * Sends seat speak-ring requests over the shared TCP client: a fetch with an empty payload, and an
 * expiry notice for one ring id.
 */
package app.tcp.request;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;

import app.ui.common.AppContext2;

import org.json.JSONException;

public class AudioSpeakRingTcp {
    private static final String TAG = "AudioSpeakRing";

    private AudioSpeakRingTcp() {
    }

    public static void fetchSeatSpeakRing() {
        Logger.debug(TAG, "fetchSeatSpeakRing");
        TCPClient.getInstance(AppContext2.getApplication()).send(
                42289, 3, 42289, 3,
                JsonData.obtain(), true, false);
    }

    //通知拍麦已过期
    public static void notifySpeakRingOutOfDate(int id) {
        Logger.debug(TAG, "notifySpeakRingOutOfDate ringId=" + id);
        // The id is logged before this check, so rejected ids still appear in the debug log, but
        // ids of 0 or below are never sent.
        if (id <= 0) {
            return;
        }
        JsonData json = JsonData.obtain();
        try {
            json.mJsonData.put("ring_id", id);
            // Unlike the fetch, this passes false for both trailing send flags.
            TCPClient.getInstance(AppContext2.getApplication()).send(
                    42289, 5, 42289, 5,
                    json, false, false);
        } catch (JSONException e) {
            Logger.warn(e.getMessage());
        }
    }
}
