/*
 * Base for login events that carry their details in a Bundle. The typed getters read a key with a
 * fallback, and the one-argument forms supply fixed defaults: an empty string, -1 and false.
 */
package com.netease.cc.common.tcp.event.login;

import android.os.Bundle;

public abstract class BaseLoginEvent {
    public Bundle data;

    public boolean getBoolean(String key, boolean defaultVal) {
        if (data != null) {
            return data.getBoolean(key, defaultVal);
        } else {
            return defaultVal;
        }
    }

    public int getInt(String key, int defaultVal) {
        // Reads data directly, so data must be set before this is called.
        return data.getInt(key, defaultVal);
    }

    public String getString(String key, String defaultVal) {
        if (data != null) {
            return data.getString(key, defaultVal);
        } else {
            return defaultVal;
        }
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public int getInt(String key) {
        return getInt(key, -1);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    @Override
    public String toString() {
        return "BaseLoginEvent{" +
                "data=" + data +
                '}';
    }
}
