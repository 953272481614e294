/*
 * Records per-target shield flags scoped to the current user: each accessor passes the target uid
 * together with the logged-in uid, and does nothing or returns false when TCP login is off.
 */
package com.netease.cc.config;

import com.netease.cc.common.config.UserConfig;

public class UserInfoConfig extends UserInfoConfigImpl {

    public boolean hasShieldUser = false;

    /**
     * Writes false rather than removing the key.
     */
    public static void clearShieldUser(String targetUid) {
        if (UserConfig.isTcpLogin()) {
            UserInfoConfigImpl.setHasShieldUser(targetUid, UserConfig.getUserUID(), false);
        }
    }

    public static boolean getHasShieldUser(String targetUid) {
        if (UserConfig.isTcpLogin()) {
            return UserInfoConfigImpl.getHasShieldUser(targetUid, UserConfig.getUserUID());
        }
        return false;
    }

    public static void setHasShieldUser(String targetUid) {
        if (UserConfig.isTcpLogin()) {
            UserInfoConfigImpl.setHasShieldUser(targetUid, UserConfig.getUserUID(), true);
        }
    }

    public static void clear() {
        UserInfoConfigImpl.clear();
    }

}
