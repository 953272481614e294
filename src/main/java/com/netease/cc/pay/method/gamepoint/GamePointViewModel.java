/*
 * Requests the user's point balance over TCPClient and turns the reply events into LiveData.
 * requestPoints sends a request with sid 40961 and cid 6 and returns a fresh result LiveData for
 * that request. The Receiver is registered on EventBus from construction until onCleared and
 * answers on a background thread, posting either a PointInfo or an error to whichever result
 * LiveData is current. Successful replies also go to gamePointHolder, which getPoints exposes as
 * the lasting balance.
 */
package com.netease.cc.pay.method.gamepoint;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.livedata.DisposableLiveData;
import app.livedata.ValueLiveData;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID40961Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;

import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class GamePointViewModel extends ViewModel {

    /**
     * Result of the latest request; it is replaced on every requestPoints call, so replies are
     * posted to the newest one.
     */
    private ValueLiveData<PointInfo> gamePointVmResponseLData = new ValueLiveData<>();
    /**
     * Holds the last successfully parsed balance; errors and timeouts leave it unchanged.
     */
    private MutableLiveData<PointInfo> gamePointHolder = new MutableLiveData<>();

    private Object receiver = new Receiver();

    /**
     * A public class, so that EventBus can call its methods by reflection on any VM.
     */
    public class Receiver {
        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void onEvent(SID40961Event event) {
            // Only cid 6 replies are handled; other cids on the same event are ignored.
            if (event.cid == 6) {
                //请求游戏币
                try {
                    PointInfo info = new PointInfo();
                    // When the result is not zero, an error is posted to the request live data
                    // and the holder keeps its last value.
                    if (event.result == 0) {
                        // optInt yields 0 for a missing key; if "data" itself is absent, the
                        // resulting exception is caught below and posted as an error.
                        JSONObject object = event.mData.mJsonData.optJSONObject("data");
                        info.freePoint = object.optInt("freepoint");
                        info.paidPoint = object.optInt("paidpoint");
                        info.point = object.optInt("point");
                    } else {
                        gamePointVmResponseLData.postError(new Throwable("result = " + event.result));
                        return;
                    }
                    gamePointVmResponseLData.postSuccess(info);
                    gamePointHolder.postValue(info);
                } catch (Throwable throwable) {
                    gamePointVmResponseLData.postError(throwable);
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void onEvent(TCPTimeoutEvent event) {
            // Timeouts for sid 40961 are logged for every cid, but only cid 6 marks the current
            // request as failed, with a TimeoutException as the cause.
            if (event.sid == 40961) {
                Logger.infoFormat("PAY_UI", "receive 8193 event timeout  cid = %s", event.cid);
                if (event.cid == 6) {
                    gamePointVmResponseLData.postError(new Throwable(new TimeoutException()));
                }
            }
        }
    }

    public GamePointViewModel() {
        // Pairs with the unregister in onCleared; between the two, the Receiver gets every
        // matching event.
        EventBusRegisterUtil.register(receiver);
    }

    public LiveData<PointInfo> getPoints() {
        return gamePointHolder;
    }

    public DisposableLiveData<PointInfo> requestPoints() {
        ValueLiveData<PointInfo> fresh = new ValueLiveData<>();
        // The last successful value is copied into the new LiveData first, so observers of a
        // repeat request see the previous balance at once while the new reply is pending.
        if (gamePointVmResponseLData.getValue() != null && gamePointVmResponseLData.getValue().value != null) {
            fresh.postSuccess(gamePointVmResponseLData.getValue().value);
        }
        gamePointVmResponseLData = fresh;
        try {
            JsonData data = JsonData.obtain();
            data.mJsonData.put("withpoint", 1);
            TCPClient.getInstance().send(
                    40961, 5, 40961, 6, data, true, false);
        } catch (JSONException e) {
            gamePointVmResponseLData.postError(e);
            Logger.warn("PAY_UI", e);
        }
        return gamePointVmResponseLData;
    }


    @Override
    public void onCleared() {
        super.onCleared();
        EventBusRegisterUtil.unregister(receiver);
    }

    @NotNull
    @Override public String toString() {
        return "PayGamePointVModel{" +
                "gamePointVmResponseLData=" + gamePointVmResponseLData +
                ", gamePointHolder=" + gamePointHolder +
                ", receiver=" + receiver +
                '}';
    }

    /**
     * point is the total that payment checks and shows; freePoint and paidPoint come from
     * "freepoint" and "paidpoint" and stay 0 when those keys are missing.
     */
    public static class PointInfo {
        public int freePoint;
        public int paidPoint;
        public int point;
    }
}
