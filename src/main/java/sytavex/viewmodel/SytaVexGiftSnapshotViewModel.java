/*
 * Keeps the latest gift snapshot as a JSON string. fetchGiftSnapshot sends a request carrying the
 * channel id over TCP. Replies arrive as SID60Event on the main thread, and only command ids 40
 * and 32816 with success data are stored. The constructor puts the model on the event bus and
 * onCleared takes it off.
 */
package sytavex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID60Event;
import com.netease.cc.roomdata.ChannelDataController;

import app.ui.common.AppContext2;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SytaVexGiftSnapshotViewModel extends ViewModel {
    public static final String TAG = "SytaVexGiftSnapshotViewModel";

    private String giftSnapshotJson;
    /**
     * 礼物快照的版本（time），避免旧数据覆盖新数据
     */
    private double snapshotVersion = 0;

    public SytaVexGiftSnapshotViewModel() {
        EventBusRegisterUtil.register(this);
    }

    public void fetchGiftSnapshot() {
        JsonData jsonData = JsonData.obtain();
        try {
            // If the channel id cannot be put into the JSON, the error is logged and no request is
            // sent.
            jsonData.mJsonData.put("cid", ChannelDataController.getInstance().getChannelId());
        } catch (JSONException e) {
            Logger.error(TAG, "fetGiftSnapshot", e);
            return;
        }
        TCPClient.getInstance(AppContext2.getApplication()).send(60, 40, 60, 40, jsonData, true, true);
    }

    /**
     * Null until the first accepted reply.
     */
    public String getGiftSnapshot() {
        return giftSnapshotJson;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID60Event event) {
        // Other command ids of this event are ignored and leave the stored snapshot unchanged.
        if (event.cid == 40 || event.cid == 32816) {
            JSONObject data = event.optSuccData();
            if (data == null) {
                Logger.error(TAG, "onRecvGiftSnapshot, data is null");
                return;
            }
            Logger.info(TAG, "onRecvGiftSnapshot:" + data);
            // optDouble returns NaN when time is missing; comparisons with NaN are false, so such
            // a reply is stored.
            double version = data.optDouble("time");
            // Only a strictly older time is dropped: with 5 stored, a reply with 4 is dropped and
            // a reply with 5 replaces the stored one.
            if (snapshotVersion > version) {
                Logger.info(TAG, "onRecvGiftSnapshot, version is old");
                return;
            }
            snapshotVersion = version;
            giftSnapshotJson = data.toString();
        }
    }
}
