/*
 * A process-wide singleton that keeps the latest danmu_ext payload from SID42371 events with cid
 * 1. Creating the instance registers it on the EventBus. Each matching event, handled on a
 * background thread, posts either that object's JSON text or an empty string into a LiveData, and
 * getExtData reads the current value.
 */
package danmu;

import androidx.lifecycle.MutableLiveData;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID42371Event;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class DanmuExtManager {
    private static final String TAG = "DanmuExtDataManager";
    public static final String DANMU_EXT_KEY = "danmu_ext";

    private static DanmuExtManager instance;

    /**
     * postValue hands the update to the main thread. Right after an event, getExtData may still
     * return the previous value, or null before any event has been handled.
     */
    private final MutableLiveData<String> extData = new MutableLiveData<>();

    private DanmuExtManager() {
        EventBusRegisterUtil.register(this);
    }

    public static DanmuExtManager getInstance() {
        if (instance == null) {
            synchronized (DanmuExtManager.class) {
                if (instance == null) {
                    instance = new DanmuExtManager();
                }
            }
        }
        return instance;
    }

    public String getExtData() {
        return extData.getValue();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42371Event event) {
        // Events with any other cid are ignored and leave the stored value unchanged.
        if (event.cid == 1) {
            Logger.verbose(TAG, "onEvent ： " + event);
            JSONObject jsonData = event.optData();
            if (jsonData != null && jsonData.has(DANMU_EXT_KEY)) {
                JSONObject danmuExtObj = jsonData.optJSONObject(DANMU_EXT_KEY);
                String danmuExtData = danmuExtObj.toString();

                extData.postValue(danmuExtData);
            } else {
                // A cid-1 event with no data or without the key clears the value to an empty
                // string rather than keeping the old one.
                extData.postValue("");
            }
        }
    }
}
