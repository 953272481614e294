/*
 * Rebuilds the game type table from a server payload. After GameTypeListConfig is cleared, each
 * named entry under data.gametypes is parsed into a GameTypeAttr by JsonModel and stored under its
 * key. The helper is a lazily created singleton that keeps no state of its own.
 */
package app.config4;

import com.netease.cc.common.config.GameTypeListConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.model.GameTypeAttr;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameTypeConfigHelper {
    private static final String TAG = "GameTypeConfigHelper";
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile GameTypeConfigHelper instance;

    private GameTypeConfigHelper() {
    }

    public static GameTypeConfigHelper getInstance() {
        if (null == instance) {
            synchronized (GameTypeConfigHelper.class) {
                if (null == instance) {
                    instance = new GameTypeConfigHelper();
                }
            }
        }
        return instance;
    }

    /**
     * A missing "data" or "gametypes" makes getJSONObject throw, and the outer catch logs it and
     * returns false. Once the loop finishes, the result is true even if some entries were skipped.
     */
    public boolean parseConfig(JSONObject json) {
        try {
            JSONObject map = json.getJSONObject("data").getJSONObject("gametypes");
            if (null == map) {
                return false;
            } else {
                GameTypeListConfig.clear();
                JSONArray keys = map.names();
                for (int i = 0; i < keys.length(); ++i) {
                    String key = keys.optString(i);
                    Logger.debug(TAG, "parseConfigData key : " + key);
                    // Empty keys are logged with their index and skipped.
                    if (StringUtils.isEmpty(key)) {
                        Logger.warn(TAG, "parseConfigData 获取key 为空 index %s", i);
                    } else {
                        JSONObject tmp = map.optJSONObject(key);
                        // Values that are not JSON objects are skipped silently.
                        if (null != tmp) {
                            // This inner catch isolates one bad entry, so the remaining keys still
                            // load after a parse failure.
                            try {
                                GameTypeAttr attr = JsonModel.parseObject(tmp, GameTypeAttr.class);
                                Logger.debugFormat(TAG, "saveConfig key: %s value: %s", key, tmp);

                                GameTypeListConfig.saveConfig(key, attr);
                            } catch (Exception ex) {
                                Logger.warn(TAG, "parseConfigData 解析异常 key: %s  value: %s", key, tmp);
                            }
                        }
                    }
                }

                return true;
            }
        } catch (Exception e) {
            Logger.error(TAG, "parseConfigData error", e);
            return false;
        }
    }
}
