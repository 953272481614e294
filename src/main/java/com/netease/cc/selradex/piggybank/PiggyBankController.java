/*
 * Shows a piggy-bank box view in the room and polls its progress. Leaving a room while
 * TCP-logged-in requests box info; the cid 20 SID42004Event reply arrives on a background thread
 * and is posted to the main-looper handler, where handleBoxInfo decides whether to show or release
 * the view. Showing starts a one-second MSG_CHECK loop that refreshes the view until it reports
 * done, the view is released, or the controller is destroyed. Logout releases the view, and
 * onRegister and onDestroy pair the event-bus registration.
 */
package com.netease.cc.selradex.piggybank;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID42004Event;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.utils.JsonModel;

import app.roomcontroller.ControllerRegistry;

import cyrelor.CyreLorController;

import java.util.ArrayList;

import javax.inject.Inject;

import app.log4.Logger2;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.room.di.RxRoomController;

import app.ui.common.AppContext2;

@FragmentScope
public class PiggyBankController extends RxRoomController {

    public static final String TAG = "PiggyBankController";

    private static final int MSG_CHECK = 1;

    @Inject
    public CyreLorController cyreLorController;

    private PiggyBankBoxInfoModel boxInfo;
    private PiggyBankView piggyBankView;
    /**
     * Runs on the main looper, so polled view updates happen on the UI thread; a null
     * piggyBankView ends the loop because no new message is queued.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_CHECK && piggyBankView != null) {
                boolean shouldLoop = piggyBankView.refreshProgress();
                // keep polling every second until the reward is reached
                if (shouldLoop) {
                    messageHandler.sendEmptyMessageDelayed(MSG_CHECK, 1000);
                }
            }
            return false;
        }
    });

    @Inject
    public PiggyBankController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    private void releaseView() {
        if (piggyBankView == null) {
            return;
        }
        cyreLorController.removeBoxView(piggyBankView);
        piggyBankView = null;
    }

    private void handleBoxInfo(JSONObject dataJson) {
        // Clears any pending poll before deciding, so a following showPiggyBank starts one loop
        // instead of stacking a second.
        messageHandler.removeMessages(MSG_CHECK);
        PiggyBankBoxInfoModel boxInfoModel = JsonModel.parseObject(dataJson, PiggyBankBoxInfoModel.class);
        this.boxInfo = boxInfoModel;
        // A parse failure or any code other than 10000 hides the box; boxInfo is stored even then.
        if (boxInfo == null || boxInfo.code != 10000) {
            releaseView();
            return;
        }
        final int gameType = ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType();
        ArrayList<Integer> availableGameTypes = boxInfo.available_game_type;
        // The room's live game type must be in the list; e.g. type 5 with a list of [1, 2]
        // releases the view.
        if (availableGameTypes == null || !availableGameTypes.contains(gameType)) {
            releaseView();
            return;
        }

        showPiggyBank();
    }

    private static void requestBoxInfo() {
        JsonData jsonData = JsonData.obtain();
        TCPClient.getInstance(AppContext2.getApplication())
                .send(42004,
                        20,
                        42004,
                        20,
                        jsonData,
                        true,
                        false);
    }

    private void showPiggyBank() {
        if (getActivity3() == null) {
            return;
        }
        if (boxInfo == null) {
            return;
        }

        // The view is created once and reused across updates; only its data changes.
        if (piggyBankView == null) {
            piggyBankView = new PiggyBankView(getActivity3());
        }

        piggyBankView.setData(boxInfo.pig_page_url, boxInfo.video_second);
        cyreLorController.addBoxView(piggyBankView);

        // First progress check comes after one second; setData has already refreshed once
        // immediately.
        messageHandler.sendEmptyMessageDelayed(MSG_CHECK, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusRegisterUtil.unregister(this);
        // A null token removes every pending message and posted runnable, stopping polling and any
        // queued handleBoxInfo.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRegister() {
        super.onRegister();

        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onRoomLeave() {
        super.onRoomLeave();
        if (UserConfig.isTcpLogin())
            requestBoxInfo();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42004Event event) {
        switch (event.cid) {
            case 20:
                Logger2.info(TAG, "onRecvPiggyBankBoxInfo: " + event.toString());
                JSONObject dataJson = event.optSuccData();
                if (dataJson == null) {
                    return;
                }
                // Hops to the main thread because handleBoxInfo creates and changes views.
                messageHandler.post(() -> handleBoxInfo(dataJson));
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        releaseView();
    }
}
