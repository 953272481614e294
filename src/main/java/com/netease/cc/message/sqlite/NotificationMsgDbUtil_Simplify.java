/*
 * Hands the NotificationMsgDbUtil_Impl operations to RealmOptSimplifier tagged with "queue-im":
 * the read goes through queryOn and its result is returned, the two writes go through executeOn.
 */
package com.netease.cc.message.sqlite;

import com.netease.cc.database.util.simplify.RealmOptSimplifier;

import notification.NotificationMessage;

public class NotificationMsgDbUtil_Simplify {
    public static NotificationMessage getNotification(final String uid) {
        return new RealmOptSimplifier<NotificationMessage>().queryOn(
                "queue-im", () -> NotificationMsgDbUtil_Impl.getNotification(uid)
        );
    }

    public static void ignoreAddFriend(final String uid) {
        // executeOn takes a lambda that returns a value, so the void call is followed by return 0,
        // which this method discards.
        new RealmOptSimplifier<>().executeOn("queue-im", () -> {
            NotificationMsgDbUtil_Impl.ignoreAddFriend(uid);
            return 0;
        });
    }

    public static void insertLastNotification(final NotificationMessage notification) {
        new RealmOptSimplifier<>().executeOn("queue-im", () -> {
            NotificationMsgDbUtil_Impl.insertLastNotification(notification);
            return 0;
        });
    }
}
