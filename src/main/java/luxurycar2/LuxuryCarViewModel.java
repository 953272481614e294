/*
 * Fetches the luxury car feature configuration over TCP service 42550, command 1, and exposes it
 * as two LiveData values: a web url and a map of car configs keyed by sale id. The constructor
 * registers on the event bus and onCleared unregisters. Replies and timeouts both arrive on
 * background threads. Parsed results are moved to the UI thread before setValue. A timeout for the
 * config command resends the request while the TCP login holds.
 */
package luxurycar2;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID42550LuxuryCarEvent;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.gift.luxurycar.model.LuxuryCarModel;
import com.netease.cc.utils.JsonModel;

import java.util.List;

import executor.ThreadUtil;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 豪车功能入口
 */
public class LuxuryCarViewModel extends ViewModel {
    private static final String TAG = "LuxuryCarViewModel";

    private final MutableLiveData<String> webUrlLiveData = new MutableLiveData<>();
    private final MutableLiveData<ArrayMap<Integer, LuxuryCarModel>> configLiveData = new MutableLiveData<>();
    /**
     * setValue must run on the main thread, so both post helpers are called only through
     * ThreadUtil.runOnUiThread.
     */
    private void postWebUrl(String webUrl) {
        webUrlLiveData.setValue(webUrl);
    }
    private void postConfigs(ArrayMap<Integer, LuxuryCarModel> configs) {
        configLiveData.setValue(configs);
    }
    private void parseConfig(SID42550LuxuryCarEvent event) {
        // On a failed or empty reply the method returns early, and the previous LiveData values
        // stay in place.
        if (!event.isSuccessful()
                || event.mData == null
                || event.mData.mJsonData == null) {
            Logger.warnFormat(TAG, "parseMyLuxuryCarConfig failed! %s", event);
            return;
        }
        final JSONObject jsonObject = event.mData.mJsonData.optJSONObject("data");
        if (jsonObject == null) {
            Logger.warn(TAG, "parseMyLuxuryCarConfig 'data' is null!");
            return;
        }
        JSONArray configArray = jsonObject.optJSONArray("car_cfg");
        if (configArray == null) {
            Logger.warn(TAG, "parseMyLuxuryCarConfig 'car_cfg' is null!");
            return;
        }
        // optString yields an empty string when "web_url" is absent. The url is posted before the
        // array is parsed, so it still updates if parsing the cars throws below.
        final String webUrl = jsonObject.optString("web_url");
        ThreadUtil.runOnUiThread(() -> {
            postWebUrl(webUrl);
        });
        try {
            List<LuxuryCarModel> configList = JsonModel.parseArray(configArray, LuxuryCarModel.class);
            ArrayMap<Integer, LuxuryCarModel> configs = new ArrayMap<>();
            for (LuxuryCarModel item : configList) {
                Logger.debug(TAG, item.toString());
                // If two entries share a saleId, the later one overwrites the earlier.
                configs.put(item.saleId, item);
            }
            Logger.infoFormat(TAG, "parseMyLuxuryCarConfig success. size:%s", configs.size());
            ThreadUtil.runOnUiThread(() -> {
                postConfigs(configs);
            });
        } catch (Exception e) {
            Logger.warnException(TAG, "parseMyLuxuryCarConfig exception!", e);
        }
    }

    public MutableLiveData<ArrayMap<Integer, LuxuryCarModel>> getConfigLiveData() {
        return configLiveData;
    }

    @Nullable public LuxuryCarModel getLuxuryCar(int saleId) {
        ArrayMap<Integer, LuxuryCarModel> configs = configLiveData.getValue();
        // Returns null until a config has been delivered on the UI thread, or when the sale id is
        // unknown.
        return configs != null ? configs.get(saleId) : null;
    }

    public MutableLiveData<String> getWebUrlLiveData() {
        return webUrlLiveData;
    }

    public LuxuryCarViewModel() {
        EventBusRegisterUtil.register(this);
    }

    /**
     * 请求配置
     */
    public void requestConfig() {
        Logger.info(TAG, "reqMyLuxuryCarConfig");
        TCPClient.getInstance().send(
                42550, 1,
                42550, 1,
                JsonData.obtain(), true, true);
    }

    @Override
    public void onCleared() {
        EventBusRegisterUtil.unregister(this);
        super.onCleared();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42550LuxuryCarEvent event) {
        if (isConfigEvent(event.sid, event.cid)) {
            parseConfig(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        // Only timeouts of this command are handled. Each timeout while logged in sends one new
        // request, which can time out and retry again.
        if (isConfigEvent(event.sid, event.cid)) {
            Logger.warn(TAG, "reqMyLuxuryCarConfig timeout!");
            if (UserConfig.isTcpLogin()) {
                Logger.info(TAG, "reqMyLuxuryCarConfig timeout retry.");
                requestConfig();
            }
        }
    }

    private boolean isConfigEvent(int sid, int cid) {
        return sid == 42550 && cid == 1;
    }
}
