/*
 * Exposes the StrangerDbUtil_Impl operations with the same signatures, handing each call to a
 * RealmOptSimplifier under the queue name "queue-im". Reads and the block insert use queryOn and
 * return the result from StrangerDbUtil_Impl. Other writes use executeOn with a lambda returning
 * 0, which exists only to satisfy the Integer type parameter and is not used.
 * deleteStrangeByItemUuid writes but goes through queryOn, so its caller receives the 0 that
 * StrangerDbUtil_Impl always returns.
 */
package com.netease.cc.message.sqlite;

import com.netease.cc.activity.message.chat.model.StrangerBean;
import com.netease.cc.database.util.simplify.RealmOptSimplifier;

import io.realm.Realm;

import java.util.List;

import im.message.MsgCenterListBean;

public class StrangerDbUtil_Simplify {
    public static void clearStrangerByUid(final String uid) {
        // The result of executeOn is ignored, and the 0 serves only as the lambda's Integer value.
        new RealmOptSimplifier<Integer>().executeOn("queue-im", () -> {
            StrangerDbUtil_Impl.clearStrangerByUid(uid);
            return 0;
        });
    }

    public static boolean containBlack(final String uid) {
        return new RealmOptSimplifier<Boolean>().queryOn("queue-im", () -> StrangerDbUtil_Impl.containBlack(uid));
    }

    public static int deleteStrangeByItemUuid(final String itemUUid) {
        // The returned value is always 0 and says nothing about how many rows were deleted.
        return new RealmOptSimplifier<Integer>().queryOn("queue-im", () -> StrangerDbUtil_Impl.deleteStrangeByItemUuid(itemUUid));
    }

    public static List<StrangerBean> getAllStranger() {
        return new RealmOptSimplifier<List<StrangerBean>>().queryOn("queue-im", StrangerDbUtil_Impl::getAllStranger);
    }

    public static StrangerBean getStrangerByUid(final String uid) {
        return new RealmOptSimplifier<StrangerBean>().queryOn("queue-im", () -> StrangerDbUtil_Impl.getStrangerByUid(uid));
    }

    public static MsgCenterListBean getStrangerMsgEntrance(final Realm realm) {
        // The caller's Realm is captured by the lambda and used there. Neither this class nor
        // StrangerDbUtil_Impl closes it, so closing stays with the caller.
        return new RealmOptSimplifier<MsgCenterListBean>().queryOn("queue-im", () -> StrangerDbUtil_Impl.getStrangerMsgEntrance(realm));
    }

    public static int getStrangerMsgStatusById(final String itemUuid) {
        return new RealmOptSimplifier<Integer>().queryOn("queue-im", () -> StrangerDbUtil_Impl.getStrangerMsgStatusById(itemUuid));
    }

    public static int getStrangerUnreadCount() {
        return new RealmOptSimplifier<Integer>().queryOn("queue-im", StrangerDbUtil_Impl::getStrangerUnreadCount);
    }

    public static void insertBlack(final String uid) {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", () -> {
            StrangerDbUtil_Impl.insertBlack(uid);
            return 0;
        });
    }

    public static void insertOrUpdateStrangerList(final StrangerBean bean) {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", () -> {
            StrangerDbUtil_Impl.insertOrUpdateStrangerList(bean);
            return 0;
        });
    }

    public static StrangerBean insertOrUpdateStrangerListBlock(final StrangerBean bean) {
        // The returned bean is the same object that was passed in, with its itemUuid and possibly
        // its unread count rewritten.
        return new RealmOptSimplifier<StrangerBean>().queryOn("queue-im", () -> StrangerDbUtil_Impl.insertOrUpdateStrangerListBlock(bean));
    }

    public static void removeBlack(final String uid) {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", () -> {
            StrangerDbUtil_Impl.removeBlack(uid);
            return 0;
        });
    }

    public static void updateLastMessageIdByUid(final String msgID, final String groupID) {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", () -> {
            StrangerDbUtil_Impl.updateLastMessageIdByUid(msgID, groupID);
            return 0;
        });
    }

    public static void updateMessageStatusByMsgId(final int msgStatus, final List<String> msgIds) {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", () -> {
            StrangerDbUtil_Impl.updateMessageStatusByMsgId(msgStatus, msgIds);
            return 0;
        });
    }

    public static void updateStrangerUnreadCountByUid(final String uid, final int unreadCount) {
        new RealmOptSimplifier<Integer>().executeOn("queue-im", () -> {
            StrangerDbUtil_Impl.updateStrangerUnreadCountByUid(uid, unreadCount);
            return 0;
        });
    }

    public static StrangerBean getStrangerByUid(final Realm realm, final String uid) {
        // As with getStrangerMsgEntrance, the caller's Realm is captured by the lambda and is
        // never closed here.
        return new RealmOptSimplifier<StrangerBean>().queryOn("queue-im", () -> StrangerDbUtil_Impl.getStrangerByUid(realm, uid));
    }
}
