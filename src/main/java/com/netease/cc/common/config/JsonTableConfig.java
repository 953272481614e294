/*
 * Reads JSON text from the online_data_json_table store and turns it into an object or a list
 * through JsonModel, logging any failure under TAG.
 */
package com.netease.cc.common.config;

import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.JsonModel;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;

public class JsonTableConfig extends com.netease.cc.common.config.JsonTableConfigImpl {

    private static final String TAG = "JsonTableConfig";

    @Nullable
    public static <T extends Serializable> T getObjectValue(String key, Class<T> classType) {
        // Any exception from reading or parsing is logged and swallowed, so the method returns
        // null instead of throwing; callers must check for null.
        T result = null;
        try {
            String contentValue = getValue(key);
            result = JsonModel.parseObject(contentValue, classType);
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }
        return result;
    }

    @Nullable
    public static <T extends Serializable> List<T> getArrayValue(String key, Class<T> aClass) {
        // Works like getObjectValue but parses a JSON array into a list, and returns null on any
        // failure.
        List<T> result = null;
        try {
            String contentValue = getValue(key);
            result = JsonModel.parseArray(contentValue, aClass);
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }
        return result;
    }

    public static String getValue(String key) {
        // An absent key yields the empty string passed here as the fallback.
        return com.netease.cc.kv.KVBaseConfig.getString(com.netease.cc.common.config.JsonTableConfigImpl.ID, key, "");
    }

    public static void clear() {
        com.netease.cc.common.config.JsonTableConfigImpl.clear();
    }
}
