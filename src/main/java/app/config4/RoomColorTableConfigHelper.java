/*
 * Rebuilds the room color scheme table from a server payload. After RoomColorTableConfig is
 * cleared, each element of data.colors is parsed into a RoomColorTableModel and saved under its
 * scheme_name. The helper is a lazily created singleton that keeps no state of its own.
 */
package app.config4;

import com.netease.cc.common.config.RoomColorTableConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.model.RoomColorTableModel;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomColorTableConfigHelper {

    private static String TAG = "RoomColorTableConfigHelper";
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile RoomColorTableConfigHelper instance;

    private RoomColorTableConfigHelper() {
    }

    public static RoomColorTableConfigHelper getInstance() {
        if (instance == null) {
            synchronized (RoomColorTableConfigHelper.class) {
                if (instance == null) {
                    instance = new RoomColorTableConfigHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false before clearing when "data" is missing or "colors" is missing or empty, so the
     * previous table stays. Any later exception is swallowed and also returns false.
     */
    public boolean parseConfig(JSONObject json) {
        try {
            if (json.optJSONObject("data") == null) {
                return false;
            }
            JSONArray colorsArray = json.optJSONObject("data").optJSONArray("colors");
            if (colorsArray == null || colorsArray.length() <= 0) {
                return false;
            }
            RoomColorTableConfig.clear();
            // Logs the whole payload at info level before parsing.
            Logger.infoFormat(TAG, "parseConfigData %s", json.toString());
            for (int i = 0; i < colorsArray.length(); i++) {
                RoomColorTableModel model = JsonModel.parseObject(colorsArray.optJSONObject(i), RoomColorTableModel.class);
                // Elements that do not parse to a model are skipped.
                if (model != null) {
                    Logger.infoFormat(TAG, "index i =%s, model = %s", i, model.toString());
                    String key = model.scheme_name;

                    // A model without a scheme_name has no key, so it is logged with its index and
                    // skipped.
                    if (StringUtils.isEmpty(key)) {
                        Logger.warn(TAG, "parseConfigData 获取key为空 index = %s", i);
                        continue;
                    }
                    RoomColorTableConfig.saveConfig(key, model);
                }
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }
}
