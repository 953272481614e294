package com.netease.cc.config.kvconfig;

import com.netease.cc.kv.KVBaseConfig;

/**
 * The "act_config" store: activity prompts already shown, one flag per user uid.
 */
public class ActKvConfig extends KVBaseConfig {

    public static final String ID = "act_config";

    public static boolean getAlreadyShowGiftWallMessage(String uid) {
        return getBoolean(ID, formatKey("alreadyShowGiftWallMessage_%s", uid), false);
    }

    public static void setAlreadyShowGiftWallMessage(String uid, boolean shown) {
        setBoolean(ID, formatKey("alreadyShowGiftWallMessage_%s", uid), shown);
    }
}
