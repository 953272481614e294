/*
 * Drives the treasure-hunt entrance. createModel builds the model and countdown, then requests
 * plugin data over TCP (sid 41864, cid 1). Replies with cid 1 or 14 set the model's open flag and
 * room state, broadcast the model and restart the countdown. Each countdown tick rewrites the
 * remaining time and broadcasts the model again while it is still in its countdown state. All
 * model writes happen on the main thread.
 */
package com.netease.cc.selradex.treasurehunt;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.RoomAppDataRcvEvent;
import com.netease.cc.common.tcp.event.SID41864Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.web.BaseWebEntranceController;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

// 诸神寻宝入口控制器
public class TreasureHuntEntranceController extends BaseWebEntranceController {

    private static final String TAG = "TreasureHuntEntranceController";

    private TreasureHuntEntranceModel model;
    private TreasureHuntCountdown countdown;
    private TreasureHuntCountdown.CountdownListener countdownListener;

    @Inject
    public TreasureHuntEntranceController() {
    }

    private void initCountdown() {
        if (countdownListener == null) {
            // The listener is created once and reused by every countdown built here.
            countdownListener = this::onCountdownTick;
        }
        countdown = new TreasureHuntCountdown(countdownListener);
    }

    /**
     * A tick that reaches zero is written to the model but not broadcast, because isCountdownState
     * needs a positive time.
     */
    private void onCountdownTick(int time) {
        model.room_state_time = time;
        if (model.isCountdownState()) {
            RoomAppDataRcvEvent.post(3, model);
        }
    }

    private void handleEntranceData(SID41864Event event) {
        if (!event.isSuccessful()) {
            return;
        }

        JSONObject data = event.optData();
        if (data == null) {
            return;
        }

        // The model exists only after createModel, so replies that arrive earlier are dropped.
        if (model == null) {
            return;
        }

        int gameOpen = data.optInt("open");
        model.open = (gameOpen == 1);

        // 调整PlayEntrance
        if (event.cid == 1) {
            galteDexController.scheduleBusinessVisibility(model.playId, model.open);
        }

        // A cid 14 reply refreshes room state even when the game is closed, while a closed cid 1
        // reply only adjusts visibility.
        if (model.open || event.cid == 14) {
            model.room_state = data.optInt("room_state");
            model.room_state_time = data.optInt("room_state_time");

            RoomAppDataRcvEvent.post(3, model);

            // Restarting reports the new time at once, then counts down from it every second.
            if (countdown != null) {
                countdown.start(model.room_state_time);
            }
        }
    }

    @Override
    public void createModel(RoomAppModel roomAppModel) {
        super.createModel(roomAppModel);

        TreasureHuntEntranceModel treasureHuntEntranceModel = new TreasureHuntEntranceModel(roomAppModel);
        entranceModel = treasureHuntEntranceModel;
        model = treasureHuntEntranceModel;
        initCountdown();

        Logger.info(TAG, "请求诸神寻宝玩法插件信息");
        TCPClient.getInstance().send(
                41864, 1,
                41864, 1,
                JsonData.obtain(),
                true, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stopping also clears the countdown's own listener. Only initCountdown, called from
        // createModel, builds a fresh countdown with one.
        if (countdown != null) {
            countdown.stop();
        }
        countdownListener = null;
    }

    @Override
    public void updateModel(RoomAppModel roomAppModel) {
        // The cast assumes entranceModel is the instance set in createModel.
        entranceModel.updateEntranceModel(roomAppModel);
        model = (TreasureHuntEntranceModel) entranceModel;
    }

    /**
     * This runs on the main thread, as countdown ticks do, so model fields are written from one
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41864Event event) {
        if (event.cid == 1 || event.cid == 14) {
            Logger.info(TAG, "收到诸神寻宝玩法数据: " + event.toString());
            handleEntranceData(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent event) {
        if (event.sid == 41864 && event.cid == 1) {
            Logger.error(TAG, "请求诸神寻宝玩法插件信息超时: " + event.toString());
        }
    }
}
