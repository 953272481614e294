package love.rank;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID42537Event;

import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Love rank (宠爱榜) state shared by the fascinate rank page and the link gift panel: whether the
 * rank is switched on, and the first place of each anchor, keyed by the anchor uid as a string.
 * It registers on construction and unregisters in onCleared.
 */
public class LoveRankViewModel extends ViewModel {
    public static final String TAG = "LoveRankViewModel";

    public static final int SID = 42537;
    public static final int CID_SWITCH = 1;
    public static final int CID_ANCHOR_RANK = 2;

    public final MutableLiveData<Boolean> switchEnabled = new MutableLiveData<>();

    public final MutableLiveData<JSONObject> rankData = new MutableLiveData<>();

    public LoveRankViewModel() {
        EventBusRegisterUtil.register(this);
    }

    public static void fetchLoveSwitch() {
        TCPClient.getInstance().send(SID, CID_SWITCH, SID, CID_SWITCH, JsonData.obtain(), true, true);
    }

    /**
     * Asks for the first place of each anchor; an empty list sends nothing.
     */
    public static void fetchRankForAnchors(List<Integer> anchorUids) {
        if (anchorUids == null || anchorUids.isEmpty()) {
            return;
        }
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("anchor_uids", new JSONArray(anchorUids));
        } catch (JSONException e) {
            Logger.warn(TAG, e);
            return;
        }
        TCPClient.getInstance().send(SID, CID_ANCHOR_RANK, SID, CID_ANCHOR_RANK, data, true, true);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42537Event event) {
        JSONObject data = event.optSuccData();
        // Failed replies leave the last posted values in place; postValue, since this runs on a
        // background thread.
        if (data == null) {
            return;
        }
        if (event.cid == CID_SWITCH) {
            switchEnabled.postValue(data.optInt("switch") == 1);
        } else if (event.cid == CID_ANCHOR_RANK) {
            rankData.postValue(data);
        }
    }
}
