/*
 * Runs each invite operation on the queue-im database queue through RealmOptSimplifier, calling
 * the matching AnchorInviteDbUtil_Impl method there.
 */
package com.netease.cc.message.sqlite;

import com.netease.cc.database.util.simplify.RealmOptSimplifier;

import java.util.List;

import app.chat.message.ChatMessage;

import app.room.OrderInfo;

public class AnchorInviteDbUtil_Simplify {
    public static void addAnchorInviteMessage(OrderInfo orderMessage) {
        // executeOn takes a lambda that returns a value, so each void write returns 0, which is
        // discarded.
        new RealmOptSimplifier<>().executeOn("queue-im", () -> {
            AnchorInviteDbUtil_Impl.addAnchorInviteMessage(orderMessage);
            return 0;
        });
    }

    public static void deleteAnchorInviteBeforeTime(long timestamp) {
        new RealmOptSimplifier<>().executeOn("queue-im", () -> {
            AnchorInviteDbUtil_Impl.deleteAnchorInviteBeforeTime(timestamp);
            return 0;
        });
    }

    public static List<ChatMessage> queryAnchorInviteList() {
        // Reads go through queryOn, and its result is returned to the caller.
        return new RealmOptSimplifier<List<ChatMessage>>().queryOn("queue-im", AnchorInviteDbUtil_Impl::queryAnchorInviteList);
    }

    public static void insertOrReplaceAnchorInvite(ChatMessage bean) {
        new RealmOptSimplifier<>().executeOn("queue-im", () -> {
            AnchorInviteDbUtil_Impl.insertOrReplaceAnchorInvite(bean);
            return 0;
        });
    }

    public static List<ChatMessage> queryAnchorInviteBySender(String sender) {
        return new RealmOptSimplifier<List<ChatMessage>>().queryOn("queue-im", () -> AnchorInviteDbUtil_Impl.queryAnchorInviteBySender(sender));
    }

}
