/*
 * Reads and writes a cached list of international dialing-code models. parseConfig turns each
 * element of the JSON "data" array into a CTCodeModel and hands the whole list to
 * CTCodeRealmStore. getCTCodeList reads the list back from that same store.
 */
package app.citycode;

import com.netease.cc.common.city.CTCodeModel;
import com.netease.cc.common.city.CTCodeRealmStore;
import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CTCodeConfigHelper {
    public static final String TAG = "CTCodeConfigHelper";

    /**
     * 获取缓存的国际区号列表
     *
     * @return 缓存的国际区号列表数据
     */
    public static List<CTCodeModel> getCTCodeList() {
        return CTCodeRealmStore.loadCTCodes();
    }

    /**
     * 解析并缓存国际区号列表数据
     *
     * @param json 国际区号 json
     * @return data 数组非空时为 true
     */
    public static boolean parseConfig(JSONObject json) {
        int size = 0;
        try {
            JSONArray data = json.optJSONArray("data");
            List<CTCodeModel> ctCodeModelList = new ArrayList<>();
            // A missing or empty data array leaves the stored list untouched and makes the method
            // return false.
            if (data != null && data.length() > 0) {
                size = data.length();
                for (int i = 0, len = data.length(); i < len; i++) {
                    JSONObject jsonObject = data.optJSONObject(i);
                    CTCodeModel model = JsonModel.parseObject(jsonObject.toString(), CTCodeModel.class);
                    ctCodeModelList.add(model);
                }
                // Saving happens once, after every element has parsed. An exception part-way
                // through skips the save, but size was already set, so the method still returns
                // true.
                CTCodeRealmStore.saveCTCodes(ctCodeModelList);
            }
        } catch (Exception exception) {
            Logger.error(TAG, "parseCTCodeConfig error ", exception, true);
        }
        // Example: a data array of 3 objects gives size 3 and true; with no "data" key, size stays
        // 0 and the result is false.
        return size > 0;
    }

}
