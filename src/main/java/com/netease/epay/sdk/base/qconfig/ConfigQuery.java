/*
 * Keeps a process-wide table of remotely delivered configuration strings keyed by config name, and
 * turns selected entries into typed config objects. init2 seeds the table from built-in defaults
 * when it is empty and parses the base config. getConfigValue and parseConfig read from the table.
 * sync sends every stored key with its value hash to the server, merges the returned items into
 * the table, persists them and parses the base config again. The single shared instance, its map
 * and aosConfigs are read and written both by callers and by the request callback.
 */
package com.netease.epay.sdk.base.qconfig;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.db.DataSupport;
import com.netease.epay.sdk.base.network.HttpClient;

import configmodel.AosConfig;
import configmodel.BaseConfig;
import configmodel.ConfigDefaults;
import configmodel.ConfigItem;
import configmodel.ConfigQueryCallback;
import configmodel.ConfigQueryResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.ErrorResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.LogUtil;

public class ConfigQuery {
    /**
     * The shared instance is created eagerly when the class loads, and getInstance always returns
     * this same object.
     */
    public static ConfigQuery instance = new ConfigQuery();

    /**
     * 动态下发config的默认配置，缓存为空时使用
     */
    public static HashMap<String, String> defaultConfigs = new HashMap<String, String>() {{
        put("epaysdk_aos_risk_info_switch", "ON");

        put("NEP_Batch_Hubble_Config", "{\"AOS\":{\"enableBatchHubblePost\":true,\"batchSize\":6}}");

        put("NEP_AddCard_CMB_Name_Regex", "[\uff0e\u3001\uff0c\uff1b\u3002\ufe52]");

        put("NEKaoLaPay_Configuration", ConfigDefaults.KAOLA_PAY_CONFIG);

        put("NEP_YiDun_Config",
                "{\"yidun_Android\":{\"com.kaola\":\"YIDUN_APP_ID_PLACEHOLDER_1\",\"com.netease.epay\":\"YIDUN_APP_ID_PLACEHOLDER_2\"}}");

        put("epaysdk_aos_configs_json", "{\"paramsKaolaSignature\":true,\"devIdGrayOpen\":true}");

        put("epaysdk_static_urls", "");
    }};

    /**
     * sync builds its query from every entry here, and accepted response items overwrite entries
     * with the same key.
     */
    public ConcurrentHashMap<String, ConfigItem> configMap = new ConcurrentHashMap<>(16);
    /**
     * Stays null until init2 or a successful sync parses it, and it is replaced by a new object
     * each time.
     */
    public AosConfig aosConfigs;

    public static ConfigQuery getInstance() {
        return instance;
    }

    public AosConfig getAosConfigs() {
        return aosConfigs;
    }

    /**
     * 初始化可使用的缓存
     */
    public void init2() {
        // Defaults are seeded only into an empty table, so if even one entry is already present,
        // no default is added for any key.
        if (configMap.size() == 0) {
            for (Map.Entry<String, String> entry : defaultConfigs.entrySet()) {
                String k = entry.getKey();
                String v = entry.getValue();
                // Each default becomes an item with an empty third argument and goes through
                // fillHash before it is stored; sync later sends each item's configValueHash to
                // the server.
                ConfigItem config = (ConfigItem) new ConfigItem(k, v, "").fillHash();
                configMap.put(k, config);
            }
        }

        // 单独解析aos基础配置
        aosConfigs = (AosConfig) parseConfig("epaysdk_aos_configs_json", new AosConfig());
    }

    /**
     * 获取配置字段对应的配置参数
     */
    public String getConfigValue(String configKey) {
        // An absent key yields null, which parseConfig treats the same as an empty value.
        ConfigItem queryItem = configMap.get(configKey);

        if (queryItem != null) {
            return queryItem.configValue;
        } else {
            LogUtil.log("ConfigQuery:U must call init() first !!!");
            return null;
        }
    }

    /**
     * 将动态配置下发的字段解析成对应的实体类
     */
    public BaseConfig parseConfig(String configKey, BaseConfig baseConfig) {
        String data = getConfigValue(configKey);

        JSONObject dataObj;
        // Null or empty data skips parsing and returns the passed object untouched, so
        // parseConfig("unknown", new AosConfig()) returns that fresh AosConfig.
        if (!TextUtils.isEmpty(data)) {
            try {
                dataObj = new JSONObject(data);
                if (baseConfig != null) {
                    // If the JSON is malformed or parse throws, the stack trace is printed, the
                    // assignment is skipped, and the original object is returned.
                    baseConfig = baseConfig.parse(dataObj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return baseConfig;
    }

    /**
     * 同步配置中心信息
     *
     * @param reqObj 可空
     */
    public void sync(Context context, JSONObject reqObj) {
        sync(context, reqObj, null);
    }

    /**
     * 同步配置中心信息
     */
    public void sync(Context context, JSONObject reqObj, final ISyncCallBack callBack) {
        JSONArray queryArray = new JSONArray();

        for (Map.Entry<String, ConfigItem> entry : configMap.entrySet()) {
            if (entry.getValue() != null) {
                JSONObject tempObj = new JSONObject();
                try {
                    tempObj.put("configKey", entry.getValue().configKey);
                    tempObj.put("configValueHash", entry.getValue().configValueHash);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                queryArray.put(tempObj);
            }
        }

        // A null request is replaced with a new object; a passed one is changed in place by adding
        // configQuery to it.
        if (reqObj == null) {
            reqObj = new JSONObject();
        }

        try {
            reqObj.put("configQuery", queryArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The activity is passed only when the context is a FragmentActivity; any other context
        // passes null.
        HttpClient.sendPostWithLoading("query_config.data", reqObj, false,
                context instanceof FragmentActivity ? (FragmentActivity) context : null, new ConfigQueryCallback() {
                    @Override
                    public void success(FragmentActivity context, ConfigQueryResponse response) {
                        if (response != null) {
                            List<ConfigItem> queryArray = response.configs;
                            if (queryArray != null && queryArray.size() > 0) {
                                List<ConfigItem> items = new ArrayList<>();
                                for (ConfigItem item : response.configs) {
                                    // Items missing a key, value or hash are dropped entirely, so
                                    // they are neither put into the table nor saved.
                                    if (item.configKey != null && item.configValue != null && item.configValueHash != null) {
                                        items.add(item);
                                        configMap.put(item.configKey, item);
                                    }
                                }

                                // Only the accepted items are persisted, and the list can be empty
                                // if every returned item was dropped.
                                DataSupport.saveAll(items);

                                //单独解析aos基础配置
                                aosConfigs = (AosConfig) parseConfig("epaysdk_aos_configs_json", new AosConfig());

                                // The callback runs only when the response carries at least one
                                // item; a null response or an empty list leaves it uncalled.
                                if (callBack != null) {
                                    callBack.success(aosConfigs);
                                }
                            }
                        }
                    }

                    @Override
                    public boolean parseFailureBySelf(ErrorResult errorResult) {
                        // On failure, the callback still receives success with the current
                        // aosConfigs, from defaults or an earlier sync, and then the inherited
                        // failure handling decides the return value.
                        if (callBack != null) {
                            callBack.success(aosConfigs);
                        }

                        return super.parseFailureBySelf(errorResult);
                    }
                }, false);
    }
}
