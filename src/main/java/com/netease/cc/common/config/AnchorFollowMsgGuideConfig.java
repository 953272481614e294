/*
 * Public facade over the package-private AnchorFollowMsgGuideConfigImpl; each static method
 * forwards to the matching key-value getter or setter there. The instance fields hold the same
 * defaults as the Impl getters (0 and false).
 */
package com.netease.cc.common.config;

public class AnchorFollowMsgGuideConfig extends AnchorFollowMsgGuideConfigImpl {
    public long msgNextShowTime = 0L;
    public boolean alreadyShowFollowTip = false;
    public long solneNiaMsgNextShowTime = 0L;
    public int solneNiaSendMsgCount = 0;

    public AnchorFollowMsgGuideConfig() {
    }

    /**
     * The stored key includes roomId, uid and now, so a different now reads a separate entry;
     * defValue comes back when that entry is missing.
     */
    public static boolean getAlreadyShowFollowTip(int roomId, int uid, long now, boolean defValue) {
        return AnchorFollowMsgGuideConfigImpl.getAlreadyShowFollowTip(roomId, uid, now, defValue);
    }

    /**
     * Uses the Impl overload without a default, so a missing entry reads as 0.
     */
    public static long getSolneNiaMsgNextShowTime(String day, int roomId) {
        return AnchorFollowMsgGuideConfigImpl.getSolneNiaMsgNextShowTime(day, roomId);
    }

    /**
     * A missing entry for this day and eventSource reads as 0.
     */
    public static long getMsgNextShowTime(String day, String eventSource) {
        return AnchorFollowMsgGuideConfigImpl.getMsgNextShowTime(day, eventSource);
    }

    public static void setAlreadyShowFollowTip(int roomId, int uid, long now, boolean fieldValue) {
        AnchorFollowMsgGuideConfigImpl.setAlreadyShowFollowTip(roomId, uid, now, fieldValue);
    }

    public static void setSolneNiaMsgNextShowTime(String day, int roomId, long fieldValue) {
        AnchorFollowMsgGuideConfigImpl.setSolneNiaMsgNextShowTime(day, roomId, fieldValue);
    }

    public static void setMsgNextShowTime(String day, String eventSource, long fieldValue) {
        AnchorFollowMsgGuideConfigImpl.setMsgNextShowTime(day, eventSource, fieldValue);
    }
}
