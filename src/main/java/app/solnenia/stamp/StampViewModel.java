/*
 * Receives stamp replies from the event bus and exposes them as LiveData. It registers with the
 * bus on construction and unregisters in onCleared. onEvent runs on a background thread, so
 * parseStamps uses postValue to hand the list to observers on the main thread.
 */
package app.solnenia.stamp;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.model.SolneNiaStampModel;
import com.netease.cc.common.tcp.event.SID42318Event;
import com.netease.cc.utils.JsonModel;

import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class StampViewModel extends ViewModel {
    public static final String TAG = "SolneNiaStampViewModel";

    private MutableLiveData<List<SolneNiaStampModel>> stampsLiveData = new MutableLiveData<>();

    public StampViewModel() {
        EventBusRegisterUtil.register(this);
    }

    private void parseStamps(SID42318Event event) {
        JSONObject json = event.optSuccData();
        // Missing success data or a missing data array leaves the previous value untouched, so
        // observers are not notified.
        if (json == null) {
            return;
        }

        JSONArray stampJsonArray = json.optJSONArray("data");
        if (stampJsonArray == null) {
            return;
        }

        List<SolneNiaStampModel> stamps = JsonModel.parseArray(stampJsonArray, SolneNiaStampModel.class);

        stampsLiveData.postValue(stamps);
    }

    public MutableLiveData<List<SolneNiaStampModel>> getStamps() {
        return stampsLiveData;
    }

    @Override
    public void onCleared() {
        super.onCleared();

        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42318Event event) {
        Logger.info(TAG, "SID42318Event %s", event);

        // Only cid 3 is parsed into the stamp list; events with other cids are logged above and
        // otherwise ignored.
        switch (event.cid) {
            case 3: {
                parseStamps(event);
                break;
            }
            default: {
                break;
            }
        }
    }
}
