/*
 * Asks the server, over TCP command 60/402, for a voice team-up room and enters the room it
 * returns. Users who are not logged in are sent to the login screen instead. Requests are
 * throttled to one per 3000 ms. The response is ignored unless it carries this helper's tag, a
 * data object, and positive roomid and cid. The join type sent with the room entry depends on
 * whether the server reports it created the room (created == 1).
 */
package com.netease.cc.activity.gameaudio;

import android.widget.Toast;

import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.util.ToastUtil;

import app.ui.common.AppContext2;

import login.tcp2.Router;

import org.json.JSONObject;

public class GameAudioTeamUpHelper {

    private static final String TAG = "GameAudioTeamUpHelper";

    /**
     * Static, so the throttle applies across all callers in the process.
     */
    private static long lastSendTime;

    public static void requestTeamUp() {
        if (!UserConfig.isTcpLogin()) {
            Router.openLogin();
            return;
        }
        // For example, calls at 1000 ms and 2500 ms are 1500 ms apart, so the second is dropped.
        // The time is stamped before sending, so a retry within 3000 ms of a timeout is also
        // dropped.
        if (System.currentTimeMillis() - lastSendTime < 3000) {
            return;
        }
        lastSendTime = System.currentTimeMillis();
        TcpHelper.getInstance().send(TAG, 60, 402, JsonData.obtain(), false, true, new TcpResponseHandler() {
            @Override
            public void onResponse(String tag, int cid, int sid, JsonData data) {
                // The handler may receive replies for other tags, so only this helper's tag is
                // handled.
                if (!TAG.equals(tag)) {
                    return;
                }
                com.netease.cc.common.log.Logger.info(TAG, "receive team up info, %s", data);
                JSONObject response = data.mJsonData;
                if (response == null) {
                    com.netease.cc.common.log.Logger.error(TAG, "receive team up info, response == null");
                    return;
                }
                JSONObject resultData = response.optJSONObject("data");
                if (resultData == null) {
                    com.netease.cc.common.log.Logger.error(TAG, "receive team up info, data == null");
                    return;
                }
                int roomId = resultData.optInt("roomid");
                if (roomId <= 0) {
                    com.netease.cc.common.log.Logger.error(TAG, "receive team up info, roomid error");
                    return;
                }
                int channelId = resultData.optInt("cid");
                if (channelId <= 0) {
                    com.netease.cc.common.log.Logger.error(TAG, "receive team up info, cid error");
                    return;
                }
                // The stored game data is cleared before the new room is entered.
                gamedata.GameDataStore.setGameData(null);
                new EnterRoomBuilder(AppContext2.getTopActivity()).setRoomIds(roomId, channelId)
                        .setJoinType(resultData.optInt("created") == 1 ? "{\"info\":{},\"key\":\"mob-hall-yw-yw-7\"}"
                                : "{\"info\":{},\"key\":\"mob-hall-yw-yw-6\"}").enter();
            }

            @Override
            public void onTimeout(String tag, int cid, int sid) {
                // A timeout shows a short network-unstable toast rather than retrying.
                if (!TAG.equals(tag)) {
                    return;
                }
                ToastUtil.show(AppContext2.getApplication(), "网络不稳定，请再试一次", Toast.LENGTH_SHORT);
            }
        });


    }


}
