/*
 * A HashMap of string keys to values with helpers that return the same map for chaining. putParam
 * logs a warning and stores nothing when the key or value is null.
 */
package com.netease.cc.database.util;

import com.netease.cc.common.log.Logger;

import java.util.HashMap;

public class DbParamMap extends HashMap<String, Object> {

    public DbParamMap() {
        super(1);
    }

    public DbParamMap(int size) {
        super(size);
    }

    public DbParamMap clearParams() {
        this.clear();
        return this;
    }

    public DbParamMap putParam(String key, Object value) {
        if (key == null || value == null) {
            Logger.warn("DB_REALM", "DbParamMap put() key or value is null!");
        } else {
            put(key, value);
        }

        return this;
    }
}
