/*
 * Replaces a key/value table from a server payload. JsonTableConfig is cleared, then each object
 * in data.list is written into the "online_data_json_table" namespace of KVBaseConfig. An
 * OnJsonTableUpdatedEvent is posted after the loop. The helper is a lazily created singleton with
 * no state of its own.
 */
package app.config4;

import com.netease.cc.common.config.JsonTableConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.OnJsonTableUpdatedEvent;
import com.netease.cc.kv.KVBaseConfig;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class JsonTableHelper {
    private static final String TAG = "JsonTableHelper";

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile JsonTableHelper instance;

    private JsonTableHelper() {
    }

    public static JsonTableHelper getInstance() {
        if (null == instance) {
            synchronized (JsonTableHelper.class) {
                if (null == instance) {
                    instance = new JsonTableHelper();
                }
            }
        }
        return instance;
    }

    /**
     * A missing "data" or "list" throws inside getJSONObject or getJSONArray and is logged. The
     * method then returns false, and the update event is posted only on success.
     */
    public boolean parseConfig(JSONObject json) {
        try {
            JSONArray jsonArray = json.getJSONObject("data").getJSONArray("list");
            if (jsonArray == null) {
                return false;
            }
            JsonTableConfig.clear();

            long paraseBegin = System.currentTimeMillis();
            JSONObject kvObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                kvObject = jsonArray.optJSONObject(i);
                // Elements that are not objects are skipped.
                if (null != kvObject) {
                    String key = kvObject.optString("key");
                    String value = "";
                    // The value may be any JSON type and is stored as its toString text. Example:
                    // {"key":"k","value":{"a":1}} stores {"a":1} as text, a number stores its
                    // decimal text, and an explicit JSON null stores "null". A missing value
                    // stores "".
                    if (null != kvObject.opt("value")) {
                        value = kvObject.opt("value").toString();
                    }

                    Logger.debug(TAG, "key : " + key + "  value : " + value);
                    KVBaseConfig
                            .setString("online_data_json_table", key,
                                    value);
                }
            }
            // The logged count is the array length, including any skipped elements.
            Logger.info(TAG, String.format(Locale.getDefault(), "insert count:%d, take:%d(ms).", jsonArray.length(), System.currentTimeMillis() - paraseBegin));
            EventBus.getDefault().post(new OnJsonTableUpdatedEvent());
            return true;
        } catch (Exception e) {
            Logger.logException(TAG, e);
            return false;
        }
    }
}
