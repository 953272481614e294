package com.netease.cc.message.sqlite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.activity.message.IMDbUtil;
import com.netease.cc.activity.message.chat.model.StrangerBean;
import com.netease.cc.annotations.CcDbOpt;
import com.netease.cc.database.DBManager;
import com.netease.cc.database.account.FriendMsg;
import com.netease.cc.database.account.MsgList;
import com.netease.cc.database.util.safely.SafeQuery;
import com.netease.cc.database.util.safely.SafeTransaction;
import com.netease.cc.database.util.simplify.RealmOptSimplifier;
import com.netease.cc.library.chat.ChatTextParser;
import com.netease.cc.services.global.chat.FriendBean;

import app.ui.common.AppContext2;
import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

import im.UnreadStateManager;
import im.message.MsgCenterListBean;
import im.message.MsgListBean;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 会话列表(MsgList)数据库操作. One row per conversation: msgId is the conversation's item id,
 * groupID the peer uid (or the account id for type 15), msgType 6 a friend chat.
 */
public class MsgListDbUtil {

    private static final String QUEUE = "queue-im";
    private static final int TYPE_FRIEND = 6;
    private static final int TYPE_PUBLIC_ACCOUNT = 15;

    private interface RowUpdate {
        void update(MsgList row);
    }

    /**
     * A stranger conversation as a message-centre row of the given view type.
     */
    public static MsgCenterListBean asMessageListBean(@NonNull StrangerBean bean, int viewType) {
        MsgCenterListBean listBean = new MsgCenterListBean();
        listBean.viewType = viewType;
        listBean.messageId = bean.getItemUuid();
        listBean.groupID = bean.getUid();
        listBean.title = bean.getNote();
        listBean.content = bean.getContent();
        listBean.spannContent = ChatTextParser.buildShareText(AppContext2.getApplication(), bean.getContent(), false);
        listBean.count = bean.getUnreadCount();
        listBean.pUrl = bean.getPortrait_url();
        listBean.pType = bean.getPortrait_type();
        listBean.contentTime = DateUtils2.parseDateOrEpoch(bean.getTime(), "yyyy-MM-dd HH:mm:ss").getTime();
        listBean.messageTalkerUid = bean.getMsgTalkerUid();
        listBean.msgStatus = bean.getMsgStatus();
        return listBean;
    }

    /**
     * An empty friend conversation that keeps the list entry's id and time.
     */
    public static MsgListBean fakeEmptyFriendMsg(@NonNull FriendBean friend, String time, String messageId) {
        MsgListBean bean = new MsgListBean();
        bean.messageId = messageId;
        bean.groupID = friend.getUid();
        bean.messageTitle = friend.getNick();
        bean.messageTalker = friend.getNote();
        bean.messageContent = "";
        bean.messageTime = time;
        bean.messageType = TYPE_FRIEND;
        bean.unreadCount = 0;
        bean.draft = 0;
        return bean;
    }

    /** Recounts the unread conversations for the message tab. */
    public static void checkMessageCount() {
        UnreadStateManager.requestRefresh();
    }

    /** Recounts the unread sum that the message tab's red point shows. */
    public static void getUnreadMessageSumWithRedPoint() {
        UnreadStateManager.requestRefresh();
    }

    /** Leaving a chat marks its conversation read. */
    public static void onExitChatSession(String uid) {
        if (StringUtils.isNotEmpty(uid)) {
            IMDbUtil.updateMessageUnreadCount(uid, 0);
            checkMessageCount();
        }
    }

    @CcDbOpt(QUEUE)
    public static MsgListBean getSingleMessage(String uid) {
        return getMessageFirst(uid, TYPE_FRIEND);
    }

    @CcDbOpt(QUEUE)
    public static MsgListBean getLastMessageByFriendUid(String uid) {
        return getMessageFirst(uid, TYPE_FRIEND);
    }

    @CcDbOpt(QUEUE)
    public static MsgListBean getMessageFirst(final String groupId, final int msgType) {
        if (groupId == null) {
            return null;
        }
        return query(new SafeQuery<MsgListBean>() {
            @Override
            public MsgListBean querySafely(@NonNull Realm realm) {
                MsgList row = realm.where(MsgList.class)
                        .equalTo("groupID", groupId)
                        .equalTo("msgType", msgType)
                        .findFirst();
                return IMDbUtil.msgListToBean(row);
            }
        });
    }

    /**
     * All conversations, newest first; with a field name and value only the rows whose field
     * equals the value.
     */
    @CcDbOpt(QUEUE)
    public static List<MsgListBean> getMessageList(@Nullable final String field, @Nullable final String value) {
        List<MsgListBean> list = query(new SafeQuery<List<MsgListBean>>() {
            @Override
            public List<MsgListBean> querySafely(@NonNull Realm realm) {
                RealmQuery<MsgList> where = realm.where(MsgList.class);
                if (field != null && value != null) {
                    where = where.equalTo(field, value);
                }
                RealmResults<MsgList> rows = where.sort("msgTime", Sort.DESCENDING).findAll();
                return IMDbUtil.msgListToBean(rows);
            }
        });
        return list != null ? list : Collections.emptyList();
    }

    @CcDbOpt(QUEUE)
    public static void deleteMessageByMsgId(final String msgId) {
        transact(realm -> realm.where(MsgList.class).equalTo("msgId", msgId).findAll().deleteAllFromRealm());
    }

    @CcDbOpt(QUEUE)
    public static void deleteMessageByMsgUid(final String uid, final int msgType) {
        transact(realm -> realm.where(MsgList.class)
                .equalTo("groupID", uid)
                .equalTo("msgType", msgType)
                .findAll().deleteAllFromRealm());
    }

    /** Removes the conversations of public accounts that went offline. */
    @CcDbOpt(QUEUE)
    public static void deleteOfflineMsgList(final List<String> accountIds) {
        if (accountIds == null || accountIds.isEmpty()) {
            return;
        }
        transact(realm -> realm.where(MsgList.class)
                .equalTo("msgType", TYPE_PUBLIC_ACCOUNT)
                .in("msgId", accountIds.toArray(new String[0]))
                .findAll().deleteAllFromRealm());
    }

    /**
     * 保存会话最后一条消息. A negative unreadCount keeps the count that the conversation has.
     */
    @CcDbOpt(QUEUE)
    public static void saveLastMessage(String itemUuid, String talker, String title, String uid, String time,
                                       String talkerUid, String content, int msgType, int draft, int unreadCount) {
        MsgListBean bean = new MsgListBean();
        bean.messageId = itemUuid;
        bean.messageTalker = talker;
        bean.messageTitle = title;
        bean.groupID = uid;
        bean.messageTime = time;
        bean.messageTalkerUid = talkerUid;
        bean.messageContent = content;
        bean.messageType = msgType;
        bean.draft = draft;
        if (unreadCount < 0) {
            MsgListBean old = getMessageFirst(uid, msgType);
            bean.unreadCount = old != null ? old.unreadCount : 0;
        } else {
            bean.unreadCount = unreadCount;
        }
        IMDbUtil.insertOrUpdateLastMessageByUidOrMsgId(bean, uid);
        EventBus.getDefault().post(bean);
    }

    /** A withdrawn message leaves the friend's last remaining message as the preview. */
    @CcDbOpt(QUEUE)
    public static void undoFriendChatGatherMessage(final String uid) {
        if (uid == null) {
            return;
        }
        transact(realm -> {
            FriendMsg last = realm.where(FriendMsg.class).equalTo("uid", uid)
                    .sort("time", Sort.DESCENDING).findFirst();
            String content = last != null ? ChatTextParser.toPlainSummary(last.getMsg(), false) : "";
            for (MsgList row : realm.where(MsgList.class)
                    .equalTo("groupID", uid)
                    .equalTo("msgType", TYPE_FRIEND)
                    .findAll()) {
                row.setMsgContent(content);
            }
        });
        checkMessageCount();
    }

    /** The friend's chat was cleared: its conversation shows no content and nothing unread. */
    @CcDbOpt(QUEUE)
    public static void updateMsgListByFriendUid(String uid) {
        updateFriendRows("groupID", uid, row -> {
            row.setMsgContent("");
            row.setMsgUnreadCount(0);
        });
    }

    /** Previews whose last message came from this friend are emptied too. */
    @CcDbOpt(QUEUE)
    public static void updateMyMsgContentByFriendUid(String uid) {
        updateFriendRows("msgTalkerUid", uid, row -> row.setMsgContent(""));
    }

    @CcDbOpt(QUEUE)
    public static void updateMessageStatusByMsgId(final int msgStatus, final List<String> msgIds) {
        if (msgIds == null || msgIds.isEmpty()) {
            return;
        }
        transact(realm -> {
            for (MsgList row : realm.where(MsgList.class).in("msgId", msgIds.toArray(new String[0])).findAll()) {
                row.setMsgStatus(msgStatus);
            }
        });
    }

    @CcDbOpt(QUEUE)
    public static void updateUnreadCount(final String msgId, final int unreadCount) {
        transact(realm -> {
            for (MsgList row : realm.where(MsgList.class).equalTo("msgId", msgId).findAll()) {
                row.setMsgUnreadCount(unreadCount);
            }
        });
        checkMessageCount();
    }

    private static void updateFriendRows(final String field, final String uid, final RowUpdate update) {
        if (uid == null) {
            return;
        }
        transact(realm -> {
            for (MsgList row : realm.where(MsgList.class)
                    .equalTo(field, uid)
                    .equalTo("msgType", TYPE_FRIEND)
                    .findAll()) {
                update.update(row);
            }
        });
    }

    private interface RealmWork {
        void run(Realm realm);
    }

    private static void transact(final RealmWork work) {
        new RealmOptSimplifier<Integer>().executeOn(QUEUE, () -> {
            Realm realm = DBManager.getInstance().getAccountRealm();
            if (realm != null) {
                new SafeTransaction() {
                    @Override
                    public void executeSafely(@NonNull Realm r) {
                        work.run(r);
                    }
                }.execute(realm);
                DBManager.close(realm);
            }
            return 0;
        });
    }

    private static <T> T query(final SafeQuery<T> query) {
        return new RealmOptSimplifier<T>().queryOn(QUEUE, () -> {
            Realm realm = DBManager.getInstance().getAccountRealm();
            if (realm == null) {
                return null;
            }
            T result = query.execute(realm);
            DBManager.close(realm);
            return result;
        });
    }
}
