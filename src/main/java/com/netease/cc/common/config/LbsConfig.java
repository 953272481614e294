/*
 * Public facade over LbsConfigImpl for the LBS IP info string and result code. Each method only
 * passes through, so the defaults, an empty string and 0, come from LbsConfigImpl.
 */
package com.netease.cc.common.config;

import android.content.SharedPreferences;

public class LbsConfig extends com.netease.cc.common.config.LbsConfigImpl {
    public String lbsIpInfo;
    public int lbsResult;

    public static void setLbsIpInfo(String lbsIpInfo) {
        com.netease.cc.common.config.LbsConfigImpl.setLbsIpInfo(lbsIpInfo);
    }

    public static String getLbsIpInfo() {
        return com.netease.cc.common.config.LbsConfigImpl.getLbsIpInfo();
    }

    public static void setLbsResult(int lbsResult) {
        com.netease.cc.common.config.LbsConfigImpl.setLbsResult(lbsResult);
    }

    public static int getLbsResult() {
        return com.netease.cc.common.config.LbsConfigImpl.getLbsResult();
    }

    public static SharedPreferences getSharedPref() {
        // Exposes the underlying store so callers can read or edit it directly under the same ID.
        return com.netease.cc.common.config.LbsConfigImpl.getSharedPref();

    }

    public static void clear() {
        com.netease.cc.common.config.LbsConfigImpl.clear();
    }
}
