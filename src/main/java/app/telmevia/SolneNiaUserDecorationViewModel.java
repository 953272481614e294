/*
 * Fetches a user's decoration data over TCP and publishes it through decorationLiveData.
 * requestDecorationInfo sends a request with ids 42390 and 2. The reply arrives as an
 * SID42390Event on a background thread, where it is filtered by cid, parsed from its pendant
 * object, given an end_time and posted. Timeouts for the same ids are only logged.
 */
package app.telmevia;

import androidx.lifecycle.MutableLiveData;

import app.mvvm.BaseViewModel;

import com.netease.cc.arch.LifeEventBus;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.model.SolneNiaDecorationModel;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID42390Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.utils.JsonModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 获取用户挂件信息接口
 */
public class SolneNiaUserDecorationViewModel extends BaseViewModel {

    private static final String TAG = "SolneNiaUserDecorationInfoViewModel";

    private final MutableLiveData<SolneNiaDecorationModel> decorationLiveData = new MutableLiveData<>();

    public SolneNiaUserDecorationViewModel() {
        // Registers this object with the event bus so that the onEvent handlers below receive
        // replies.
        LifeEventBus.bindEventBus(this);
    }

    /**
     * Stops with an error log at the first missing piece: the success data, the pendant object, or
     * the parsed model.
     */
    private void onRecvDecorationInfo(SID42390Event event) {
        JSONObject data = event.optSuccData();
        if (data == null) {
            Logger.error(TAG, "onRecvDecorationInfo, data == null");
            return;
        }

        JSONObject pendantJSON = data.optJSONObject("pendant");
        if (pendantJSON == null) {
            Logger.error(TAG, "onRecvDecorationInfo, pendants == null");
            return;
        }

        SolneNiaDecorationModel decorationModel = JsonModel.parseObject(pendantJSON, SolneNiaDecorationModel.class);
        if (decorationModel == null) {
            Logger.error(TAG, "onRecvDecorationInfo, parse error");
            return;
        }

        // end_time is local seconds plus expire_time minus svr_time. For example, local time
        // 1,000,100, svr_time 1,000,000 and expire_time 1,003,600 give 1,003,700. A missing
        // svr_time reads as 0.
        decorationModel.end_time = System.currentTimeMillis() / 1000 + decorationModel.expire_time - data.optLong("svr_time");
        // postValue is used because this handler runs on a background thread.
        decorationLiveData.postValue(decorationModel);
    }

    public MutableLiveData<SolneNiaDecorationModel> getDecorationLiveData() {
        return decorationLiveData;
    }

    public SolneNiaUserDecorationViewModel requestDecorationInfo(int targetUid) {
        JsonData jsonData = JsonData.obtain();
        try {
            // A JSONException is only logged, and the request is still sent.
            jsonData.mJsonData.put("uid", targetUid);
        } catch (JSONException e) {
            Logger.error(TAG, "requestDecorationInfo", e);
        }

        TCPClient.getInstance().send(42390, 2,
                42390, 2,
                jsonData, true, true);
        // Returns this so that a caller can chain getDecorationLiveData.
        return this;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42390Event event) {
        if (event.cid == 2) {
            Logger.debug(TAG, "SID42390Protocol: %s", event);
            onRecvDecorationInfo(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        // A timeout is logged but posts nothing, so observers receive no value for that request.
        if (event.sid == 42390 && event.cid == 2) {
            Logger.error(TAG, "SID42390Protocol: %s", event);
        }
    }
}
