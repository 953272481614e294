package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.model.SolneNiaStampModel;
import com.netease.cc.common.tcp.event.SID42318Event;
import com.netease.cc.utils.JsonModel;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Holds the stamp a user wears, from the reply to SID42318 cid 1. It registers on construction and
 * unregisters in onCleared.
 */
public class RoomPlayerEvent extends ViewModel {
    private static final String TAG = "RoomPlayerEvent";

    private final MutableLiveData<SolneNiaStampModel> stampData = new MutableLiveData<>();

    public RoomPlayerEvent() {
        EventBusRegisterUtil.register(this);
    }

    public MutableLiveData<SolneNiaStampModel> getStampData() {
        return stampData;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * A failed reply or one without a "data" object leaves the last stamp in place.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42318Event event) {
        if (event.cid != 1) {
            return;
        }
        JSONObject json = event.optSuccData();
        JSONObject data = json == null ? null : json.optJSONObject("data");
        if (data == null) {
            Logger.info(TAG, "no stamp in %s", event);
            return;
        }
        // postValue, because onEvent runs on a background thread.
        stampData.postValue(JsonModel.parseObject(data, SolneNiaStampModel.class));
    }
}
