/*
 * Public facade over ChannelConfigImpl; each static method forwards to one KV accessor in the
 * store "com.netease.cc.channel.configuration". The last-kill-out ids and the slide guide flag are
 * global keys, while the room-slide recommendation state, count and time are keyed per account.
 */
package com.netease.cc.common.config;

public class ChannelConfig extends ChannelConfigImpl {
    public int roomSlideRecGuide = 0;
    public int roomSlideEntUserRecState = 0;
    public long roomSlideEntUserRectime = 0L;
    public int roomSlideEntUserRecCount = 0;
    public int lastKillOutChannelId;
    public int lastKillOutChannelRoomId;

    public ChannelConfig() {
    }

    /**
     * Uses the no-default Impl getter, so a missing entry reads as 0.
     */
    public static int getLastKillOutChannelId() {
        return ChannelConfigImpl.getLastKillOutChannelId();
    }

    public static int getLastKillOutChannelRoomId() {
        return ChannelConfigImpl.getLastKillOutChannelRoomId();
    }

    public static int getRoomSlideEntUserRecCount(String account, int defValue) {
        return ChannelConfigImpl.getRoomSlideEntUserRecCount(account, defValue);
    }

    public static int getRoomSlideEntUserRecState(String account, int defValue) {
        return ChannelConfigImpl.getRoomSlideEntUserRecState(account, defValue);
    }

    /**
     * nowMs is passed as the Impl getter's defValue, so a missing time comes back as the caller's
     * nowMs rather than 0.
     */
    public static long getRoomSlideEntUserRectime(String account, long nowMs) {
        return ChannelConfigImpl.getRoomSlideEntUserRectime(account, nowMs);
    }

    /**
     * defValue is returned when no guide value has been stored.
     */
    public static int getRoomSlideRecGuide(int defValue) {
        return ChannelConfigImpl.getRoomSlideRecGuide(defValue);
    }

    public static void setLastKillOutChannelId(int fieldValue) {
        ChannelConfigImpl.setLastKillOutChannelId(fieldValue);
    }

    public static void setLastKillOutChannelRoomId(int fieldValue) {
        ChannelConfigImpl.setLastKillOutChannelRoomId(fieldValue);
    }

    /**
     * Writes under the account-specific key, so each account keeps its own count.
     */
    public static void setRoomSlideEntUserRecCount(String account, int fieldValue) {
        ChannelConfigImpl.setRoomSlideEntUserRecCount(account, fieldValue);
    }

    public static void setRoomSlideEntUserRecState(String account, int fieldValue) {
        ChannelConfigImpl.setRoomSlideEntUserRecState(account, fieldValue);
    }

    public static void setRoomSlideEntUserRectime(String account, long fieldValue) {
        ChannelConfigImpl.setRoomSlideEntUserRectime(account, fieldValue);
    }

    public static void setRoomSlideRecGuide(int fieldValue) {
        ChannelConfigImpl.setRoomSlideRecGuide(fieldValue);
    }
}
