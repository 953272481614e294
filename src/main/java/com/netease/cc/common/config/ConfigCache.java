package com.netease.cc.common.config;

import com.netease.cc.kv.KVBaseConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The whole-number values of the online app config (OnlineAppConfig's store), read afresh on each
 * call; values that are not whole numbers are left out.
 */
public class ConfigCache {

    private ConfigCache() {
    }

    public static Map<String, Object> getValues() {
        Map<String, Object> values = new HashMap<>();
        String[] keys = KVBaseConfig.getAllKey(OnlineAppConfig.ID);
        if (keys == null) {
            return values;
        }
        for (String key : keys) {
            String text = KVBaseConfig.getString(OnlineAppConfig.ID, key, null);
            if (text == null) {
                continue;
            }
            try {
                values.put(key, Integer.parseInt(text.trim()));
            } catch (NumberFormatException e) {
                // not a whole number: not a value this cache holds
            }
        }
        return values;
    }
}
