/*
 * Loads the NEPSpeedBizTypeListConfig config into a map from business type to PageInfo, plus an
 * enable switch and a version whitelist. create builds a new instance and passes it to
 * ConfigManager for parsing. hasBizType, getBizType and isEnabledFor then read only the state that
 * parse filled.
 */
package app.config;

import android.text.TextUtils;

import com.netease.epay.sdk.base.qconfig.ConfigManager;

import app.util4.ErrorReporter;
import epay.speed.PageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpeedBizTypeConfig implements ConfigParser {
    /**
     * Keyed by each entry's bizType; parse only adds, so entries survive a second parse call.
     */
    private Map<String, PageInfo> bizTypes = new HashMap<>();
    private List<String> whiteList;
    private boolean enabled;

    /**
     * A missing whiteList means no version is allowed.
     */
    private boolean isInWhiteList(String version) {
        if (whiteList == null) {
            return false;
        }
        return whiteList.contains(version);
    }

    public static SpeedBizTypeConfig create() {
        SpeedBizTypeConfig config = new SpeedBizTypeConfig();
        ConfigManager.getInstance().getConfigAs("NEPSpeedBizTypeListConfig", config);
        return config;
    }

    @Override
    public ConfigParser parse(JSONObject jsonObject) {
        if(jsonObject != null){
            try {
                JSONArray bizList = jsonObject.optJSONArray("bizList");
                if(bizList != null){
                    for(int i=0;i<bizList.length();i++){
                        JSONObject bizObj = bizList.optJSONObject(i);
                        if(bizObj != null){
                            PageInfo temp = new PageInfo();
                            // A missing bizType reads as an empty string, which hasBizType and
                            // getBizType never match because they reject empty input.
                            temp.bizType = bizObj.optString("bizType");
                            temp.pageName = bizObj.optString("page");
                            // apiList fills apiNames and optApiList fills requiredApiNames; either
                            // stays null when its array is absent.
                            JSONArray optApis = bizObj.optJSONArray("apiList");
                            if(optApis != null){
                                temp.apiNames = new ArrayList<>();
                                for(int j=0;j< optApis.length();j++){
                                    temp.apiNames.add(optApis.optString(j));
                                }
                            }
                            JSONArray requiredApis = bizObj.optJSONArray("optApiList");
                            if(requiredApis != null){
                                temp.requiredApiNames = new ArrayList<>();
                                for(int j=0;j< requiredApis.length();j++){
                                    temp.requiredApiNames.add(requiredApis.optString(j));
                                }
                            }
                            // A later entry with the same bizType replaces the earlier one.
                            bizTypes.put(temp.bizType, temp);
                        }
                    }
                }

                // 是否启用
                enabled = jsonObject.optBoolean("enable");
                JSONArray white = jsonObject.optJSONArray("whiteList");
                if(white != null){
                    whiteList = new ArrayList<>();
                    for(int i=0;i<white.length();i++){
                        whiteList.add(white.optString(i));
                    }
                }

            } catch (Exception e) {
                ErrorReporter.report(e, "EP0161");
            }
        }

        return this;
    }

    public boolean hasBizType (String bizType) {
        if (TextUtils.isEmpty(bizType)) {
            return false;
        }
        return bizTypes.containsKey(bizType);
    }
    public PageInfo getBizType (String bizType) {
        if (TextUtils.isEmpty(bizType)) {
            return null;
        }
        return bizTypes.get(bizType);
    }

    /**
     * Both conditions are required: with enable true and whiteList ["a", "b"], version "a" gives
     * true and "c" gives false; with enable false every version gives false.
     */
    public boolean isEnabledFor(String version){
        return enabled && isInWhiteList(version);
    }
}
