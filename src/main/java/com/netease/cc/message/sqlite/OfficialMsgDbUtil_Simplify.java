/*
 * Wraps the three OfficialMsgDbUtil_Impl operations in RealmOptSimplifier calls tagged "queue-im":
 * clear and delete go through executeOn with a lambda whose returned 0 is discarded, and the paged
 * load goes through queryOn, whose result is returned.
 */
package com.netease.cc.message.sqlite;

import com.netease.cc.database.util.simplify.RealmOptSimplifier;

import java.util.List;

import app.room.OrderInfo;

public class OfficialMsgDbUtil_Simplify {
    public static void clearCCMsgList() {
        new RealmOptSimplifier<>().executeOn("queue-im", () -> {
            OfficialMsgDbUtil_Impl.clearCCMsgList();
            return 0;
        });
    }

    public static void deleteCCMsg(final OrderInfo msg) {
        new RealmOptSimplifier<>().executeOn("queue-im", () -> {
            OfficialMsgDbUtil_Impl.deleteCCMsg(msg);
            return 0;
        });
    }

    /**
     * Arguments pass through unchanged in size, lastMessageTime order.
     */
    public static List<OrderInfo> loadCCMsgListFromDB(final int size, final int lastMessageTime) {
        return new RealmOptSimplifier<List<OrderInfo>>().queryOn(
                "queue-im", () -> OfficialMsgDbUtil_Impl.loadCCMsgListFromDB(size, lastMessageTime)
        );
    }
}
