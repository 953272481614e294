/*
 * Three static methods that pass their argument unchanged to the method of the same name in
 * NotificationMsgDbUtil_Simplify and return its result, with no checks of their own, so a null uid
 * is handled there.
 */
package com.netease.cc.message.sqlite;

import com.netease.cc.annotations.CcDbOpt;

import notification.NotificationMessage;

/**
 * 通知消息数据库操作; each entry point runs on the "queue-im" queue through the Simplify class.
 */
public class NotificationMsgDbUtil {

    @CcDbOpt("queue-im")
    public static NotificationMessage getNotification(String uid) {
        return NotificationMsgDbUtil_Simplify.getNotification(uid);
    }

    @CcDbOpt("queue-im")
    public static void ignoreAddFriend(String uid) {
        NotificationMsgDbUtil_Simplify.ignoreAddFriend(uid);
    }

    @CcDbOpt("queue-im")
    public static void insertLastNotification(NotificationMessage notification) {
        NotificationMsgDbUtil_Simplify.insertLastNotification(notification);
    }
}
