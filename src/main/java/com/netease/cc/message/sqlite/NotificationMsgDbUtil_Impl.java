/*
 * Maps between NotificationMessage beans and stored MsgNotification rows and runs the low-level
 * reads and writes on those rows. Each database method fetches the account Realm from DBManager,
 * returns early when it is null, does its work and then closes that Realm with DBManager.close.
 * The read runs in a SafeQuery and the ignore update in a SafeTransaction, while the insert opens
 * and commits its own transaction. bean2MsgNotification is used on the way in and
 * msgNotification2Bean on the way out.
 */
package com.netease.cc.message.sqlite;

import androidx.annotation.NonNull;

import com.netease.cc.database.DBManager;
import com.netease.cc.database.account.MsgNotification;
import com.netease.cc.database.account.MsgNotificationDao;
import com.netease.cc.database.util.DbParamMap;
import com.netease.cc.database.util.safely.SafeQuery;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import app.log4.Logger2;
import notification.NotificationMessage;
import app.ui.common.StringUtils;

/**
 * 系统消息数据库底层操作
 */
public class NotificationMsgDbUtil_Impl {
    /**
     * Copies the bean fields onto a new row but leaves the id unset; insertLastNotification
     * inserts with insertEntityWithAutoIncrementId and writes the returned id back to the bean.
     */
    public static MsgNotification bean2MsgNotification(@NonNull NotificationMessage notification) {
        MsgNotification msgNotification = new MsgNotification();
        msgNotification.setNotificaContent(notification.notificaContent);
        msgNotification.setNotificaState(notification.notificaState);
        msgNotification.setNick(notification.nick);
        msgNotification.setCcid(notification.ccid);
        msgNotification.setUid(notification.uid);
        msgNotification.setNotificationState(notification.notificationState);
        msgNotification.setNotificaType(notification.notificaType);
        msgNotification.setNotificaTime(notification.notificaTime);
        msgNotification.setNotificaExtraContent(notification.notificaExtraContent);
        msgNotification.setGroupId(notification.groupId);
        // The row stores groupShowId as an int: text such as "1234" becomes 1234 through toLong
        // and is then narrowed with an int cast, while an empty value stores 0.
        if (StringUtils.isNotEmpty(notification.groupShowId)) {
            msgNotification.setGroupShowId((int) StringUtils.toLong(notification.groupShowId));
        } else {
            msgNotification.setGroupShowId(0);
        }
        msgNotification.setGroupName(notification.groupName);
        msgNotification.setVerifyId(notification.verifyId);
        msgNotification.setPType(notification.pType);
        msgNotification.setPUrl(notification.pUrl);
        msgNotification.setType(notification.type);
        msgNotification.setVerifyResult(notification.verifyResult);
        msgNotification.setFromType(notification.fromType);
        msgNotification.setFromDesc(notification.fromDesc);
        msgNotification.setWealth(notification.wealth);
        msgNotification.setNoble(notification.noble);
        msgNotification.setActive(notification.active);
        msgNotification.setIsAnchor(notification.isAnchor);
        msgNotification.setIsIgnore(notification.isIgnore);
        return msgNotification;
    }

    /**
     * Returns the first row for this uid whose notificaType is 1, as a bean, or null when the
     * Realm is unavailable or no row matches.
     */
    public static NotificationMessage getNotification(final String uid) {
        final NotificationMessage finalNotification;
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return null;
        }

        finalNotification = new SafeQuery<NotificationMessage>() {
            @Override
            public NotificationMessage querySafely(@NonNull Realm realm) {
                RealmQuery<MsgNotification> msgNotificationWhere = realm.where(MsgNotification.class);
                RealmResults<MsgNotification> allNotifications = msgNotificationWhere
                        .equalTo("uid", uid)
                        .equalTo("notificaType", 1)
                        .findAll();
                // first(null) gives null instead of throwing when nothing matches, and
                // msgNotification2Bean passes that null straight through.
                MsgNotification msgNotification = allNotifications.first(null);
                // The row is converted here, before DBManager.close, because managed Realm objects
                // can no longer be read once their Realm is closed.
                return msgNotification2Bean(msgNotification);
            }
        }.execute(realm);
        DBManager.close(realm);

        return finalNotification;
    }

    /**
     * Sets isIgnore to 1 on every notification row of this uid, whatever its notificaType.
     */
    public static void ignoreAddFriend(final String uid) {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return;
        }

        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                RealmQuery<MsgNotification> query = realm.where(MsgNotification.class).equalTo("uid", uid);
                new MsgNotificationDao().updateWithWhere(realm, new DbParamMap(1).putParam("isIgnore", 1), query);
            }
        }.execute(realm);
        DBManager.close(realm);
    }

    /**
     * Stores the notification as a new row and writes the id it got back into the same bean; a
     * null bean or an unavailable Realm leaves the bean untouched.
     */
    public static void insertLastNotification(NotificationMessage notification) {
        if (notification == null) {
            return;
        }
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return;
        }

        // Stays 0 if conversion or the insert throws, so the bean's id then ends up 0.
        long id = 0;
        try {
            MsgNotification msgNotification = bean2MsgNotification(notification);
            realm.beginTransaction();
            id = new MsgNotificationDao().insertEntityWithAutoIncrementId(realm, msgNotification);
            realm.commitTransaction();
        } catch (Exception e) {
            // A failure is only logged; execution continues, the Realm is still closed and the
            // method returns normally.
            Logger2.logError("TAG_DEBUG_IM", "insertLastNotification()", e, true);
        }
        DBManager.close(realm);
        // Assigned after closing, so the caller sees the new row id, or 0, on the bean it passed
        // in.
        notification.id = id;
    }

    /**
     * Reverse of bean2MsgNotification that also copies the id; groupShowId turns back into text,
     * so a stored 0 reads as "0" and not as an empty string.
     */
    public static NotificationMessage msgNotification2Bean(MsgNotification notification) {
        if (notification == null) {
            return null;
        }
        NotificationMessage msg = new NotificationMessage();
        msg.notificaContent = notification.getNotificaContent();
        msg.notificaState = notification.getNotificaState();
        msg.nick = notification.getNick();
        msg.ccid = notification.getCcid();
        msg.uid = notification.getUid();
        msg.notificationState = notification.getNotificationState();
        msg.notificaType = notification.getNotificaType();
        msg.notificaTime = notification.getNotificaTime();
        msg.notificaExtraContent = notification.getNotificaExtraContent();
        msg.groupId = notification.getGroupId();
        msg.groupShowId = String.valueOf(notification.getGroupShowId());
        msg.groupName = notification.getGroupName();
        msg.verifyId = notification.getVerifyId();
        msg.verifyResult = notification.getVerifyResult();
        msg.id = notification.getId();
        msg.type = notification.getType();
        msg.pType = notification.getPType();
        msg.pUrl = notification.getPUrl();
        msg.fromType = notification.getFromType();
        msg.fromDesc = notification.getFromDesc();
        msg.wealth = notification.getWealth();
        msg.noble = notification.getNoble();
        msg.active = notification.getActive();
        msg.isAnchor = notification.getIsAnchor();
        msg.isIgnore = notification.getIsIgnore();
        return msg;
    }

    /**
     * Converts in input order and drops entries that convert to null; an empty input gives a new
     * empty list.
     */
    public static List<NotificationMessage> msgNotification2Beans(List<MsgNotification> notifications) {
        List<NotificationMessage> messages = new ArrayList<>();

        for (MsgNotification notif : notifications) {
            NotificationMessage msg = msgNotification2Bean(notif);
            if (msg != null) {
                messages.add(msg);
            }
        }
        return messages;
    }
}
