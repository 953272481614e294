package com.netease.cc.activity.message;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.Logger;
import com.netease.cc.database.DBManager;
import com.netease.cc.database.account.MsgList;
import com.netease.cc.database.util.safely.SafeQuery;
import com.netease.cc.database.util.safely.SafeTransaction;

import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

import im.message.MsgListBean;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 最后一条消息表数据库交互工具类
 */
public class LastMessageDbUtil {

    private static final String logTag = "IMDbUtil";

    /**
     * {@link im.message.MsgListBean} 转换为 {@link MsgList}
     */
    public static MsgList toMsgList(MsgListBean groupMessage) {
        if (groupMessage == null) {
            return null;
        }

        MsgList msgList = new MsgList();
        msgList.setMsgId(groupMessage.messageId);
        msgList.setGroupID(groupMessage.groupID);
        msgList.setMsgTitle(groupMessage.messageTitle);
        msgList.setMsgContent(groupMessage.messageContent);
        msgList.setMsgTalker(groupMessage.messageTalker);
        if (groupMessage.messageTime != null) {
            msgList.setMsgTime(DateUtils2.parseTime(groupMessage.messageTime));
        }
        msgList.setMsgUnreadCount(groupMessage.unreadCount);
        msgList.setMsgType(groupMessage.messageType);
        msgList.setMsgTalkerUid(groupMessage.messageTalkerUid);
        msgList.setDraft(groupMessage.draft);
        msgList.setMsgStatus(groupMessage.messageStatus);
        msgList.setMsgExtraInfo(groupMessage.extraInfo);
        return msgList;
    }

    /**
     * 通过联系人或群组消息id查找数据库，返回最后一条消息
     *
     * @param groupId 一条消息数据的标识主键之一，userId或者GroupId
     */
    public static MsgListBean getLastMessageByGroupId(final String groupId) {
        if (StringUtils.isEmpty(groupId)) {
            Logger.warn("TAG_DEBUG_IM", "getLastMessage() groudId is empty!", true);
            return null;
        }

        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return null;
        }

        MsgListBean msgListBean = new SafeQuery<MsgListBean>() {
            @Override
            public MsgListBean querySafely(@NonNull Realm realm) {
                MsgList msgList = realm.where(MsgList.class)
                        .equalTo("groupID", groupId)
                        .findAll()
                        .first(null);
                return LastMessageDbUtil.toGroupMessage(msgList);
            }
        }.execute(realm);

        DBManager.close(realm);
        return msgListBean;
    }

    /**
     * 通过联系人或群组消息id查找数据库，返回最后一条消息
     *
     * @param uid 一条消息数据的标识主键之一，userId或者GroupId
     * @return 数据库不可用或未查到时返回{@code null}，正常返回{@link MsgListBean}
     */
    public static MsgListBean getLastMessageByUid(final String uid) {
        if (StringUtils.isEmpty(uid)) {
            Logger.warn("TAG_DEBUG_IM", "getLastMessage() uid is empty!", true);
            return null;
        }

        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return null;
        }

        MsgListBean msgListBean = new SafeQuery<MsgListBean>() {
            @Override
            public MsgListBean querySafely(@NonNull Realm realm) {
                MsgList msgList = realm.where(MsgList.class)
                        .equalTo("groupID", uid)
                        .findAll()
                        .first(null);
                return LastMessageDbUtil.toGroupMessage(msgList);
            }
        }.execute(realm);

        DBManager.close(realm);
        return msgListBean;
    }

    /**
     * 按消息类型统计未读消息数
     */
    public static int getTotalUnreadCount() {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return 0;
        }

        int unreadCount = realm.where(MsgList.class)
                .equalTo("msgType", 6)
                .or()
                .equalTo("msgType", 15)
                .greaterThan("msgUnreadCount", 0)
                .findAll()
                .sum("msgUnreadCount")
                .intValue();

        DBManager.close(realm);
        return unreadCount;
    }

    /**
     * 插入或更新最后一条数据
     */
    public static void saveLastMessage(@NonNull Realm realm, final MsgListBean groupMessage) {
        if (groupMessage == null) {
            Logger.warn("TAG_DEBUG_IM", "insertOrUpdateLastMessage() groupMessage is null!", true);
            return;
        }

        final MsgList msgList = LastMessageDbUtil.toMsgList(groupMessage);
        if (msgList != null) {
            new SafeTransaction() {
                @Override
                public void executeSafely(Realm r) {
                    r.insert(msgList);
                }
            }.execute(realm);
        }
    }

    /**
     * 更新或者插入{@link MsgListBean}对应的最后一条消息数据
     */
    public static MsgListBean upsertLastMessage(final MsgListBean groupMessage) {
        if (groupMessage == null) {
            Logger.warn("TAG_DEBUG_IM", "insertOrUpdateLastMessage() groupMessage is null!", true);
            return null;
        }

        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return groupMessage;
        }

        final MsgList msgList = LastMessageDbUtil.toMsgList(groupMessage);
        if (msgList != null) {
            new SafeTransaction() {
                @Override
                public void executeSafely(Realm realm) {
                    if (groupMessage.groupID != null) {
                        MsgList groupMess = realm.where(MsgList.class)
                                .equalTo("groupID", groupMessage.groupID)
                                .equalTo("msgType", 6)
                                .findFirst();
                        Logger.debug(logTag, "msgList :" + groupMess);
                        if (groupMess != null) {
                            Logger.debug(logTag, "更新 msgList:" + groupMess);
                            groupMess.setMsgContent(msgList.getMsgContent());
                            groupMess.setMsgTime(msgList.getMsgTime());
                            realm.insertOrUpdate(groupMess);
                        } else {
                            realm.insert(msgList);
                            Logger.debug(logTag, " 插入 msgList : " + msgList);
                        }
                    } else {
                        Logger.debug(logTag, " 插入 msgList %s " + msgList);
                        realm.insert(msgList);
                    }
                }
            }.execute(realm);
        }

        DBManager.close(realm);
        return groupMessage;
    }

    /**
     * 根据{@code groupId}或{@code groupMessage.groupID}更新最后一条消息
     *
     * @param groupId      会话id
     */
    public static void upsertLastMessageByGroupId(final MsgListBean groupMessage, final String groupId) {
        Logger.debug(logTag, "insertOrUpdateLastMessageByUidOrMsgId groupMessage=" + groupMessage + " groupID=" + groupId);
        if (groupMessage == null) {
            Logger.warn("TAG_DEBUG_IM", "insertOrUpdateLastMessage() groupMessage is null!", true);
            return;
        }

        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return;
        }

        final MsgList msgList = LastMessageDbUtil.toMsgList(groupMessage);
        if (msgList != null) {
            new SafeTransaction() {
                @Override
                public void executeSafely(Realm realm) {
                    Logger.debug(logTag, "insertOrUpdateLastMessageByUidOrMsgId msgList :" + groupMessage);
                    MsgList msg = realm.where(MsgList.class)
                            .equalTo("groupID", (StringUtils.isNotEmpty(groupId)) ? groupId : groupMessage.groupID)
                            .findFirst();
                    if (msg != null) {
                        msgList.setId(msg.getId());
                        realm.insertOrUpdate(msgList);
                        Logger.debug(logTag, "insertOrUpdateLastMessageByUidOrMsgId 更新 msgList :" + msgList);
                    } else {
                        Logger.debug(logTag, "insertOrUpdateLastMessageByUidOrMsgId 插入 msgList :" + msgList);
                        realm.copyToRealm(msgList);
                    }
                }
            }.execute(realm);
        }

        DBManager.close(realm);
    }

    /**
     * {@link MsgList} 转换为 {@link MsgListBean}
     */
    public static MsgListBean toGroupMessage(MsgList msgList) {
        if (msgList == null) {
            return null;
        }

        MsgListBean rs = new MsgListBean();
        rs.messageId = msgList.getMsgId();
        rs.groupID = msgList.getGroupID();
        rs.messageTitle = msgList.getMsgTitle();
        rs.messageContent = msgList.getMsgContent();
        rs.messageTalker = msgList.getMsgTalker();
        rs.messageTime = DateUtils2.formatDateTime(msgList.getMsgTime());
        rs.unreadCount = msgList.getMsgUnreadCount();
        rs.messageType = msgList.getMsgType();
        rs.messageTalkerUid = msgList.getMsgTalkerUid();
        rs.draft = msgList.getDraft();
        rs.messageStatus = msgList.getMsgStatus();
        rs.extraInfo = msgList.getMsgExtraInfo();

        return rs;
    }

    /**
     * 列表方式查询结果转换
     */
    public static List<MsgListBean> toGroupMessages(List<MsgList> msgLists) {
        if (msgLists == null || msgLists.isEmpty()) {
            return Collections.emptyList();
        }

        List<MsgListBean> groupMessages = new ArrayList<>();
        for (MsgList item : msgLists) {
            groupMessages.add(toGroupMessage(item));
        }

        return groupMessages;
    }

    /**
     * 更新根据groupId更新最后一条会话数据的id
     *
     * @param msgID    最后一条消息id
     * @param groupID  会话id
     */
    public static void updateLastMessageId(final String msgID, final String groupID) {
        Logger.debug(logTag, "updateLastMessageIdByUid msgID=" + msgID + " groupID=" + groupID);
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return;
        }

        new SafeTransaction() {
            @Override
            public void executeSafely(Realm r) {
                MsgList msgList = r.where(MsgList.class)
                        .equalTo("groupID", groupID)
                        .findFirst();
                if (msgList != null) {
                    msgList.setMsgId(msgID);
                }
            }
        }.execute(realm);

        DBManager.close(realm);
    }

    public static void updateUnreadCount(String groupId, int newCount) {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return;
        }

        new SafeTransaction() {
            @Override
            public void executeSafely(Realm r) {
                MsgList msgList = r.where(MsgList.class)
                        .equalTo("groupID", groupId)
                        .notEqualTo("msgUnreadCount", newCount)
                        .findFirst();
                if (msgList != null) {
                    msgList.setMsgUnreadCount(newCount);
                }
            }
        }.execute(realm);

        DBManager.close(realm);
    }
}
