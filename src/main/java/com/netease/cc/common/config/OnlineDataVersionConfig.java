/*
 * Records the data version of a named online resource for each installed app version. It takes the
 * app version name from DeviceInfo, so callers pass only a Context and the resource name.
 */
package com.netease.cc.common.config;

import android.content.Context;

import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.DeviceInfo;

public class OnlineDataVersionConfig extends com.netease.cc.common.config.OnlineDataVersionConfigImpl {

    private static final String TAG = "OnlineDataVersion";

    public String onlineDataVersion;

    public static String getOnlineDataVersion(Context context, String name) {
        return com.netease.cc.common.config.OnlineDataVersionConfigImpl.getOnlineDataVersion(name, DeviceInfo.getVersionName(context));
    }

    public static void setOnlineDataVersion(Context context, String name, String value) {
        com.netease.cc.common.config.OnlineDataVersionConfigImpl.setOnlineDataVersion(name, DeviceInfo.getVersionName(context), value);
        // The success flag in the log comes from reading the value back and comparing it with the
        // one just written; the method itself returns nothing.
        Logger.info(TAG, "update '%s' to version:%s success:%s", name, value, getOnlineDataVersion(context, name).equals(value));
    }

    public static void clear() {
        com.netease.cc.common.config.OnlineDataVersionConfigImpl.clear();
    }
}
