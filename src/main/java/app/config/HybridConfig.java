/*
 * Parses the NEP_SDK_AOS_Hybrid_Config config into an API monitor section and a JavaScript bridge
 * section. create builds a fresh instance on every call and lets ConfigManager feed it to parse.
 * The getters then return whatever parse stored, with null, zero or false for anything absent.
 */
package app.config;

import com.netease.epay.sdk.base.qconfig.ConfigManager;

import app.util4.ErrorReporter;
import crypto.Base64Util;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HybridConfig implements ConfigParser {
    private List<String> blockedApis; // 黑名单
    private int maxCount;

    private boolean enabled; // 接口监控开关
    private String bridgeScript; // js文件内容
    private String bridgeReadyScript; // js文件内容
    public static HybridConfig create() {
        HybridConfig config = new HybridConfig();
        ConfigManager.getInstance().getConfigAs("NEP_SDK_AOS_Hybrid_Config", config);
        return config;
    }

    @Override
    public ConfigParser parse(JSONObject json) {
        if (json != null) {
            try {
                JSONObject monitor = json.optJSONObject("NEJRMonitor");
                if(monitor != null){
                    enabled = monitor.optBoolean("isEnable");
                    maxCount = monitor.optInt("max_count");
                    JSONArray apis = monitor.optJSONArray("blockedApi");
                    // blockedApis stays null unless monitoring is enabled and blockedApi is an
                    // array, so callers see null rather than an empty list when monitoring is off.
                    if (enabled && apis != null) {
                        blockedApis = new ArrayList<>();
                        for (int i = 0; i < apis.length(); i++) {
                            blockedApis.add(apis.optString(i));

                        }
                    }
                }

                JSONObject bridge = json.optJSONObject("NEJRBridge_js");
                if(bridge != null) {
                    // Both scripts arrive as Base64 text and are decoded to UTF-8 strings only
                    // when this section is enabled; a decode failure is caught below and reported,
                    // leaving fields set earlier in place.
                    if(bridge.optBoolean("isEnable")){
                        byte[] bytes = Base64Util.base64Decode(bridge.optString("__bridge__ready__"));
                        bridgeReadyScript = new String(bytes, StandardCharsets.UTF_8);
                        bytes = Base64Util.base64Decode(bridge.optString("__bridge__"));
                        bridgeScript = new String(bytes, StandardCharsets.UTF_8);

                    }
                }
            } catch (Exception e) {
                ErrorReporter.report(e, "EP01F3");
            }
        }

        return this;
    }

    public List<String> getBlockedApis() {
        return blockedApis;
    }

    public String getBridgeScript() {
        return bridgeScript;
    }
    public String getBridgeReadyScript() {
        return bridgeReadyScript;
    }
    public int getMaxCount() {
        return maxCount;
    }

    public boolean isEnabled() {
        return enabled;
    }


}
