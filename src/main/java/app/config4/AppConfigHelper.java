/*
 * Replaces the online key/value app config with a new server payload. The entries under
 * config.data are written as strings into the shared preferences editor taken from
 * OnlineAppConfig, after the database copy and the preferences are both cleared. An
 * OnAppConfigUpdatedEvent is then posted so listeners can reload. The helper is a lazily created
 * singleton that keeps no state of its own.
 */
package app.config4;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.OnAppConfigUpdatedEvent;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class AppConfigHelper {

    private static final String TAG = "AppConfigHelper";

    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile AppConfigHelper instance;

    private AppConfigHelper() {
    }

    public static AppConfigHelper getInstance() {
        if (null == instance) {
            synchronized (AppConfigHelper.class) {
                if (null == instance) {
                    instance = new AppConfigHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only after the writes are applied and the event is posted. Any exception, such
     * as a missing "config" or "data" field, returns false and posts nothing. Clearing comes
     * before the loop, so no key from an earlier payload survives. apply() writes asynchronously.
     */
    public boolean saveAppConfig(Context context, JSONObject json) {
        try {
            JSONArray jsonArray = json.getJSONObject("config").getJSONArray("data");
            SharedPreferences.Editor editor = OnlineAppConfig.getSharedPref().edit();
            if (jsonArray != null) {
                OnlineAppConfig.clearDBValue();
                editor.clear();
            }

            long paraseBegin = System.currentTimeMillis();
            JSONObject kvObject;
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    kvObject = jsonArray.optJSONObject(i);
                    // Each element is read as an object. A missing "key" or "value" becomes an
                    // empty string through optString, and a repeated key keeps its last value.
                    editor.putString(kvObject.optString("key"), kvObject.optString("value"));
                }
            }
            editor.apply();
            Logger.infoFormat("AppConfig", String.format(Locale.getDefault(), "insert count:%d, take:%d(ms).", jsonArray.length(), System.currentTimeMillis() - paraseBegin), true);
            EventBus.getDefault().post(new OnAppConfigUpdatedEvent());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
