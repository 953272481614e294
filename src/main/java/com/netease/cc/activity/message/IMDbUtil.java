/*
 * Converts between the MsgListBean message-list bean and the MsgList Realm row, and counts unread
 * messages in the account realm. The @CcDbOpt("queue-im") methods hold no logic: each forwards
 * straight to a QueuedImDao read or write. msgListToBean is also the mapping the query classes use
 * to turn fetched rows into beans.
 */
package com.netease.cc.activity.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.annotations.CcDbOpt;
import com.netease.cc.database.DBManager;
import com.netease.cc.database.account.MsgList;

import db.QueuedImDao;

import app.ui.common.DateUtils2;

import im.message.MsgListBean;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IMDbUtil {

    private static final String TAG = "IMDbUtil";

    /**
     * A null bean gives null. The row's id is not set here. messageTime is parsed into
     * milliseconds only when non-null; otherwise MsgList's default time is kept.
     */
    @Nullable
    public static MsgList beanToMsgList(MsgListBean bean) {
        if (bean == null) {
            return null;
        }
        MsgList msgList = new MsgList();
        msgList.setMsgId(bean.messageId);
        msgList.setGroupID(bean.groupID);
        msgList.setMsgTitle(bean.messageTitle);
        msgList.setMsgContent(bean.messageContent);
        msgList.setMsgTalker(bean.messageTalker);
        if (bean.messageTime != null) {
            msgList.setMsgTime(DateUtils2.parseDateTimeMillis(bean.messageTime));
        }
        msgList.setMsgUnreadCount(bean.unreadCount);
        msgList.setMsgType(bean.messageType);
        msgList.setMsgTalkerUid(bean.messageTalkerUid);
        msgList.setDraft(bean.draft);
        msgList.setMsgStatus(bean.messageStatus);
        msgList.setMsgExtraInfo(bean.extraInfo);
        return msgList;
    }

    /**
     * Returns 0 when no account realm is available.
     */
    public static int getUnreadMessageListCount() {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return 0;
        }
        // The query chains msgType 6, or(), msgType 15 and msgUnreadCount > 0, then sums
        // msgUnreadCount over the matching rows. intValue narrows the sum to int.
        int count = realm.where(MsgList.class)
                .equalTo("msgType", 6)
                .or()
                .equalTo("msgType", 15)
                .greaterThan("msgUnreadCount", 0).findAll().sum("msgUnreadCount").intValue();
        // The realm is closed only after the sum has been read out of the results.
        DBManager.close(realm);

        return count;
    }


    /**
     * Null or empty input gives an immutable empty list. A null element in a non-empty list maps
     * to a null entry.
     */
    public static List<MsgListBean> msgListToBean(List<MsgList> msgList) {
        if (msgList == null || msgList.isEmpty()) {
            return Collections.emptyList();
        } else {
            List<MsgListBean> imMsgListBeans = new ArrayList<>();
            for (MsgList m : msgList) {
                imMsgListBeans.add(msgListToBean(m));
            }
            return imMsgListBeans;
        }
    }

    /**
     * A null row gives null. The row id is not copied, and the millisecond time is formatted back
     * into a string.
     */
    @Nullable
    public static MsgListBean msgListToBean(MsgList msgList) {
        if (msgList == null) {
            return null;
        }
        MsgListBean msgListBean = new MsgListBean();
        msgListBean.messageId = msgList.getMsgId();
        msgListBean.groupID = msgList.getGroupID();
        msgListBean.messageTitle = msgList.getMsgTitle();
        msgListBean.messageContent = msgList.getMsgContent();
        msgListBean.messageTalker = msgList.getMsgTalker();
        msgListBean.messageTime = DateUtils2.formatDateTime(msgList.getMsgTime());
        msgListBean.unreadCount = msgList.getMsgUnreadCount();
        msgListBean.messageType = msgList.getMsgType();
        msgListBean.messageTalkerUid = msgList.getMsgTalkerUid();
        msgListBean.draft = msgList.getDraft();
        msgListBean.messageStatus = msgList.getMsgStatus();
        msgListBean.extraInfo = msgList.getMsgExtraInfo();
        return msgListBean;
    }

    @Nullable
    @CcDbOpt("queue-im")
    public static MsgListBean getLastMessage(String groupId) {
        // Forwards to QueuedImDao.queryMessage with the group id.
        return QueuedImDao.queryMessage(groupId);
    }

    @Nullable
    @CcDbOpt("queue-im")
    public static MsgListBean getLastMessageByUid(String gid) {
        // Although the name says uid, the value passed on is gid.
        return QueuedImDao.queryLatestMessage(gid);
    }

    @CcDbOpt("queue-im")
    public static void insertLastMessage(@NonNull Realm realm, MsgListBean msgListBean) {
        // Passes the caller's open Realm through; the caller owns it.
        QueuedImDao.saveMessage(realm, msgListBean);
    }

    @CcDbOpt("queue-im")
    public static MsgListBean insertOrUpdateLastMessageByTalker(MsgListBean msgListBean) {
        // Returns whatever bean QueuedImDao.updateMessage returns.
        return QueuedImDao.updateMessage(msgListBean);
    }

    /**
     * @param key 可以为空, 当不为空时,入库以key为筛选条件
     */
    @CcDbOpt("queue-im")
    public static void insertOrUpdateLastMessageByUidOrMsgId(MsgListBean msgListBean, String key) {
        // key may be empty; it is forwarded unchanged.
        QueuedImDao.updateMessageKey(msgListBean, key);
    }

    @CcDbOpt("queue-im")
    public static void updateLastMessageIdByUid(String groupId, final String messageId) {
        // Forwards the group id and message id as a key/value pair to QueuedImDao.
        QueuedImDao.queueSaveKeyValue(groupId, messageId);
    }

    /**
     * 更新未读消息数 unreadCount
     */
    @CcDbOpt("queue-im")
    public static void updateMessageUnreadCount(String groupId, final int unreadCount) {
        // Forwards the group id and unread count as a key/int pair to QueuedImDao.
        QueuedImDao.queueSaveKeyInt(groupId, unreadCount);
    }

}
