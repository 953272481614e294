package com.netease.cc.onlinedata;

import android.content.Context;

import com.netease.cc.common.config.OnlineDataVersionConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.config.ChannelGiftParser;
import com.netease.cc.constants.ApiConstants;

import app.citycode.CTCodeConfigHelper;
import app.config4.AppConfigHelper;
import app.config4.GameTypeConfigHelper;
import app.config4.JsonTableHelper;
import app.config4.RoomColorTableConfigHelper;
import app.config5.ApiUrls;
import app.message.jsbridge.TextHolder;
import app.net.request.GetRequestBuilder;
import app.state3.OnlineStringCache;
import app.ui.common.AppContext2;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Keeps the data sets the server hands out by version up to date: the online app config, the game
 * and entertainment gift configs, the online strings, the country/area phone codes, the json
 * table, the game types and the room colour tables. One request sends the stored version of each
 * set; the server answers with the sets that changed, each as {"version", "data"}. A set's version
 * is stored only after it has been applied, so a failed set is asked for again.
 */
public class OnlineDataManager {

    private static final String TAG = "OnlineDataManager";

    public static final String APP_CONFIG = "app_config";
    public static final String GAME_GIFT_CONFIG = "game_gift_config";
    public static final String ENT_GIFT_CONFIG = "ent_gift_config";
    public static final String ONLINE_STRING = "online_string";
    public static final String CT_CODE_CONFIG = "ct_code_config";
    public static final String JSON_TABLE = "json_table";
    public static final String GAME_TYPE_CONFIG = "game_type_config";
    public static final String ROOM_COLOR_TABLE_CONFIG = "room_color_table_config";

    private static final String[] NAMES = {APP_CONFIG, GAME_GIFT_CONFIG, ENT_GIFT_CONFIG, ONLINE_STRING, CT_CODE_CONFIG,
            JSON_TABLE, GAME_TYPE_CONFIG, ROOM_COLOR_TABLE_CONFIG};

    private static volatile OnlineDataManager instance;

    private boolean initialized = false;
    private boolean requesting = false;

    public static OnlineDataManager getInstance() {
        if (instance == null) {
            synchronized (OnlineDataManager.class) {
                if (instance == null) {
                    instance = new OnlineDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * First fetch of the process; later calls do nothing.
     */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        refreshData();
    }

    public void refresh() {
        refreshData();
    }

    /**
     * Asks for the sets whose stored version differs from the server's. A request still running
     * makes this call return at once.
     */
    public void refreshData() {
        synchronized (this) {
            if (requesting) {
                return;
            }
            requesting = true;
        }
        Context context = AppContext2.getApplication();
        GetRequestBuilder builder = HttpClient2.get().setUrl(ApiUrls.apiUrl(ApiConstants.ONLINE_DATA_PATH));
        for (String name : NAMES) {
            builder.addQueryParam(name, OnlineDataVersionConfig.getOnlineDataVersion(context, name));
        }
        builder.build().enqueue(new JsonResponseCallback() {
            @Override
            public void onError(Exception e, int id) {
                Logger.warn(TAG, "refresh online data failed: " + e);
                finishRequest();
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                try {
                    applyResponse(response);
                } finally {
                    finishRequest();
                }
            }
        });
    }

    private synchronized void finishRequest() {
        requesting = false;
    }

    void applyResponse(JSONObject response) {
        JSONObject sets = response == null ? null : response.optJSONObject("data");
        if (sets == null) {
            Logger.warn(TAG, "online data without data: " + response);
            return;
        }
        Context context = AppContext2.getApplication();
        for (String name : NAMES) {
            JSONObject set = sets.optJSONObject(name);
            if (set == null) {
                continue;
            }
            String version = set.optString("version", "");
            if (applySet(context, name, set, version)) {
                OnlineDataVersionConfig.setOnlineDataVersion(context, name, version);
            } else {
                Logger.warn(TAG, "online data '" + name + "' not applied, version " + version);
            }
        }
    }

    private boolean applySet(Context context, String name, JSONObject set, String version) {
        switch (name) {
            case APP_CONFIG:
                return applyAppConfig(context, set.optJSONObject("data"));
            case GAME_GIFT_CONFIG:
                JSONObject gameGifts = set.optJSONObject("data");
                return gameGifts != null && ChannelGiftParser.applyGameGiftConfig(gameGifts, version);
            case ENT_GIFT_CONFIG:
                JSONObject entGifts = set.optJSONObject("data");
                return entGifts != null && ChannelGiftParser.checkEntGiftVersion(entGifts, version);
            case ONLINE_STRING:
                return OnlineStringCache.getInstance().saveOnlineStrings(context, set);
            case CT_CODE_CONFIG:
                return CTCodeConfigHelper.parseConfig(set);
            case JSON_TABLE:
                return JsonTableHelper.getInstance().parseConfig(set);
            case GAME_TYPE_CONFIG:
                return GameTypeConfigHelper.getInstance().parseConfig(set);
            case ROOM_COLOR_TABLE_CONFIG:
                return RoomColorTableConfigHelper.getInstance().parseConfig(set);
            default:
                return false;
        }
    }

    /**
     * The set's data is the app config as AppConfigHelper takes it ({"config":{"data":[{"key",
     * "value"}]}}): it replaces the stored values, which OnlineAppConfig's getters read, and tells
     * OnAppConfigUpdatedEvent's subscribers; then the readers of the app config (such as
     * X5WebViewManager) are told it is ready.
     */
    private boolean applyAppConfig(Context context, JSONObject data) {
        if (!AppConfigHelper.getInstance().saveAppConfig(context, data)) {
            return false;
        }
        EventBus.getDefault().post(new TextHolder(APP_CONFIG));
        return true;
    }
}
