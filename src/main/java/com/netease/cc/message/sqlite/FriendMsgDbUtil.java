/*
 * Provides static reads and writes on locally stored friend messages, friends and blacklist
 * entries in Realm, along with converters between the Realm entities (FriendMsg, FriendList,
 * FriendBlack) and the beans used elsewhere (TaskInfo, FriendBean, BlackBean). Most public methods
 * carry @CcDbOpt("queue-im") and only forward to FriendMsgDbUtil_Simplify, while the
 * package-private converters serve the SafeQuery and SafeTransaction subclasses in this package. A
 * few methods run an inline SafeQuery or SafeTransaction themselves; two of them open the account
 * Realm from DBManager and close it afterwards.
 */
package com.netease.cc.message.sqlite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import app.chat.ChatAdapterBean;
import app.gif.TaskInfo;
import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;

import com.netease.cc.activity.message.chat.model.BlackBean;
import com.netease.cc.activity.message.chat.model.StrangerBean;
import com.netease.cc.annotations.CcDbOpt;
import com.netease.cc.common.log.Logger;
import com.netease.cc.database.DBManager;
import com.netease.cc.database.account.FriendBlack;
import com.netease.cc.database.account.FriendList;
import com.netease.cc.database.account.FriendMsg;
import com.netease.cc.database.account.FriendMsgDao;
import com.netease.cc.database.util.safely.SafeQuery;
import com.netease.cc.database.util.safely.SafeTransaction;
import com.netease.cc.library.chat.ChatTextParser;
import com.netease.cc.library.chat.FriendUtil;
import com.netease.cc.message.chat.model.ChatMsg;
import com.netease.cc.services.global.chat.FriendBean;

import im.message.MsgListBean;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import view.state.PlaceholderMarker;

public class FriendMsgDbUtil {

    /**
     * Copies each BlackBean field into a new unmanaged FriendBlack; FriendMsgDbUtil$23 passes the
     * result to updateWithWhere.
     */
    static FriendBlack bean2FriendBlack(BlackBean bean) {
        FriendBlack entity = new FriendBlack();
        entity.setPortraitType(bean.getPortrait_type());
        entity.setPortraitUrl(bean.getPortrait_url());
        entity.setTime(bean.getTime());
        entity.setUid(bean.getUid());
        entity.setCuteid(bean.getCuteid());
        entity.setNick(bean.getNick());
        entity.setState(bean.getState());
        entity.setSignature(bean.getSignature());
        entity.setNote(bean.getNote());
        entity.setChatSettingFlag(bean.getChat_setting_flag());
        return entity;
    }

    @CcDbOpt("queue-im")
    public static void clearContactMsg(String uid) {
        FriendMsgDbUtil_Simplify.clearContactMsg(uid);
    }

    /**
     * Reverses friendMsg2Bean: TaskInfo.title becomes itemUuid, subtitle becomes rid, status
     * becomes the result code and description becomes the result reason. The id is not copied, and
     * null input returns null.
     */
    @Nullable
    private static FriendMsg bean2FriendMsg(TaskInfo taskInfo) {
        if (taskInfo == null) {
            return null;
        }

        FriendMsg friendMsg = new FriendMsg();
        friendMsg.setChatMsgId(taskInfo.chatMsgId);
        friendMsg.setMsg(taskInfo.msg);
        friendMsg.setMsgType(taskInfo.msgType);
        // The stored time is the millisecond value that DateUtils2 parses from the text; a null
        // time string leaves the field at its default.
        if (taskInfo.time != null) {
            friendMsg.setTime(DateUtils2.parseDateTimeMillis(taskInfo.time));
        }
        friendMsg.setMsgUuid(taskInfo.msgUuid);
        friendMsg.setItemUuid(taskInfo.title);
        friendMsg.setUid(taskInfo.uid);
        friendMsg.setRid(taskInfo.subtitle);
        friendMsg.setMsgState(taskInfo.msgState);
        friendMsg.setMsgResultCode(taskInfo.status);
        friendMsg.setMsgResultReason(taskInfo.description);
        return friendMsg;
    }

    @CcDbOpt("queue-im")
    public static void deleteAllBlack() {
        FriendMsgDbUtil_Simplify.deleteAllBlack();
    }

    @CcDbOpt("queue-im")
    public static int deleteFriendByUid(String uid) {
        return FriendMsgDbUtil_Simplify.deleteFriendByUid(uid);
    }

    /**
     * Deletes through a one-entry where map on itemUuid, removing the messages of that
     * conversation item, and returns whatever deleteFriendMsg returns.
     */
    public static int deleteFriendMsgByItemUuid(String uuid) {
        Map<String, String> whereMap = new ArrayMap<>(1);
        whereMap.put("itemUuid", uuid);
        return deleteFriendMsg(whereMap);
    }

    @CcDbOpt("queue-im")
    private static int deleteFriendMsg(final Map<String, String> whereMap) {
        return FriendMsgDbUtil_Simplify.deleteFriendMsg(whereMap);
    }

    /**
     * Deletes the messages matching both uid and time. A PlaceholderMarker is posted on the
     * default EventBus only when at least one row was removed, and a null or empty uid returns
     * before any database work.
     */
    public static void deleteUndoFriendMessage(String uid, String time) {
        if (StringUtils.isEmpty(uid)) {
            return;
        }
        Map<String, String> whereMap = new ArrayMap<>();
        whereMap.put("uid", uid);
        whereMap.put("time", time);
        if (deleteFriendMsg(whereMap) > 0) {
            EventBus.getDefault().post(new PlaceholderMarker());
        }
    }

    /**
     * Builds an unmanaged FriendList from a FriendBean. The three boolean flags are stored
     * inverted as ints, true as 0 and false as 1; for example, isBeFriendByGift true gives
     * giftFriend 0.
     */
    static FriendList friendBean2Entity(FriendBean bean) {
        FriendList entity = new FriendList();
        entity.setPortraitType(bean.getPortrait_type());
        entity.setPortraitUrl(bean.getPortrait_url());
        entity.setTime(bean.getTime());
        entity.setUid(bean.getUid());
        entity.setCuteid(bean.getCuteid());
        entity.setNick(bean.getNick());
        entity.setState(bean.getState());
        entity.setSignature(bean.getSignature());
        entity.setOnlineStateSetting(bean.getOnline_state_setting());
        entity.setOnlineState(bean.getOnline_state());
        entity.setNote(bean.getNote());
        entity.setChatSettingFlag(bean.getChat_setting_flag());
        entity.setJoinState(bean.isFirstChat ? 0 : 1);
        entity.setFollowFriend(bean.isBeFriendByFollow ? 0 : 1);
        entity.setGiftFriend(bean.isBeFriendByGift ? 0 : 1);
        entity.setSource(bean.getSource());

        return entity;
    }

    /**
     * Null or empty input yields Collections.emptyList. Entries that FriendUtil converts to null
     * are dropped, so the result can be shorter than the input.
     */
    static List<BlackBean> friendBlack2Beans(List<FriendBlack> friendLists) {
        if (friendLists == null || friendLists.isEmpty()) {
            return Collections.emptyList();
        }
        List<BlackBean> beans = new ArrayList<>();
        for (FriendBlack friendList : friendLists) {
            BlackBean bean = FriendUtil.friendBlack2Bean(friendList);
            if (bean != null) {
                beans.add(bean);
            }
        }
        return beans;
    }

    /**
     * Null entries are skipped instead of converted; null or empty input yields
     * Collections.emptyList.
     */
    static List<FriendBean> friendList2Beans(List<FriendList> friendLists) {
        if (friendLists == null || friendLists.isEmpty()) {
            return Collections.emptyList();
        }
        List<FriendBean> beans = new ArrayList<>();
        for (FriendList friendList : friendLists) {
            if (friendList == null) {
                continue;
            }
            beans.add(FriendUtil.friendList2Bean(friendList));
        }
        return beans;
    }

    /**
     * Never returns null: a null entity yields an empty TaskInfo. The TaskInfo fields carry other
     * data than their names, title holding itemUuid and subtitle holding rid, and the time is
     * formatted back to text by DateUtils2.
     */
    static TaskInfo friendMsg2Bean(FriendMsg friendMsg) {
        TaskInfo taskInfo = new TaskInfo();
        if (friendMsg == null) {
            return taskInfo;
        }

        taskInfo.id = friendMsg.getId();
        taskInfo.chatMsgId = friendMsg.getChatMsgId();
        taskInfo.msg = friendMsg.getMsg();
        taskInfo.msgType = friendMsg.getMsgType();
        taskInfo.time = DateUtils2.formatDateTime(friendMsg.getTime());
        taskInfo.msgUuid = friendMsg.getMsgUuid();
        taskInfo.title = friendMsg.getItemUuid();
        taskInfo.uid = friendMsg.getUid();
        taskInfo.subtitle = friendMsg.getRid();
        taskInfo.msgState = friendMsg.getMsgState();
        taskInfo.status = friendMsg.getMsgResultCode();
        taskInfo.description = friendMsg.getMsgResultReason();
        return taskInfo;
    }

    /**
     * The list must be non-null. The output has one TaskInfo per input entry, in the same order.
     */
    static List<TaskInfo> friendMsg2Beans(List<FriendMsg> friendMsgList) {
        List<TaskInfo> taskInfoList = new ArrayList<>();
        for (FriendMsg friendMsg : friendMsgList) {
            TaskInfo taskInfo = friendMsg2Bean(friendMsg);
            taskInfoList.add(taskInfo);
        }
        return taskInfoList;
    }

    @CcDbOpt("queue-im")
    public static boolean findFriendMessageByMsgUuid(final String uuid) {
        return FriendMsgDbUtil_Simplify.findFriendMessageByMsgUuid(uuid);
    }


    @CcDbOpt("queue-im")
    public static List<BlackBean> getAllBlack() {
        return FriendMsgDbUtil_Simplify.getAllBlack();
    }

    @CcDbOpt("queue-im")
    public static List<TaskInfo> getFriendMessage(int offset, int limit, String uid) {
        return FriendMsgDbUtil_Simplify.getFriendMessage(offset, limit, uid);
    }

    /**
     * Loads up to limit messages in which uid appears as uid or rid, newest first, optionally only
     * those older than timeStr. The method opens the account Realm itself, closes it after the
     * query, and returns an empty list when the Realm is unavailable or nothing matches.
     */
    public static List<TaskInfo> getFriendMessageByUid(@Nullable String timeStr, final int limit,
            final String uid) {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return Collections.emptyList();
        }

        // A null timeStr gives 0, which drops the time bound; a parsed value of 0 or less does the
        // same through the timestamp > 0 test.
        final long timestamp = (timeStr != null)
                ? DateUtils2.parseMillis(timeStr, "yyyy-MM-dd HH:mm:ss") : 0;
        List<TaskInfo> taskInfos = new SafeQuery<List<TaskInfo>>() {
            @Nullable
            @Override
            public List<TaskInfo> querySafely(@NonNull Realm realmInTx) {
                RealmResults<FriendMsg> entities;
                if (timestamp > 0) {
                    // beginGroup and endGroup keep the uid-or-rid test together, so lessThan on
                    // time applies to both alternatives rather than only to rid.
                    entities = realmInTx.where(FriendMsg.class)
                            .beginGroup()
                            .equalTo("uid", uid)
                            .or()
                            .equalTo("rid", uid)
                            .endGroup().lessThan("time", timestamp)
                            .sort("time", Sort.DESCENDING)
                            .limit(limit)
                            .findAll();
                } else {
                    entities = realmInTx.where(FriendMsg.class)
                            .beginGroup()
                            .equalTo("uid", uid)
                            .or()
                            .equalTo("rid", uid)
                            .endGroup()
                            .sort("time", Sort.DESCENDING)
                            .limit(limit)
                            .findAll();
                }
                // No rows gives null here, which is then passed through
                // CollectionUtils.nullToEmptyList before returning.
                return (entities != null && entities.size() > 0) ?
                        friendMsg2Beans(entities) : null;
            }
        }.execute(realm);

        // The rows were already converted into TaskInfo objects inside the query, so the returned
        // data is still readable once the Realm is closed.
        DBManager.close(realm);
        return CollectionUtils.nullToEmptyList(taskInfos);
    }

    @CcDbOpt("queue-im")
    public static List<TaskInfo> getFriendMessageTips(int offset, int limit, String uid, boolean isStranger) {
        return FriendMsgDbUtil_Simplify.getFriendMessageTips(offset,limit,uid,isStranger);
    }


    /**
     * Builds an unmanaged FriendMsg from a ChatMsg without storing it. The itemUuid comes from the
     * sender's first message-list entry of type 6, otherwise from the stored stranger record,
     * otherwise from a new lowercase random UUID.
     */
    @NotNull
    public static FriendMsg getFriendMsg(ChatMsg chatMsg) {
        String itemUuid;
        MsgListBean bean = MsgListDbUtil.getMessageFirst(chatMsg.uid, 6);
        if (bean != null) {
            itemUuid = bean.messageId;
        } else {
            StrangerBean senderStrangerBean = StrangerDbUtil.getStrangerByUid(chatMsg.uid);
            itemUuid = senderStrangerBean != null ? senderStrangerBean.getItemUuid() : UUID.randomUUID().toString()
                    .toLowerCase();
        }

        FriendMsg friendMsg = new FriendMsg();
        friendMsg.setChatMsgId(chatMsg.chatMsgId);
        friendMsg.setMsg(chatMsg.msg);
        friendMsg.setUid(chatMsg.uid);
        friendMsg.setRid(chatMsg.rUid);
        if (chatMsg.getTime() != null) {
            friendMsg.setTime(DateUtils2.parseDateTimeMillis(chatMsg.getTime()));
        }
        friendMsg.setMsgUuid(chatMsg.msgUUID);
        friendMsg.setItemUuid(itemUuid);
        friendMsg.setMsgType(0);
        // A read value of 1 maps to state 10007; any other value maps to 10006.
        friendMsg.setMsgState((chatMsg.read == 1) ? 10007 : 10006);

        friendMsg.setMsgResultCode(chatMsg.result);
        friendMsg.setMsgResultReason(chatMsg.reason);
        return friendMsg;
    }

    /**
     * For a uid on the blacklist, returns the BlackBean converted to a FriendBean, or null when no
     * BlackBean is found. The friend lookup is used only for uids not on the blacklist.
     */
    public static FriendBean getFriendOrBlack(String uid) {
        if (FriendUtil.containBlack(uid)) {
            BlackBean blackBean = FriendUtil.getBlackByUid(uid);
            if (blackBean != null) {
                return BlackBean.blackBean2FriendBean(blackBean);
            } else {
                return null;
            }
        }
        return FriendUtil.getFriendByUid(uid);
    }

    @Nullable
    @CcDbOpt("queue-im")
    public static TaskInfo getLastContactMessage(String contactUid) {
        return FriendMsgDbUtil_Simplify.getLastContactMessage(contactUid);
    }

    @Nullable
    @CcDbOpt("queue-im")
    public static TaskInfo getLastFriendMessage(String uid) {
        return FriendMsgDbUtil_Simplify.getLastFriendMessage(uid);
    }

    @CcDbOpt("queue-im")
    public static List<FriendBean> getFriends() {
        return FriendMsgDbUtil_Simplify.getFriends();
    }

    @CcDbOpt("queue-im")
    public static void insertBlack(int portraitType, String portraitUrl, String time, String uid, String
            cuteid, String nick, int state, String signature, String note, String source,
            int chatSettingFlag) {
        FriendMsgDbUtil_Simplify.insertBlack(portraitType,portraitUrl,time,uid,cuteid,nick,state,signature,note,source,chatSettingFlag);
    }

    @CcDbOpt("queue-im")
    public static TaskInfo insertFriendMessage(ChatMsg chatMsg) {
        return FriendMsgDbUtil_Simplify.insertFriendMessage(chatMsg);
    }

    @CcDbOpt("queue-im")
    public static void insertFriendMessage(FriendMsg friendMsg) {
        FriendMsgDbUtil_Simplify.insertFriendMessage(friendMsg);
    }

    @CcDbOpt("queue-im")
    public static boolean insertFriendMessage(TaskInfo taskInfo) {
        return FriendMsgDbUtil_Simplify.insertFriendMessage(taskInfo);
    }

    @CcDbOpt("queue-im")
    public static void insertInBlack(String uid) {
        FriendMsgDbUtil_Simplify.insertInBlack(uid);
    }

    /**
     * Gives the same result as findFriendMessageByMsgUuid: true when a message with this msgUuid
     * is stored.
     */
    public static boolean isFriendMsgExits(String msgUuid) {
        return findFriendMessageByMsgUuid(msgUuid);
    }

    /**
     * Sets the friend's joinState to 1 within one SafeTransaction, opening and closing the account
     * Realm around it. Nothing is written when the Realm is unavailable or no matching row exists.
     */
    public static void setFirstChat(String uid) {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return;
        }
        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realmInTx) {
                FriendList friendList = realmInTx.where(FriendList.class)
                        .equalTo("uid", uid)
                        .notEqualTo("joinState", 1)
                        .findFirst();

                if (friendList != null) {
                    friendList.setJoinState(1);
                }
            }
        }.execute(realm);

        DBManager.close(realm);
    }

    /**
     * Stores a received message on the caller's Realm unless a row with the same msgUuid exists;
     * in that case only the stored rid is updated from chatMsg.rUid. The Realm belongs to the
     * caller, and this method does not close it.
     */
    public static void insertOrNotByMsgId(Realm realm, final ChatMsg chatMsg) {
        if (realm == null) {
            return;
        }
        final FriendMsg entity = getFriendMsg(chatMsg);
        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realmInTx) {
                try {
                    RealmQuery<FriendMsg> query = realmInTx
                            .where(FriendMsg.class)
                            .equalTo("msgUuid", chatMsg.msgUUID);

                    // count and findFirst run on the same query inside one transaction, so the
                    // existence check and the following insert or update see the same data.
                    if (query.count() < 1) {
                        new FriendMsgDao().insertEntityWithAutoIncrementId(realmInTx, entity);
                    } else {
                        FriendMsg friendMsg = query.findFirst();
                        if (friendMsg != null) {
                            friendMsg.setRid(chatMsg.rUid);
                        }
                        Logger.info("TAG_DEBUG_IM", "Msg Id %s  已经存在，不插入, 更新uid %s", chatMsg.msgUUID, chatMsg.rUid);
                    }
                } catch (Exception e) {
                    // Exceptions are logged as warnings and swallowed, so a failed insert does not
                    // reach the caller.
                    Logger.warn("TAG_DEBUG_IM", "insertFriendMessage() chatMsg", e, true);
                }
            }
        }.execute(realm);
    }

    @CcDbOpt("queue-im")
    public static void insertOrNotByMsgId(ChatMsg chatMsg, String itemUuid) {
        FriendMsgDbUtil_Simplify.insertOrNotByMsgId(chatMsg, itemUuid);
    }

    /**
     * Builds a message-list entry of type 6 from a stranger record, with unreadCount 0, draft 0
     * and messageStatus -1. The content is reduced to a plain summary by ChatTextParser.
     */
    private static MsgListBean newLastGroupMessage(StrangerBean strangerBean) {
        MsgListBean bean = new MsgListBean();
        bean.messageId = strangerBean.getItemUuid();
        bean.messageTitle = strangerBean.getNick();
        bean.messageTalker = strangerBean.getNick();
        bean.groupID = strangerBean.getUid();
        bean.messageTime = strangerBean.getTime();
        bean.messageContent = ChatTextParser.toPlainSummary(strangerBean.getContent(),false);
        bean.messageTalkerUid = strangerBean.getMsgTalkerUid();
        bean.messageType = 6;
        bean.unreadCount = 0;
        bean.draft = 0;
        bean.messageStatus = -1;
        return bean;
    }

    @CcDbOpt("queue-im")
    public static void saveCurSendMessage(ChatAdapterBean bean, int loadingDrawable, String msgId) {
        FriendMsgDbUtil_Simplify.saveCurSendMessage(bean,loadingDrawable,msgId);
    }


    /**
     * Changes only a friend who is already known: if FriendUtil finds no bean for the uid, nothing
     * is written. Otherwise the flag is set on the bean and the whole bean is saved through
     * updateFriend.
     */
    public static void saveFriendCharSettingStateToDB(String uid, int chat_setting_flag) {
        FriendBean friendBean = FriendUtil.getFriendByUid(uid);
        if (friendBean != null) {
            friendBean.setChat_setting_flag(chat_setting_flag);
            updateFriend(friendBean);
        }
    }

    @CcDbOpt("queue-im")
    public static int removeBlack(String uid) {
        return FriendMsgDbUtil_Simplify.removeBlack(uid);
    }

    @CcDbOpt("queue-im")
    public static int removeInBlack(String uid) {
        return FriendMsgDbUtil_Simplify.removeInBlack(uid);
    }

    @CcDbOpt("queue-im")
    public static void resetMsgReason(String uuid) {
        FriendMsgDbUtil_Simplify.resetMsgReason(uuid);
    }

    @CcDbOpt("queue-im")
    public static void updateBlack(BlackBean bean) {
        FriendMsgDbUtil_Simplify.updateBlack(bean);
    }

    @CcDbOpt("queue-im")
    public static void updateFriend(FriendBean friend) {
        FriendMsgDbUtil_Simplify.updateFriend(friend);
    }

    @CcDbOpt("queue-im")
    public static void updateFriendMessage(String uuid, int messageState, @Nullable String content) {
        FriendMsgDbUtil_Simplify.updateFriendMessage(uuid,messageState,content);
    }

    @CcDbOpt("queue-im")
    public static void updateFriendMessageMSgIdAndReason(String msgId, String msgUuid, String sendErrorReason) {
        FriendMsgDbUtil_Simplify.updateFriendMessageMSgIdAndReason(msgId,msgUuid,sendErrorReason);
    }

    @CcDbOpt("queue-im")
    public static void updateFriendMessageState(String msgUuid, int sendState) {
        FriendMsgDbUtil_Simplify.updateFriendMessageState(msgUuid,sendState);
    }

    @CcDbOpt("queue-im")
    public static void updateFriendMessageState(String msgId, String msgUuid, int sendState) {
        FriendMsgDbUtil_Simplify.updateFriendMessageState(msgId, msgUuid, sendState);
    }

    @CcDbOpt("queue-im")
    public static void updateFriendMessageStateAndResult(String uuid, int messageState, String msgUuid, int resultCode, String reason) {
        FriendMsgDbUtil_Simplify.updateFriendMessageStateAndResult(uuid,messageState,msgUuid,resultCode,reason);
    }

    @CcDbOpt("queue-im")
    public static void updateMsgStatus(int state, List<String> msgUuids){
        FriendMsgDbUtil_Simplify.updateMsgStatus(state,msgUuids);
    }

    @CcDbOpt("queue-im")
    private static void insertOrUpdateFriend(@NonNull final Realm realm, FriendBean friend, boolean removeAll) {
        FriendMsgDbUtil_Simplify.insertOrUpdateFriend(realm, friend, removeAll);
    }

    @CcDbOpt("queue-im")
    public static void insertOrUpdateFriend(final FriendBean bean) {
        FriendMsgDbUtil_Simplify.insertOrUpdateFriend(bean);
    }

    @CcDbOpt("queue-im")
    public static void insertOrUpdateFriends(final List<FriendBean> list, final Map<String, FriendBean> removeUserMap) {
        FriendMsgDbUtil_Simplify.insertOrUpdateFriends(list,removeUserMap);
    }
}
