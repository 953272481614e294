/*
 * Holds remote configuration strings in a key-to-entry cache, seeds them from built-in defaults
 * and keeps them in step with the server. The static block creates the single instance and fills
 * defaults. init() copies the defaults into the cache only while it is empty, then parses the
 * SignatureConfig from the epaysdk_aos_configs_json entry. syncWithServer sends every cached key
 * and hash to query_config.data, and store(), which saveConfigs also reaches, merges complete
 * reply entries into the cache, saves them through DataSupport and parses the SignatureConfig
 * again. Separately, two static helpers load per-app classes by reflection from a package chosen
 * by the host app.
 */
package com.netease.epay.sdk.base.qconfig;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.config.ConfigConstants;
import app.config.ConfigInfoList;
import app.config.ConfigLookup;
import app.config.ConfigParser;
import app.config.DiamondConfigEntry;
import app.config.ListSwitchConfig;
import app.config.PairMatcher;
import com.netease.epay.sdk.base.network.HttpCallback2;
import app.config.SignatureConfig;

import app.util4.ErrorReporter;

import com.netease.epay.sdk.base.db.DataSupport;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.AppUtils;
import com.netease.epay.sdk.base.util.JsonUtils;

import epay.net.EpayResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    private static ConfigManager instance;
    /**
     * This map is read by getValue and written by init() and store(), keyed by config key.
     */
    public ConcurrentHashMap<String, DiamondConfigEntry> cache;
    private static HashMap<String, String> defaults;
    /**
     * Reassigned by init() and store(), and null until one of them runs.
     */
    private SignatureConfig config;

    public static ConfigManager getInstance() {
        // Never null, because the static block sets the instance when the class is initialised,
        // and that happens before this method body runs.
        return instance;
    }

    private static String getConfigPackage(Context context) {
        // The util app check comes first, so an app matching both checks gets com.netease.util.
        // Any other app gets null, and the reflective helpers return early.
        if(AppUtils.isUtilApp(context)) return "com.netease.util";
        if(AppUtils.isSdkClientApp(context)) return "com.netease.epay.sdk.client.config";

        return null;
    }

    /**
     * 通过反射加载配置类，失败时返回null
     */
    public static ListSwitchConfig getConfigItem(Context context, String key) {
        String packagePath = getConfigPackage(context);
        if(TextUtils.isEmpty(packagePath)) return null;

        try {
            // The class needs a public no-argument constructor and must implement ConfigLookup. A
            // missing class, a failed construction or a failed cast all land in the catch, are
            // reported and yield null.
            Class<?> clazz = Class.forName(packagePath + ".ConfigForSDK");
            // This local shadows the static instance field; only the lookup object is used.
            Object instance = clazz.newInstance();
            ConfigLookup lookUp = (ConfigLookup) instance;
            return lookUp.find(key);
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0159");
        }

        return null;
    }

    public static boolean sendMessengerMessage(Context context, String gate, String format) {
        String packagePath = getConfigPackage(context);
        if(TextUtils.isEmpty(packagePath)) return false;

        try {
            // Same pattern, with MessengerForSDK cast to PairMatcher; any failure is reported and
            // the result is false.
            Class<?> clazz = Class.forName(packagePath + ".MessengerForSDK");
            Object instance = clazz.newInstance();
            PairMatcher matcher = (PairMatcher) instance;
            return matcher.matches(gate, format);
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0168");
        }

        return false;
    }

    public SignatureConfig currentConfig() {
        return config;
    }

    static {
        instance = new ConfigManager();
        defaults = new HashMap<>();

        // Every default, including the empty strings, becomes a cache entry in init(), so getValue
        // finds these keys instead of logging the init() warning.
        defaults.put("epaysdk_aos_risk_info_switch", "ON");
        defaults.put("NEP_Batch_Hubble_Config", "{\"AOS\":{\"enableBatchHubblePost\":true,\"batchSize\":6}}");
        defaults.put("NEP_AddCard_CMB_Name_Regex", "[\uff0e\u3001\uff0c\uff1b\u3002\ufe52]");
        defaults.put("NEKaoLaPay_Configuration", ConfigConstants.BALANCE_ENTRY_URLS_FORMAT);
        // SDK-易盾配置
        defaults.put("NEP_YiDun_Config",
                "{\"yidun_Android\":{\"com.kaola\":\"YIDUN_BUSINESS_ID_1\",\"com.netease.epay\":\"YIDUN_BUSINESS_ID_2\"}}");
        defaults.put("epaysdk_aos_configs_json", "{\"paramsKaolaSignature\":true,\"devIdGrayOpen\":true}");
        defaults.put("epaysdk_static_urls", "");
        defaults.put("EPay_Track_CallResult_Whitelist", "");

        // SDK-AOS 快捷切换账号
        defaults.put("NEP_SwitchAccount_Config",
                "{\n    \"enableQuickSwitch\": true,\n    \"ursEmailForgetPasswordUrl\": \"https://reg.account.example/getpasswd/RetakePassword.jsp\",\n    \"ursPhoneForgetPasswordUrl\": \"https://aq.reg.account.example/ydaq/welcome?module=offlinePasswordFind\",\n    \"ursMsg\": {\n        \"000\": \"\u767b\u5f55\u72b6\u6001\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\",\n        \"001\": \"\u7cfb\u7edf\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\",\n        \"002\": \"\u767b\u5f55\u64cd\u4f5c\u8fc7\u4e8e\u9891\u7e41\uff0c\u8bf7\u4e00\u5c0f\u65f6\u540e\u91cd\u8bd5\",\n        \"003\": \"\u9a8c\u8bc1\u672a\u901a\u8fc7\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\",\n        \"004\": \"\u8d26\u53f7\u6216\u5bc6\u7801\u9519\u8bef\",\n        \"005\": \"\u8be5\u8d26\u53f7\u5df2\u88ab\u9501\u5b9a\",\n        \"006\": \"\u8d26\u53f7\u670d\u52a1\u5df2\u5230\u671f\uff0c\u8bf7\u7eed\u8d39\u540e\u4f7f\u7528\",\n        \"007\": \"\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\",\n        \"008\": \"\u8d26\u53f7\u6216\u5bc6\u7801\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\",\n        \"009\": \"\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\",\n        \"010\": \"\u8bf7\u8f93\u5165\u6b63\u786e\u683c\u5f0f\u7684\u624b\u673a\u53f7\u7801\",\n        \"011\": \"\u4e3a\u4fdd\u8bc1\u60a8\u7684\u8d26\u53f7\u5b89\u5168\uff0c\u672c\u6b21\u767b\u5f55\u8bf7\u4f7f\u7528\u77ed\u4fe1\u767b\u5f55\",\n        \"012\": \"\u9519\u8bef\u6b21\u6570\u8fc7\u591a\uff0c\u8bf7\u4e00\u5c0f\u65f6\u540e\u91cd\u8bd5\"\n    },\n    \"ursErr\": {\n        \"400\": {\n            \"msg\": \"000\"\n        },\n        \"401\": {\n            \"msg\": \"001\"\n        },\n        \"402\": {\n            \"msg\": \"001\"\n        },\n        \"412\": {\n            \"msg\": \"012\"\n        },\n        \"413\": {\n            \"msg\": \"003\"\n        },\n        \"414\": {\n            \"msg\": \"002\"\n        },\n        \"415\": {\n            \"msg\": \"002\"\n        },\n        \"416\": {\n            \"msg\": \"002\"\n        },\n        \"417\": {\n            \"msg\": \"002\"\n        },\n        \"418\": {\n            \"msg\": \"002\"\n        },\n        \"419\": {\n            \"msg\": \"002\"\n        },\n        \"420\": {\n            \"msg\": \"004\"\n        },\n        \"422\": {\n            \"msg\": \"005\",\n            \"url\": \"https://aq.reg.account.example/ydaq/welcome?module=offAccountUnlock\",\n            \"btnTitle\": \"\u81ea\u4e3b\u89e3\u9501\"\n        },\n        \"423\": {\n            \"msg\": \"006\",\n            \"url\": \"http://vip.account.example/webapp/#from=login&domain=example&accountChange=1\",\n            \"btnTitle\": \"\u524d\u5f80\u7eed\u8d39\"\n        },\n        \"427\": {\n            \"msg\": \"007\"\n        },\n        \"460\": {\n            \"msg\": \"008\"\n        },\n        \"500\": {\n            \"msg\": \"009\"\n        },\n        \"503\": {\n            \"msg\": \"009\"\n        },\n        \"601\": {\n            \"msg\": \"010\"\n        },\n        \"602\": {\n            \"msg\": \"010\",\n            \"url\": \"https://aq.reg.account.example/ydaq/welcome?module=offAccountAppeal\",\n            \"btnTitle\": \"\u89e3\u51bb\"\n        },\n        \"605\": {\n            \"msg\": \"008\"\n        },\n        \"609\": {\n            \"msg\": \"011\",\n            \"isAlert\": true\n        },\n        \"635\": {\n            \"msg\": \"008\"\n        },\n        \"4301\": {\n            \"msg\": \"008\"\n        },\n        \"4302\": {\n            \"msg\": \"008\"\n        },\n        \"4401\": {\n            \"msg\": \"008\"\n        },\n        \"412414\": {\n            \"msg\": \"002\"\n        },\n        \"412415\": {\n            \"msg\": \"002\"\n        },\n        \"412417\": {\n            \"msg\": \"002\"\n        },\n        \"460416\": {\n            \"msg\": \"002\"\n        },\n        \"460417\": {\n            \"msg\": \"002\"\n        },\n        \"460418\": {\n            \"msg\": \"002\"\n        },\n        \"460419\": {\n            \"msg\": \"002\"\n        }\n    }\n}");
        // SDK-AOS WebView
        defaults.put("NEPWebViewOutWhiteListKey",
                "{\n    \"outWhiteList\": [\n        \"epay163\",\n        \"tel\",\n        \"mailto\",\n        \"mbspay\",\n        \"bocpay\",\n        \"psbc\"\n    ]\n}");

        defaults.put("NEPCrashMangerWhiteListKey", "");
        defaults.put("NEPNetPerformanceMonitorConfig", "");
        defaults.put("NEPSpeedBizTypeListConfig", "");

        // SDK-AOS 刷脸
        defaults.put("NEPFaceNoneIdentityConfig", "");

        defaults.put("NEPLoadingDialogOptimizeConfig", "");

        // SDK-AOS 依赖项降级
        defaults.put("NEPDependencyGovernConfig",
                "{\n  \"AOS\": {\n    \"urs_login_protected\": {\n      \"status\": 0\n    },\n    \"urs_login_demotion\": {\n      \"status\": 0\n    },\n    \"hke_verify_protected\": {\n      \"status\": 0\n    },\n    \"union_pay_protected\": {\n      \"status\": 0\n    },\n    \"weixin_pay_protected\": {\n      \"status\": 0\n    }\n  }\n}");

        // SDK-AOS混合框架
        defaults.put("NEP_SDK_AOS_Hybrid_Config", "");
    }

    private ConfigManager() {
        cache = new ConcurrentHashMap<>(16);
    }

    public void init() {
        // Defaults go in only while the cache is empty, so calling init() again after a sync or
        // saveConfigs keeps the server values.
        if (cache.size() == 0) {
            for (Map.Entry<String, String> item : defaults.entrySet()) {
                String key = item.getKey();
                String value = item.getValue();
                // Defaults are created with an empty hash string; what later goes out as their
                // configValueHash depends on normalize().
                DiamondConfigEntry entry = (DiamondConfigEntry) new DiamondConfigEntry(key, value, "").normalize();
                cache.put(key, entry);
            }
        }

        // This runs even when the cache was already filled, so init() also refreshes config from
        // whatever value the cache now holds.
        config = (SignatureConfig) getConfigAs("epaysdk_aos_configs_json", new SignatureConfig());
    }

    public String getValue(String key) {
        // Returns the cached value. When the key is absent it logs a line and returns null, which
        // is what happens for the default keys until init() has run.
        DiamondConfigEntry entry = cache.get(key);
        if (entry != null)
            return entry.value;
        else {
            com.netease.epay.sdk.base.util.Logger.log("ConfigManager:U must call init() first !!! key=" + key);
        }
        return null;
    }

    public ConfigParser getConfigAs(String key, ConfigParser configParser) {
        String jsonStr = getValue(key);
        // When the value is null or empty, or parsing throws, the caller's own parser object comes
        // back; a thrown exception is also reported. Otherwise the result of parse() is returned,
        // and a null parser comes back as null.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                return configParser != null ? configParser.parse(jsonObject) : configParser;
            } catch (Exception e) {
                ErrorReporter.report(e, "EP0158");
            }
        }
        return configParser;
    }

    /**
     * QConfig 同步接口
     */
    public void syncConfigs(Context context, JSONObject param) {
        // Passes no callback, so the result is seen only through the cache and currentConfig().
        syncWithServer(context, param, null);
    }

    public void syncWithServer(Context context, JSONObject params, final ISyncCallBack syncCallBack) {
        JSONArray configQuery = new JSONArray();
        // Each cached entry contributes its key and stored hash. After init() that means one entry
        // per default, plus any merged from earlier replies.
        for (Map.Entry<String, DiamondConfigEntry> item : cache.entrySet()) {
            if (item.getValue() != null) {
                JSONObject entryObj = new JSONObject();
                try {
                    entryObj.put("configKey", item.getValue().key);
                    entryObj.put("configValueHash", item.getValue().hash);
                } catch (JSONException e) {
                    ErrorReporter.report(e, "EP0156_P");
                }
                configQuery.put(entryObj);
            }
        }

        // A params object supplied by the caller is changed in place, because configQuery is added
        // to it.
        if (params == null) {
            params = new JSONObject();
        }

        try {
            params.put("configQuery", configQuery);
        } catch (JSONException e) {
            ErrorReporter.report(e, "EP0157");
        }

        // A FragmentActivity context is passed on to sendPostWithLoading; any other context passes
        // null.
        HttpClient.sendPostWithLoading("query_config.data", params, false, context instanceof FragmentActivity ? (FragmentActivity) context : null, new HttpCallback2<ConfigInfoList>() {
            @Override
            public void success(FragmentActivity activity, ConfigInfoList result) {
                // An empty or missing configInfos list leaves the cache untouched, and on this
                // path the callback is not called.
                if (result != null && result.configInfos != null && result.configInfos.size() > 0) {
                    store(result.configInfos);

                    // 4.回调完成
                    if (syncCallBack != null) {
                        syncCallBack.success(config);
                    }
                }
            }

            @Override
            public boolean parseFailureBySelf(EpayResponse epayResponse) {
                // On failure the callback still receives the current config, such as the one
                // parsed from defaults in init(), before the base failure handling runs.
                if (syncCallBack != null) syncCallBack.success(config);
                return super.parseFailureBySelf(epayResponse);
            }
        }, false);
    }

    /**
     * Keeps the complete entries (key, value and hash; incomplete ones leave the cached value as
     * it was), saves them to the db and parses the SDK config again.
     */
    private void store(List<DiamondConfigEntry> infos) {
        // 1.过滤掉key、value或hash为空的entry，其余加入cache
        List<DiamondConfigEntry> entries = new ArrayList<>();
        for (DiamondConfigEntry entry : infos) {
            if (entry != null && entry.key != null && entry.value != null && entry.hash != null) {
                entries.add(entry);
                // A later entry with the same key overwrites an earlier one in the cache, but both
                // stay in the list saved to the db.
                cache.put(entry.key, entry);
            }
        }

        // 2.把有hash的entry存储到db里
        DataSupport.saveAllAsync(entries);

        // 3.重新解析配置
        config = (SignatureConfig) getConfigAs("epaysdk_aos_configs_json", new SignatureConfig());
    }

    /** The config package an H5 page hands over (configInfos, as the sync reply gives it). */
    public void saveConfigs(String configJson) {
        try {
            // The JSON must have the configInfos shape that the sync reply uses. A failure in
            // parsing or storing is reported under the same code as getConfigAs.
            ConfigInfoList list = JsonUtils.fromJson(configJson, ConfigInfoList.class);
            if (list != null && list.configInfos != null) {
                store(list.configInfos);
            }
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0158");
        }
    }
}
