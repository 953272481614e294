/*
 * Public facade over the anti_addiction key-value store: it resolves the current user's uid for
 * the per-user tip time and passes the other calls straight to ZenvaRioConfigImpl.
 */
package com.netease.cc.zenvario.config;

import user.session.UserDataManager;

public class ZenvaRioConfig extends ZenvaRioConfigImpl {
    public long appStartShowTipsTime;
    public long ccAddedShowTipsTime;
    public String lastZenvaRioConfig;

    /**
     * Reads the entry for the uid currently held by UserDataManager; 0 when none is stored.
     */
    public static long getCcAddedShowTipsTime() {
        return getCcAddedShowTipsTime(UserDataManager.getUid());
    }

    // Stores the current time; the argument is not used.
    public static void setCcAddedShowTipsTime(long time) {
        setCcAddedShowTipsTime(UserDataManager.getUid(), System.currentTimeMillis());
    }

    /**
     * Not keyed by user, unlike the cc-added tip time.
     */
    public static long getAppStartShowTipsTime() {
        return ZenvaRioConfigImpl.getAppStartShowTipsTime();
    }

    public static void setAppStartShowTipsTime(long time) {
        ZenvaRioConfigImpl.setAppStartShowTipsTime(time);
    }

    public static String getLastZenvaRioConfig(String defaultValue) {
        return ZenvaRioConfigImpl.getLastZenvaRioConfig(defaultValue);
    }

    public static void setLastZenvaRioConfig(String value) {
        ZenvaRioConfigImpl.setLastZenvaRioConfig(value);
    }
}
