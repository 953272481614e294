/*
 * Stand-in for the NetEase push client's settings (com.netease.push.utils, no Maven artifact):
 * the chosen push service type is kept in the client's preferences.
 */
package com.netease.push.utils;

import android.content.Context;

public class PushSetting {

    static final String PREFS = "push_client";
    private static final String KEY_SERVICE_TYPE = "service_type";

    private PushSetting() {
    }

    public static void setServiceType(Context context, String serviceType) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_SERVICE_TYPE, serviceType).apply();
    }

    public static String getServiceType(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_SERVICE_TYPE, "");
    }
}
