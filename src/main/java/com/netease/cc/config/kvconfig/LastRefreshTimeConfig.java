/*
 * Stores one refresh time per named resource.
 */
package com.netease.cc.config.kvconfig;

import com.netease.cc.kv.KVBaseConfig;

/**
 * The "last_refresh_time" store: when each keyed resource was last refreshed, in milliseconds.
 */
public class LastRefreshTimeConfig extends KVBaseConfig {

    public static final String ID = "last_refresh_time";

    public static long getLastRefreshTime(String key) {
        // 0 when the resource was never stored, so any elapsed-time check treats it as due for
        // refresh.
        return getLong(ID, formatKey("lastRefreshTime_%s", key), 0L);
    }

    public static void setLastRefreshTime(String key, long time) {
        setLong(ID, formatKey("lastRefreshTime_%s", key), time);
    }

    public static void setRedRandomTime(long time) {
        // Kept under its own fixed key, which the lastRefreshTime_ pattern does not produce.
        setLong(ID, "redRandomTime", time);
    }
}
