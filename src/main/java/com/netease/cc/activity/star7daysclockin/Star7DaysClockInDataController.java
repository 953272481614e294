/*
 * Singleton that owns the user's 7-day clock-in state. It subscribes to EventBus for login, logout
 * and TCP-connect events, which reset or trigger a fetch. It also listens for SID42129Event
 * replies, which carry both fetch results and sign results. A fetch sends service 42129, cid 2,
 * and a success is parsed into stateModel and cached for the rest of the calendar day. Listeners
 * learn of changes through Star7DaysClockInEvent: 0 when state is ready, 1 after a successful
 * sign.
 */
package com.netease.cc.activity.star7daysclockin;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID42129Event;
import com.netease.cc.common.tcp.event.Star7DaysClockInEvent;
import com.netease.cc.common.tcp.event.TCPConnectEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.utils.JsonModel;

import app.ui.common.DateUtils2;

import executor.ThreadUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class Star7DaysClockInDataController {

    /**
     * Also passed as the request tag when the fetch is sent.
     */
    private static final String TAG = "Star7DaysClockInDataCon";
    /**
     * Caps how many extra requests are made after fetch timeouts.
     */
    private static final int MAX_RETRY_COUNT = 3;

    /**
     * Set only on a successful fetch. Together with stateModel it decides whether today's cache
     * can be reused.
     */
    private long lastFetchTime;
    private Star7DaysClockInModel stateModel;
    /**
     * Reset on login, logout and each successful fetch.
     */
    private int retryCount = 0;
    private boolean pending = false;
    /**
     * volatile so the double-checked locking in getInstance never exposes a partly built object.
     */
    private static volatile Star7DaysClockInDataController INSTANCE;

    private Star7DaysClockInDataController() {
        // Registering in the constructor means the subscriptions are live from the first
        // getInstance call.
        EventBusRegisterUtil.register(this);
    }

    public static Star7DaysClockInDataController getInstance() {
        if (INSTANCE == null) {
            synchronized (Star7DaysClockInDataController.class) {
                if (INSTANCE == null) {
                    INSTANCE = new Star7DaysClockInDataController();
                }
            }
        }
        return INSTANCE;
    }

    public Star7DaysClockInModel getStateModel() {
        return stateModel;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    /**
     * 退出登录，全清理下
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LoginOutEvent event) {
        // Dropping the model forces the next fetchStateInfo to go to the server, even on the same
        // day.
        stateModel = null;
        retryCount = 0;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LoginSuccessEvent event) {
        Logger.info(TAG, "LoginSuccessEvent");
        stateModel = null;
        retryCount = 0;
        // Runs 1.5 s later on the UI thread, through getInstance, after the model and retry count
        // have been cleared.
        ThreadUtil.runOnUiThreadDelayed(Star7DaysClockInDataController::fetchStateInfoOnInstance, 1500L);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPConnectEvent event) {
        Logger.info(TAG, "TCPConnectEvent");
        // Unlike login, a reconnect keeps stateModel, so a same-day cache may answer without a
        // request.
        ThreadUtil.runOnUiThreadDelayed(() -> fetchStateInfoDelayed(), 1500L);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42129Event event) {
        try {
            // Only cid 10 (sign reply) and cid 2 (state reply) are handled. Exceptions are logged
            // here and not passed on to the event bus thread.
            switch (event.cid) {
                case 10:
                    handleSignResponse(event);
                    break;
                case 2:
                    handleFetchStateResponse(event);
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            Logger.warn(TAG, ex);
        }
    }

    private void handleSignResponse(SID42129Event event) {
        JSONObject data = event.optData();
        Logger.verbose(TAG, "requestSign data = " + data);
        // Code 10000 means success. Marking the cached model as signed makes isSignSuccessToday
        // true without a refetch. Event 1 is posted even when no model is cached.
        if (data != null && data.optInt("code") == 10000) {
            if (stateModel != null) {
                stateModel.status = 1;
            }
            EventBus.getDefault().post(new Star7DaysClockInEvent(1));
        }
    }

    private void handleFetchStateResponse(SID42129Event event) {
        JSONObject data = event.optData();
        if (data != null) {
            int code = data.optInt("code");
            // Any other code only logs and keeps the previous model and lastFetchTime.
            if (code == 10000) {
                lastFetchTime = System.currentTimeMillis();
                retryCount = 0;
                // The whole reply object is parsed, so the model's fields map to top-level keys of
                // the reply.
                stateModel = JsonModel.parseObject(data.toString(), Star7DaysClockInModel.class);
                EventBus.getDefault().post(new Star7DaysClockInEvent(0));
            } else {
                Logger.info(TAG, "fetchStateInfo error code = " + code);
            }
        }
    }

    private static void fetchStateInfoOnInstance() {
        Star7DaysClockInDataController.getInstance().fetchStateInfo();
    }

    private void fetchStateInfoDelayed() {
        fetchStateInfo();
    }

    public void fetchStateInfo() {
        // No request and no retry is made while logged out or disconnected. A later login or
        // connect event triggers the fetch again.
        if (!UserConfig.isTcpLogin() || !TCPClient.getInstance().isConnected()) {
            return;
        }

        // 当天已拉取过则直接使用缓存
        if (stateModel != null && DateUtils2.isSameDay(lastFetchTime, System.currentTimeMillis())) {
            EventBus.getDefault().post(new Star7DaysClockInEvent(0));
            return;
        }

        Logger.info(TAG, "fetchStateInfo start");

        // The reply comes back as SID42129Event and is handled in onEvent, which is why onResponse
        // is empty.
        TcpHelper.getInstance().send(TAG, 42129, 2, new JsonData(), true, false, new TcpResponseHandler() {
            @Override
            public void onTimeout(String tag, int cid, int sid) {
                Logger.info(TAG, "fetchStateInfo onTimeout");
                // With timeouts at counts 0, 1 and 2, a retry is made each time, and at 3 the
                // retries stop. The retry is issued before the increment, and the count grows even
                // if the retried call returns early. The count is only reset by a success or a
                // login change.
                if (retryCount < MAX_RETRY_COUNT) {
                    fetchStateInfo();
                    retryCount++;
                }
            }

            @Override
            public void onResponse(String tag, int cid, int sid, JsonData jsonData) {

            }
        });
    }
}
