/*
 * Static entry points for stranger storage. Most methods pass their arguments unchanged to the
 * method of the same name in StrangerDbUtil_Simplify and return its result. Two differ:
 * strangerList2Bean goes straight to StrangerDbUtil_Impl with no @CcDbOpt, and
 * deleteStrangeByItemUid wraps its StrangerDbUtil_Impl call in a RealmOptSimplifier on "queue-im".
 * The overloads that take a Realm pass the caller's instance on.
 */
package com.netease.cc.message.sqlite;

import androidx.annotation.NonNull;

import com.netease.cc.activity.message.chat.model.StrangerBean;
import com.netease.cc.annotations.CcDbOpt;
import com.netease.cc.database.account.StrangerList;
import com.netease.cc.database.util.simplify.RealmOptSimplifier;

import io.realm.Realm;

import java.util.List;

import im.message.MsgCenterListBean;

/**
 * 陌生人消息数据库操作; each entry point runs on the "queue-im" queue through the Simplify class.
 */
public class StrangerDbUtil {

    public static StrangerBean strangerList2Bean(StrangerList strangerList) {
        return StrangerDbUtil_Impl.strangerList2Bean(strangerList);
    }

    @CcDbOpt("queue-im")
    public static void clearStrangerByUid(String uid) {
        StrangerDbUtil_Simplify.clearStrangerByUid(uid);
    }

    @CcDbOpt("queue-im")
    public static boolean containBlack(String uid) {
        return StrangerDbUtil_Simplify.containBlack(uid);
    }

    /** Deletes the stranger row of this uid (the message centre uses the uid as item id). */
    @CcDbOpt("queue-im")
    public static void deleteStrangeByItemUid(final String uid) {
        // The lambda returns 0 only because RealmOptSimplifier<Integer> needs an Integer result;
        // the method is void and never reads it.
        new RealmOptSimplifier<Integer>().executeOn("queue-im", () -> {
            StrangerDbUtil_Impl.deleteStrangeByItemUid(uid);
            return 0;
        });
    }

    @CcDbOpt("queue-im")
    public static int deleteStrangeByItemUuid(String itemUuid) {
        // Returns whatever int StrangerDbUtil_Simplify gives for the delete.
        return StrangerDbUtil_Simplify.deleteStrangeByItemUuid(itemUuid);
    }

    @CcDbOpt("queue-im")
    public static List<StrangerBean> getAllStranger() {
        return StrangerDbUtil_Simplify.getAllStranger();
    }

    @CcDbOpt("queue-im")
    public static StrangerBean getStrangerByUid(String uid) {
        return StrangerDbUtil_Simplify.getStrangerByUid(uid);
    }

    @CcDbOpt("queue-im")
    public static StrangerBean getStrangerByUid(@NonNull Realm realm, @NonNull String uid) {
        // Passes the caller's Realm on instead of going through the queue-only overload above.
        return StrangerDbUtil_Simplify.getStrangerByUid(realm, uid);
    }

    @CcDbOpt("queue-im")
    public static MsgCenterListBean getStrangerMsgEntrance(Realm realm) {
        return StrangerDbUtil_Simplify.getStrangerMsgEntrance(realm);
    }

    @CcDbOpt("queue-im")
    public static int getStrangerMsgStatusById(String itemUuid) {
        return StrangerDbUtil_Simplify.getStrangerMsgStatusById(itemUuid);
    }

    @CcDbOpt("queue-im")
    public static int getStrangerUnreadCount() {
        return StrangerDbUtil_Simplify.getStrangerUnreadCount();
    }

    @CcDbOpt("queue-im")
    public static void insertBlack(String uid) {
        StrangerDbUtil_Simplify.insertBlack(uid);
    }

    @CcDbOpt("queue-im")
    public static void insertOrUpdateStrangerList(StrangerBean bean) {
        StrangerDbUtil_Simplify.insertOrUpdateStrangerList(bean);
    }

    @CcDbOpt("queue-im")
    public static StrangerBean insertOrUpdateStrangerListBlock(StrangerBean bean) {
        return StrangerDbUtil_Simplify.insertOrUpdateStrangerListBlock(bean);
    }

    @CcDbOpt("queue-im")
    public static void removeBlack(String uid) {
        StrangerDbUtil_Simplify.removeBlack(uid);
    }

    @CcDbOpt("queue-im")
    public static void updateLastMessageIdByUid(String msgID, String groupID) {
        StrangerDbUtil_Simplify.updateLastMessageIdByUid(msgID, groupID);
    }

    @CcDbOpt("queue-im")
    public static void updateMessageStatusByMsgId(int msgStatus, List<String> msgIds) {
        // One status is applied to every id in msgIds.
        StrangerDbUtil_Simplify.updateMessageStatusByMsgId(msgStatus, msgIds);
    }

    @CcDbOpt("queue-im")
    public static void updateStrangerUnreadCountByUid(String uid, int unreadCount) {
        // Stores the given count for the uid as passed.
        StrangerDbUtil_Simplify.updateStrangerUnreadCountByUid(uid, unreadCount);
    }
}
