/*
 * Keeps a per-pair flag on whether the current user has shielded a target user.
 */
package com.netease.cc.config;

import com.netease.cc.kv.KVBaseConfig;

/**
 * The "user_info_config" store: one hasShieldUser flag per target uid and current uid pair.
 */
class UserInfoConfigImpl extends KVBaseConfig {

    public static final String ID = "user_info_config";

    public UserInfoConfigImpl() {}

    /**
     * The key takes targetUid first, then uid, so swapping them reads another pair's flag; false
     * when nothing was stored.
     */
    public static boolean getHasShieldUser(String targetUid, String uid) {
        return getBoolean(ID, formatKey("%s_%s_hasShieldUser", targetUid, uid), false);
    }

    public static void setHasShieldUser(String targetUid, String uid, boolean hasShieldUser) {
        setBoolean(ID, formatKey("%s_%s_hasShieldUser", targetUid, uid), hasShieldUser);
    }

    public static void clear() {
        KVBaseConfig.clear(ID);
    }
}
