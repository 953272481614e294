/*
 * Pass-through accessor for a device random UUID kept by PushConfigImpl; the getter and setter add
 * no logic of their own.
 */
package com.netease.cc.common.config;

public class PushConfig extends com.netease.cc.common.config.PushConfigImpl {
    public String deviceRandomUUID;

    public static String getDeviceRandomUUID() {
        return com.netease.cc.common.config.PushConfigImpl.getDeviceRandomUUID();
    }

    public static void setDeviceRandomUUID(String deviceRandomUUID) {
        com.netease.cc.common.config.PushConfigImpl.setDeviceRandomUUID(deviceRandomUUID);
    }
}
