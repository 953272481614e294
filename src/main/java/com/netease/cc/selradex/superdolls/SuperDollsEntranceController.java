/*
 * Drives this play's entrance. createModel builds the model, sets up a countdown and sends a
 * request on service 42022 command 1. The reply arrives as a SID42022Event on the main thread, and
 * handleEntranceData copies show_entrance, stage and remaining_sec into the model, posts a
 * RoomAppDataRcvEvent of type 3 and restarts the countdown. Each tick writes the new remaining_sec
 * back into the same model and posts it again only while the model is in its countdown state.
 * onResume releases the countdown and clears its listener.
 */
package com.netease.cc.selradex.superdolls;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.RoomAppDataRcvEvent;
import com.netease.cc.common.tcp.event.SID42022Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.web.BaseWebEntranceController;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * @Desc 最强娃娃入口控制器
 */
public class SuperDollsEntranceController extends BaseWebEntranceController {
    @Inject
    public SuperDollsEntranceController() {
    }

    private static final String TAG = "SuperDollsEntranceController";

    private SuperDollsEntranceModel model;

    private SuperDollsCountdown countdown;
    private SuperDollsCountdown.CountdownListener listener;

    private void initCountdown() {
        // The listener is kept across calls, but each call replaces the countdown with a new
        // instance.
        if (listener == null) {
            listener = remainingSec -> updateRemainingSec(remainingSec);
        }
        countdown = new SuperDollsCountdown(listener);
    }

    private void updateRemainingSec(int remainingSec) {
        // The model is updated on every tick. The view is notified only in the countdown state, so
        // other stages keep their last shown data.
        model.remaining_sec = remainingSec;

        if (model.isCountdownState()) {
            RoomAppDataRcvEvent.post(3, model);
        }
    }

    /**
     * Runs on the main thread, as countdown ticks do. Returns without changes on a failed reply,
     * missing data or no model yet. Stage and remaining_sec are read only when the entrance is
     * shown; missing keys read as 0. The countdown then restarts from remaining_sec.
     */
    private void handleEntranceData(SID42022Event event) {
        if (!event.isSuccessful()) return;

        JSONObject data = event.optData();
        if (data == null) return;

        if (model == null) return;

        model.show_entrance = data.optBoolean("show_entrance");
        // Visibility is scheduled before the show_entrance check, so a false value also reaches
        // the visibility logic.
        galteDexController.scheduleBusinessVisibility(entranceModel.playId, model.show_entrance);
        if (model.show_entrance) {
            model.stage = data.optInt("stage");
            model.remaining_sec = data.optInt("remaining_sec");
            RoomAppDataRcvEvent.post(3, model);

            if (countdown != null) {
                countdown.startCountdown(model.remaining_sec);
            }
        }
    }

    @Override
    public void createModel(RoomAppModel channelModel) {
        super.createModel(channelModel);

        model = new SuperDollsEntranceModel(channelModel);
        // The inherited entranceModel and this field point at one object, so base-class code and
        // this controller share its state.
        this.entranceModel = model;

        // 初始化倒计时器
        initCountdown();
        Logger.info(TAG, "请求最强套娃玩法插件信息");
        TCPClient tcpClient = TCPClient.getInstance();
        // The request carries an empty JsonData. Its reply is handled by onEvent(SID42022Event)
        // with cid 1, and a timeout by onEvent(TCPTimeoutEvent).
        tcpClient.send(42022, 1, 42022, 1, JsonData.obtain(), true, true);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (countdown != null) {
            countdown.release();
        }
        // With the listener cleared, the next initCountdown builds a new one.
        listener = null;
    }

    @Override
    public void updateModel(RoomAppModel channelModel) {
        entranceModel.updateEntranceModel(channelModel);
        // The cast needs entranceModel to be a SuperDollsEntranceModel, as createModel sets it;
        // any other type would throw ClassCastException.
        model = (SuperDollsEntranceModel) entranceModel;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID42022Event event) {
        // Only replies with cid 1 carry entrance data; other commands on this event are ignored.
        if (event.cid == 1) {
            Logger.info(TAG, "收到最强套娃玩法数据: " + event.toString());
            handleEntranceData(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent event) {
        // A timeout is only logged; nothing resends the request.
        if (event.sid == 42022 && event.cid == 1) {
            Logger.error(TAG, "请求最强套娃玩法插件信息超时: " + event.toString());
        }
    }

}
