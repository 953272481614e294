/*
 * Stores one Parcelable GameTypeAttr per key in the store "game_type_list_config". That literal
 * repeats GameTypeListConfigImpl.ID, and the two must stay equal to share one store.
 */
package com.netease.cc.common.config;

import com.netease.cc.common.model.GameTypeAttr;
import com.netease.cc.kv.KVBaseConfig;

import java.util.ArrayList;

public class GameTypeListConfig extends GameTypeListConfigImpl {
    public static void clear() {
        KVBaseConfig.clear("game_type_list_config");
    }

    public static GameTypeAttr getConfig(String key) {
        // Reads and unparcels the stored GameTypeAttr for this key.
        GameTypeAttr config = (GameTypeAttr) KVBaseConfig.getParcelable("game_type_list_config", key, GameTypeAttr.class);
        if (config == null) {
            // When nothing is stored, returns a new placeholder each time, so the method never
            // returns null; changes to the placeholder are kept only if passed to saveConfig.
            config = new GameTypeAttr(null, null, 0, new ArrayList());
        }
        return config;
    }

    public static void remove(String key) {
        KVBaseConfig.remove("game_type_list_config", key);
    }

    /**
     * Overwrites any value already stored under the same key.
     */
    public static void saveConfig(String key, GameTypeAttr config) {
        KVBaseConfig.setParcelable("game_type_list_config", key, config);
    }
}
