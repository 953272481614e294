/*
 * Public entry to two per-device values kept in MessageConfigImpl's store; each static method
 * forwards unchanged to its MessageConfigImpl namesake, and none of them reads or writes the two
 * instance fields.
 */
package com.netease.cc.message.config;

@SuppressWarnings("unused")
public class MessageConfig extends MessageConfigImpl {
    public long lastRequestedTime;
    public int requestedPushTimes = 0;

    public static void setLastRequestedTime(String deviceId, long time) {
        MessageConfigImpl.setLastRequestedTime(deviceId, time);
    }

    public static long getLastRequestedTime(String deviceId) {
        return MessageConfigImpl.getLastRequestedTime(deviceId);
    }

    public static void setRequestedPushTimes(String deviceId, int times) {
        MessageConfigImpl.setRequestedPushTimes(deviceId, times);
    }

    public static int getRequestedPushTimes(String deviceId) {
        return MessageConfigImpl.getRequestedPushTimes(deviceId);
    }
}
