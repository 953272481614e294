/*
 * Keeps the hall's pendant state as a ViewModel. refresh sends one 42390/2 request per seated uid,
 * and the replies arrive as SID42390Event on a background thread. Each pendant is parsed, its
 * expiry is moved onto the local clock, and it is stored by uid, so a newer reply replaces the
 * older one. After each store a copy of the values is posted to observers. The object registers
 * with the event bus on construction and unregisters in onCleared, so replies reach it only
 * between the two.
 */
package com.netease.cc.audiohall.controller.decoration;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.cc.audiohall.controller.decoration.effect.AudioHallDecorationEffectModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.model.SolneNiaDecorationModel;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID42390Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decoration effects of the hall, shared by the room fragment's controllers; the stamp and
 * decoration effect controller plays each one posted here.
 */
public class AudioHallDecorationController extends ViewModel {
    private static final String TAG = "AudioHallDecorationController";

    private final MutableLiveData<AudioHallDecorationEffectModel> decorationEffect = new MutableLiveData<>();

    /**
     * The pendants of the seated users, one per uid, as the 42390/2 replies bring them.
     */
    private final MutableLiveData<List<SolneNiaDecorationModel>> decorationLiveData = new MutableLiveData<>();

    /**
     * Guarded by its own lock. LinkedHashMap keeps the first-seen order of uids even when a later
     * reply updates an entry.
     */
    private final Map<Integer, SolneNiaDecorationModel> decorations = new LinkedHashMap<>();

    public AudioHallDecorationController() {
        EventBusRegisterUtil.register(this);
    }

    public MutableLiveData<AudioHallDecorationEffectModel> getDecorationEffect() {
        return decorationEffect;
    }

    public MutableLiveData<List<SolneNiaDecorationModel>> getDecorationLiveData() {
        return decorationLiveData;
    }

    /**
     * Asks for the pendant of each seated user, one 42390/2 request per uid.
     */
    public void refresh(List<Integer> seatUids) {
        // An empty list sends nothing, and duplicate uids send duplicate requests.
        for (Integer uid : seatUids) {
            JsonData jsonData = JsonData.obtain();
            try {
                jsonData.mJsonData.put("uid", uid);
            } catch (JSONException e) {
                Logger.warn(TAG, e);
                // A uid that cannot be written skips only its own request.
                continue;
            }
            TCPClient.getInstance().send(42390, 2, 42390, 2, jsonData, true, true);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42390Event event) {
        JSONObject data = event.optSuccData();
        JSONObject pendant = data == null ? null : data.optJSONObject("pendant");
        // Replies with another cid are ignored, as are those where optSuccData gives null and
        // those without a pendant object.
        if (event.cid != 2 || pendant == null) {
            return;
        }
        SolneNiaDecorationModel model = JsonModel.parseObject(pendant, SolneNiaDecorationModel.class);
        if (model == null) {
            return;
        }
        // Server expiry moved onto the local clock, as the user card does.
        model.end_time = System.currentTimeMillis() / 1000 + model.expire_time - data.optLong("svr_time");
        synchronized (decorations) {
            decorations.put(model.uid, model);
            // postValue is used because this runs off the main thread. A fresh list is posted, so
            // observers get a snapshot that later puts do not change.
            decorationLiveData.postValue(new ArrayList<>(decorations.values()));
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        if (event.sid == 42390 && event.cid == 2) {
            // Timeouts are only logged. Nothing is re-sent, and the stored pendants stay as they
            // were.
            Logger.error(TAG, "SID42390 timeout: %s", event);
        }
    }
}
