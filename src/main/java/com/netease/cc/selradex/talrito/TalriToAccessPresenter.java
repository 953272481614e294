/*
 * Sends a TCP request carrying the user's uid and handles the reply with the matching CID. An open
 * status (1) is posted at once. A closed status with a positive wait starts a per-second countdown
 * that posts the seconds left and requests the status again at zero, so the request, reply and
 * countdown form a loop until the status opens. A closed status with no wait is posted as it is.
 * The countdown disposable is shared state, cancelled before each reply is handled.
 */
package com.netease.cc.selradex.talrito;

import app.ui.common.AppContext;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID42225Event;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.RxTransformers;

import app.room.di.RxRoomController;

import io.reactivex.disposables.Disposable;

import app.talrito.TalriToAccessEvent;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.roomcontroller.ControllerRegistry;

/**
 * Asks the server for the happy pig access status over TCP and republishes it as
 * TalriToAccessEvent. While access is closed, it counts the wait down locally.
 */
@FragmentScope
public class TalriToAccessPresenter extends RxRoomController {

    /**
     * Holds the running countdown; it is disposed before every reply is handled, so one reply
     * never leaves two countdowns running.
     */
    private Disposable countDownDisposable;

    @Inject
    public TalriToAccessPresenter(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownDisposable != null) {
            countDownDisposable = null;
        }
        EventBusRegisterUtil.unregister(this);
    }

    public void start() {
        // Registering before the request is sent ensures the reply event is not missed.
        EventBusRegisterUtil.register(this);
        requestAccessStatus();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SID42225Event event) {
        // Reply events of this type are filtered down to this feature's command id.
        if (event.cid == TalriToSid.CID) {
            JSONObject data = event.optSuccData();
            if (data == null) {
                // A reply without success data is ignored, and any countdown already running keeps
                // going.
                return;
            }
            int accessTime = data.optInt("next_access_time");
            int accessStatus = data.optInt("access_status");
            // Any running countdown is cancelled before every branch so the newest reply decides
            // what is shown.
            cancelCountdown();
            if (accessStatus == 1) {
                EventBus.getDefault().post(new TalriToAccessEvent(accessTime, accessStatus));
            } else {
                if (accessTime > 0) {
                    startCountdown(accessTime);
                } else {
                    EventBus.getDefault().post(new TalriToAccessEvent(accessTime, accessStatus));
                }
            }
        }
    }

    private void requestAccessStatus() {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("uid", UserConfig.getUserUID());
            TCPClient.getInstance(AppContext.getApplication()).send(TalriToSid.SID, TalriToSid.CID, jsonData, false, false);
        } catch (JSONException e) {
            Logger.warn(e.getMessage());
        }
    }

    // 每秒发出一次剩余秒数，直到倒计时结束
    private void startCountdown(int totalTime) {
        // The interval starts without delay, so the full wait is posted at once. With totalTime 3,
        // ticks 0 to 3 (take 4) map to 3, 2, 1 and 0; the first three are posted and 0 sends a new
        // status request.
        countDownDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(totalTime + 1)
                .map(aLong -> totalTime - aLong)
                .compose(RxTransformers.getIoMainTransformer())
                .compose(this.bindToEnd2())
                .subscribe(aLong -> {
                    // Zero is never posted from the countdown; the tick that reaches zero
                    // requests the status again instead.
                    if (aLong > 0L) {
                        EventBus.getDefault().post(new TalriToAccessEvent(aLong.intValue(), 0));
                    } else {
                        requestAccessStatus();
                    }
                });
    }

    private void cancelCountdown() {
        if (countDownDisposable != null) {
            RxUtils.disposeAll(countDownDisposable);
            countDownDisposable = null;
        }
    }
}
