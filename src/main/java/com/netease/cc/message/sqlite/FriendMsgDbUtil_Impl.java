/*
 * Static helpers that move friend, blacklist and chat-message data between the account Realm and
 * the app's bean types. The entity-to-bean converters at the top are reused by the read methods.
 * Those methods open the account realm from DBManager, run a SafeQuery or SafeTransaction, close
 * the realm and turn a null result into an empty list. Writes to FriendMsg rows either go through
 * FriendMsgDao's auto-increment insert or modify managed rows inside a transaction, keyed by
 * msgUuid, chatMsgId, itemUuid, uid or rid. Inserting a new friend also turns any stranger record
 * for that uid into a conversation-list entry and posts it on EventBus. Methods that take a Realm
 * argument leave opening and closing it to the caller.
 */
package com.netease.cc.message.sqlite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import app.gif.TaskInfo;

import com.netease.cc.activity.message.IMDbUtil;
import com.netease.cc.activity.message.chat.model.BlackBean;
import com.netease.cc.activity.message.chat.model.StrangerBean;
import com.netease.cc.common.log.Logger;
import com.netease.cc.database.DBManager;
import com.netease.cc.database.account.FriendBlack;
import com.netease.cc.database.account.FriendBlackDao;
import com.netease.cc.database.account.FriendList;
import com.netease.cc.database.account.FriendListDao;
import com.netease.cc.database.account.FriendMsg;
import com.netease.cc.database.account.FriendMsgDao;
import com.netease.cc.database.account.InBlacklist;
import com.netease.cc.database.account.InBlacklistDao;
import com.netease.cc.database.util.safely.SafeQuery;
import com.netease.cc.database.util.safely.SafeTransaction;
import com.netease.cc.library.chat.FriendUtil;
import com.netease.cc.library.chat.ChatTextParser;
import com.netease.cc.message.chat.model.ChatMsg;
import com.netease.cc.services.global.chat.FriendBean;
import com.netease.cc.share.MobileShareFlyBean;

import app.ui.common.StringUtils;
import app.ui.common.DateUtils2;

import app.chat.ChatAdapterBean;
import im.message.MsgListBean;
import view.state.PlaceholderMarker;
import app.util6.CollectionUtils;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Realm 数据库辅助类
 */
public class FriendMsgDbUtil_Impl {
    /**
     * 用户信息的转换
     */
    public static List<FriendBean> friendList2Beans(List<FriendList> friendBeans) {
        // A null or empty input returns the shared immutable empty list, so callers must not add
        // to the result; null entries inside a non-empty list are skipped rather than converted.
        if (friendBeans == null || friendBeans.isEmpty()) {
            return Collections.emptyList();
        }
        List<FriendBean> results = new ArrayList();
        for (FriendList bean : friendBeans) {
            if (bean == null) {
                continue;
            }
            results.add(FriendUtil.friendList2Bean(bean));
        }
        return results;
    }

    /**
     * 用户信息的转换
     */
    public static FriendList friendBean2Entity(FriendBean bean) {
        // Builds a fresh unmanaged entity that updateWithWhere or realm.insert consumes. The
        // boolean flags are stored inverted as ints: true becomes 0 and false becomes 1. For
        // example, isFirstChat true gives joinState 0, which setFirstChat later changes to 1.
        FriendList list = new FriendList();
        list.setPortraitType(bean.getPortrait_type());
        list.setPortraitUrl(bean.getPortrait_url());
        list.setTime(bean.getTime());
        list.setUid(bean.getUid());
        list.setCuteid(bean.getCuteid());
        list.setNick(bean.getNick());
        list.setState(bean.getState());
        list.setSignature(bean.getSignature());
        list.setOnlineStateSetting(bean.getOnline_state_setting());
        list.setOnlineState(bean.getOnline_state());
        list.setNote(bean.getNote());
        list.setChatSettingFlag(bean.getChat_setting_flag());
        list.setJoinState(bean.isFirstChat ? 0 : 1);
        // The follow and gift flags use the same inversion as joinState, so a friend made by
        // following is stored with followFriend 0.
        list.setFollowFriend(bean.isBeFriendByFollow ? 0 : 1);
        list.setGiftFriend(bean.isBeFriendByGift ? 0 : 1);
        list.setSource(bean.getSource());
        return list;
    }

    /**
     * 用户信息的转换
     */
    public static FriendBlack bean2FriendBlack(BlackBean bean) {
        // Copies the profile fields that updateBlack applies to the row matched by uid.
        FriendBlack blackBean = new FriendBlack();
        blackBean.setPortraitType(bean.getPortrait_type());
        blackBean.setPortraitUrl(bean.getPortrait_url());
        blackBean.setTime(bean.getTime());
        blackBean.setUid(bean.getUid());
        blackBean.setCuteid(bean.getCuteid());
        blackBean.setNick(bean.getNick());
        blackBean.setState(bean.getState());
        blackBean.setSignature(bean.getSignature());
        blackBean.setNote(bean.getNote());
        blackBean.setChatSettingFlag(bean.getChat_setting_flag());
        return blackBean;
    }

    /**
     * 黑名单信息的转换
     */
    public static List<BlackBean> friendBlack2Beans(List<FriendBlack> friendBeans) {
        // Each entry goes through FriendUtil.friendBlack2Bean and only non-null results are kept,
        // so the output may be shorter than the input; null or empty input yields the immutable
        // empty list.
        if (friendBeans == null || friendBeans.isEmpty()) {
            return Collections.emptyList();
        }
        List<BlackBean> results = new ArrayList();
        for (FriendBlack bean : friendBeans) {
            BlackBean blackBean = FriendUtil.friendBlack2Bean(bean);
            if (blackBean != null) {
                results.add(blackBean);
            }
        }
        return results;
    }

    /**
     * bean转数据库实体类
     */
    public static FriendMsg bean2FriendMsg(TaskInfo taskInfo) {

        // Returns null for null input instead of an empty entity. The id is not copied, because
        // rows get their id from the auto-increment insert.
        if (taskInfo == null) {
            return null;
        }

        FriendMsg friendMsg = new FriendMsg();

        friendMsg.setChatMsgId(taskInfo.chatMsgId);
        friendMsg.setMsg(taskInfo.msg);
        friendMsg.setMsgType(taskInfo.msgType);
        // Time is stored as epoch milliseconds; when the text time is null the entity keeps its
        // default time value.
        if (taskInfo.time != null) {
            long time = DateUtils2.parseDateTimeMillis(taskInfo.time);
            friendMsg.setTime(time);
        }

        friendMsg.setMsgUuid(taskInfo.msgUuid);
        // TaskInfo reuses generic fields for message columns: title carries itemUuid, subtitle
        // carries rid, status the result code and description the result reason. friendMsg2Bean
        // maps them back the same way.
        friendMsg.setItemUuid(taskInfo.title);
        friendMsg.setUid(taskInfo.uid);
        friendMsg.setRid(taskInfo.subtitle);
        friendMsg.setMsgState(taskInfo.msgState);
        friendMsg.setMsgResultCode(taskInfo.status);
        friendMsg.setMsgResultReason(taskInfo.description);

        return friendMsg;
    }

    /**
     * 数据库实体类的转换
     */
    public static TaskInfo friendMsg2Bean(FriendMsg friendMsg) {
        // Unlike bean2FriendMsg, a null entity yields an empty TaskInfo rather than null, so
        // callers always get an object back.
        TaskInfo taskInfo = new TaskInfo();

        if (friendMsg == null) {
            return taskInfo;
        }
        taskInfo.id = friendMsg.getId();
        taskInfo.chatMsgId = friendMsg.getChatMsgId();
        taskInfo.msg = friendMsg.getMsg();
        taskInfo.msgType = friendMsg.getMsgType();
        // Time goes back from milliseconds to the formatted text form that bean2FriendMsg parses.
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
     * 数据库实体类的转换
     */
    public static List<TaskInfo> friendMsg2Beans(List<FriendMsg> friendMsgs) {
        // Converts element by element in the given order, so the descending sort of the calling
        // queries is kept; a null element becomes an empty TaskInfo.
        List<TaskInfo> result = new ArrayList<>();

        for (FriendMsg friendMsg : friendMsgs) {
            result.add(friendMsg2Bean(friendMsg));
        }

        return result;
    }

    /**
     * 根据ItemUuid获取消息
     */
    public static List<TaskInfo> getFriendMessage(final int offset, final int size, final String itemUuid) {

        // Each query method opens the account realm here and closes it after the SafeQuery; a null
        // realm returns an empty list without querying.
        Realm realm = DBManager.getInstance().getAccountRealm();

        if (realm == null) {
            return Collections.emptyList();
        }

        List<TaskInfo> result = new SafeQuery<List<TaskInfo>>() {

            @Override
            public List<TaskInfo> querySafely(@NonNull Realm realm) {

                // Sorts newest first by time, with id as a tie-break, so messages sharing a
                // timestamp keep a stable order across pages.
                RealmResults<FriendMsg> messages = realm.where(FriendMsg.class).equalTo("itemUuid", itemUuid)
                        .sort("time", Sort.DESCENDING, "id", Sort.DESCENDING).findAll();

                List<TaskInfo> taskInfoList = null;

                // Pages by position. With 25 rows, offset 20 and size 10, end = min(30, 25) = 25
                // and rows 20 to 24 are returned. An offset of 25 or more leaves the list null,
                // which nullToEmptyList turns into an empty list.
                if (messages != null && messages.size() > offset) {
                    int end = Math.min(offset + size, messages.size());
                    // The rows are converted inside the query while the realm is still open,
                    // because managed Realm objects cannot be read after DBManager.close.
                    taskInfoList = friendMsg2Beans(messages.subList(offset, end));
                }

                return taskInfoList;
            }
        }.execute(realm);

        DBManager.close(realm);

        return CollectionUtils.nullToEmptyList(result);
    }

    /**
     * 根据时间获取消息
     */
    public static List<TaskInfo> getFriendMessageByUid(@Nullable final String first, final int size, final String uid) {

        Realm realm = DBManager.getInstance().getAccountRealm();

        if (realm == null) {
            return Collections.emptyList();
        }

        // The cursor is a formatted time in the given pattern. A null cursor gives 0, which
        // selects the newest page without a time bound.
        long firstTime = first != null ? DateUtils2.parseMillis(first, "yyyy-MM-dd HH:mm:ss") : 0L;

        List<TaskInfo> result = new SafeQuery<List<TaskInfo>>() {

            @Override
            public List<TaskInfo> querySafely(@NonNull Realm realm) {

                RealmResults<FriendMsg> msgs = null;

                // Matches both directions of the conversation (uid or rid equal to the peer) that
                // are strictly older than the cursor, newest first and capped at size rows. For
                // example, size 20 with a cursor returns up to 20 messages sent before it.
                if (firstTime > 0) {
                    msgs = realm.where(FriendMsg.class).beginGroup().equalTo("uid", uid).or()
                            .equalTo("rid", uid).endGroup().lessThan("time", firstTime)
                            .sort("time", Sort.DESCENDING).limit(size).findAll();
                } else {
                    msgs = realm.where(FriendMsg.class).beginGroup().equalTo("uid", uid).or()
                            .equalTo("rid", uid).endGroup()
                            .sort("time", Sort.DESCENDING).limit(size).findAll();
                }

                // An empty result becomes null here and then an empty list on return.
                List<TaskInfo> taskInfoList = msgs != null && msgs.size() > 0 ? friendMsg2Beans(msgs) : null;

                return taskInfoList;
            }
        }.execute(realm);

        DBManager.close(realm);

        return CollectionUtils.nullToEmptyList(result);
    }

    /**
     * 获取提示消息
     */
    public static List<TaskInfo> getFriendMessageTips(final int offset, final int size,
                                                      final String uid, final boolean isStranger) {

        Realm realm = DBManager.getInstance().getAccountRealm();

        if (realm == null) {
            return Collections.emptyList();
        }

        List<TaskInfo> result = new SafeQuery<List<TaskInfo>>() {

            @Override
            public List<TaskInfo> querySafely(@NonNull Realm realm) {

                // Lists only rows with msgType 18 whose rid is the given uid and whose
                // isStrangerMsg flag matches. Paging uses the same offset and end rule as
                // getFriendMessage.
                RealmResults<FriendMsg> messages = realm.where(FriendMsg.class)
                        .equalTo("msgType", 18)
                        .equalTo("rid", uid).equalTo("isStrangerMsg", isStranger)
                        .sort("time", Sort.DESCENDING, "id", Sort.DESCENDING).findAll();

                List<TaskInfo> taskInfoList = null;

                if (messages != null && messages.size() > offset) {
                    int end = Math.min(offset + size, messages.size());
                    taskInfoList = friendMsg2Beans(messages.subList(offset, end));
                }

                return taskInfoList;
            }
        }.execute(realm);

        DBManager.close(realm);

        return CollectionUtils.nullToEmptyList(result);
    }

    /**
     * 获取表中的所有好友信息
     */
    public static List<FriendBean> getFriends() {

        Realm realm = DBManager.getInstance().getAccountRealm();

        if (realm == null) {
            return Collections.emptyList();
        }

        List<FriendBean> friendBeanList = new SafeQuery<List<FriendBean>>() {

            @Override
            public List<FriendBean> querySafely(@NonNull Realm realm) {

                // The whole FriendList table is loaded unordered and converted while the realm is
                // open.
                RealmResults<FriendList> friends = realm.where(FriendList.class).findAll();

                return friendList2Beans(friends);
            }
        }.execute(realm);

        DBManager.close(realm);

        return CollectionUtils.nullToEmptyList(friendBeanList);
    }

    /**
     * 插入或跟新单条好友信息
     */
    public static void insertOrUpdateFriend(final FriendBean friendBean) {

        // Looks up by uid first to choose between updating the existing row and inserting a new
        // one; the looked-up object is only tested for null.
        Realm realm = DBManager.getInstance().getAccountRealm();

        if (realm == null) {
            return;
        }

        FriendList list = new SafeQuery<FriendList>() {

            @Override
            public FriendList querySafely(@NonNull Realm realm) {

                FriendList friendItem = realm.where(FriendList.class).equalTo("uid", friendBean.getUid()).findFirst();

                return friendItem;
            }
        }.execute(realm);

        // For an existing friend, the row matched by uid is overwritten through
        // FriendListDao.updateWithWhere with a freshly converted entity.
        if (list != null) {
            new SafeTransaction() {

                @Override
                public void executeSafely(Realm realm) {

                    RealmQuery<FriendList> query = realm.where(FriendList.class).equalTo("uid", friendBean.getUid());

                    new FriendListDao().updateWithWhere(realm, friendBean2Entity(friendBean), query);
                }

            }.execute(realm);
        } else {
            final FriendList friendList = friendBean2Entity(friendBean);
            new SafeTransaction() {

                @Override
                public void executeSafely(Realm realm) {

                    //如果非首次聊天为非0，首次聊天需要置为0
                    friendList.setJoinState(friendBean.isFirstChat ? 0 : 1);

                    realm.insert(friendList);
                }

            }.execute(realm);

            // If the new friend was a stranger, the stranger record is removed and a
            // conversation-list entry is built from it. The entry is stored through
            // IMDbUtil.insertOrUpdateLastMessageByUidOrMsgId and posted on EventBus for
            // subscribers.
            StrangerBean strangerBean = StrangerDbUtil.getStrangerByUid(friendBean.getUid());

            if (strangerBean != null) {
                StrangerDbUtil.deleteStrangeByItemUid(friendBean.getUid());
                MsgListBean lastMsgBean = newLastGroupMessage(strangerBean);
                IMDbUtil.insertOrUpdateLastMessageByUidOrMsgId(lastMsgBean, null);
                EventBus.getDefault().post(lastMsgBean);
            }
        }

        // The realm is closed only after the stranger hand-over, which makes its own database
        // calls.
        DBManager.close(realm);
    }

    /**
     * 陌生人变成好友之后，生成一条好友到陌生人的消息列表记录
     */
    public static MsgListBean newLastGroupMessage(StrangerBean strangerBean) {
        // messageType 6 is the type getFriendMsg looks up through MsgListDbUtil.getMessageFirst, so
        // later messages join this conversation. The new entry starts with 0 unread and no draft.
        MsgListBean msgListBean = new MsgListBean();
        // messageId keeps the stranger's itemUuid, and getFriendMsg copies messageId into new
        // messages. As a result, earlier stranger messages and new ones share one itemUuid that
        // getFriendMessage can page over.
        msgListBean.messageId = strangerBean.getItemUuid();
        // Talker and title both use the nickname, while groupID holds the peer uid.
        msgListBean.messageTalker = strangerBean.getNick();
        msgListBean.messageTitle = strangerBean.getNick();
        msgListBean.groupID = strangerBean.getUid();
        msgListBean.messageTime = strangerBean.getTime();
        // ChatTextParser reduces the stored content to a plain-text summary.
        msgListBean.messageContent = ChatTextParser.toPlainSummary(strangerBean.getContent(), false);
        msgListBean.messageTalkerUid = strangerBean.getMsgTalkerUid();
        msgListBean.messageType = 6;
        msgListBean.unreadCount = 0;
        msgListBean.draft = 0;
        return msgListBean;
    }

    /**
     * 插入更新黑名单表
     */
    public static void insertBlack(final int portraitType, final String portraitUrl, final String time,
                                   final String uid, final String cuteid, final String nick,
                                   final int state, final String signature, final String note, final String real_relation, final int chat_setting_flag) {

        Realm realm = DBManager.getInstance().getAccountRealm();

        if (realm == null) {
            return;
        }

        // The entity is built outside the transaction from the separate arguments, including
        // realRelation, which bean2FriendBlack does not set.
        final FriendBlack blackBean = new FriendBlack();

        blackBean.setPortraitType(portraitType);
        blackBean.setPortraitUrl(portraitUrl);
        blackBean.setUid(uid);
        blackBean.setCuteid(cuteid);
        blackBean.setNick(nick);
        blackBean.setState(state);
        blackBean.setSignature(signature);
        blackBean.setNote(note);
        blackBean.setTime(time);
        blackBean.setRealRelation(real_relation);
        blackBean.setChatSettingFlag(chat_setting_flag);

        new SafeTransaction() {

            @Override
            public void executeSafely(Realm realm) {

                // Writes a new row with realm.insert; changing an existing entry by uid goes
                // through updateBlack instead.
                realm.insert(blackBean);

            }

        }.execute(realm);

        DBManager.close(realm);

    }

    /**
     * 获取表中的所有黑名单
     */
    public static List<BlackBean> getAllBlack() {

        Realm realm = DBManager.getInstance().getAccountRealm();

        if (realm == null) {
            return Collections.emptyList();
        }

        List<BlackBean> result = new SafeQuery<List<BlackBean>>() {

            @Override
            public List<BlackBean> querySafely(@NonNull Realm realm) {

                // All FriendBlack rows are converted while the realm is open; friendBlack2Beans
                // drops rows whose conversion returns null.
                RealmResults<FriendBlack> friends = realm.where(FriendBlack.class).findAll();

                return friendBlack2Beans(friends);
            }
        }.execute(realm);

        DBManager.close(realm);

        return CollectionUtils.nullToEmptyList(result);
    }

    /**
     * 更新某一条黑名单
     */
    public static void updateBlack(final BlackBean blackBean) {

        Realm realm = DBManager.getInstance().getAccountRealm();

        if (realm == null) {
            return;
        }

        new SafeTransaction() {

            @Override
            public void executeSafely(Realm realm) {

                // The query selects rows by the bean's uid, and FriendBlackDao.updateWithWhere
                // applies the converted entity to them.
                RealmQuery<FriendBlack> query = realm.where(FriendBlack.class).equalTo("uid", blackBean.getUid());

                new FriendBlackDao().updateWithWhere(realm, bean2FriendBlack(blackBean), query);
            }

        }.execute(realm);

        DBManager.close(realm);
    }

    /**
     * 更新某一条好友
     */
    public static void updateFriend(final FriendBean friendBean) {

        Realm realm = DBManager.getInstance().getAccountRealm();

        if (realm == null) {
            return;
        }

        // Counts rows by uid first. Unlike insertOrUpdateFriend, this method never inserts, so
        // updating a uid that is not stored does nothing.
        Long num = new SafeQuery<Long>() {
            @Override
            public Long querySafely(@NonNull Realm realm) {
                return realm.where(FriendList.class).equalTo("uid", friendBean.getUid()).count();
            }
        }.execute(realm);

        if (num != null && num > 0) {
            new SafeTransaction() {
                @Override
                public void executeSafely(Realm realm) {
                    RealmQuery<FriendList> query = realm.where(FriendList.class).equalTo("uid", friendBean.getUid());
                    new FriendListDao().updateWithWhere(realm, friendBean2Entity(friendBean), query);
                }
            }.execute(realm);
        }

        DBManager.close(realm);
    }

    /**
     * 插入数据到黑名单表
     */
    public static void insertInBlack(String uid) {
        // A null uid is logged and ignored before any realm is opened.
        if (uid == null) {
            Logger.warn("TAG_DEBUG_IM", "insertInBlack() uid is null!", true);
            return;
        }
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return;
        }
        // InBlacklist rows hold only the uid. They are a separate table from the FriendBlack
        // profile rows that removeBlack deletes.
        final InBlacklist inBlacklist = new InBlacklist();
        inBlacklist.setInBlacklistUid(uid);
        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                realm.insert(inBlacklist);
            }
        }.execute(realm);

        DBManager.close(realm);
    }

    /**
     * 从黑名单表中删除指定数据
     */
    public static int removeInBlack(String uid) {

        // Returns how many rows InBlacklistDao.deleteWithWhere reports. It is 0 when there is no
        // realm, the uid is null or the delete throws.
        int result = 0;

        Realm realm = DBManager.getInstance().getAccountRealm();

        if (realm == null || uid == null) {
            DBManager.close(realm);
            return result;
        }

        // beginTransaction and commitTransaction are called directly here, which lets the delete
        // count be kept in a local and returned.
        try {
            RealmQuery<InBlacklist> query = realm.where(InBlacklist.class).equalTo("inBlacklistUid", uid);
            realm.beginTransaction();
            result = new InBlacklistDao().deleteWithWhere(query);
            realm.commitTransaction();
        } catch (Exception ex) {
            Logger.warn("DB_REALM", "removeInBlack:" + uid + " exception!" + ex);
        }
        DBManager.close(realm);
        return result;
    }

    /**
     * 从黑名单表中删除指定数据
     */
    public static int removeBlack(String uid) {

        // Same contract as removeInBlack, but for FriendBlack rows: the result is the deleted-row
        // count, and 0 for a null uid, no realm or an exception.
        int result = 0;
        if (uid == null) {
            Logger.warn("TAG_DEBUG_IM", "removeBlack() uid is null!", true);
            return result;
        }
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return result;
        }

        try {
            RealmQuery<FriendBlack> query = realm.where(FriendBlack.class).equalTo("uid", uid);

            realm.beginTransaction();
            result = new FriendBlackDao().deleteWithWhere(query);
            realm.commitTransaction();
        } catch (Exception ex) {
            Logger.warn("DB_REALM", "removeBlack:" + uid + " exception!" + ex);
        }

        DBManager.close(realm);

        return result;
    }

    /**
     * Deletes the FriendList rows matching uid and returns the count from FriendListDao, or 0 when
     * no realm is available or the delete throws.
     */
    public static int deleteFriendByUid(String uid) {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return 0;
        }
        int result = 0;
        try {
            RealmQuery<FriendList> query = realm.where(FriendList.class).equalTo("uid", uid);
            realm.beginTransaction();
            result = new FriendListDao().deleteWithWhere(query);
            realm.commitTransaction();
        } catch (Exception ex) {
            Logger.warn("DB_REALM", "deleteFriendByUid:" + uid + " exception!" + ex);
        }
        DBManager.close(realm);

        return result;
    }

    /**
     * 按条件删除数据
     */
    public static int deleteFriendMsg(Map<String, String> params) {

        int result = 0;

        Realm realm = DBManager.getInstance().getAccountRealm();

        if (realm == null) {
            return 0;
        }

        try {
            // All entries are combined with AND on one query. With null or empty params the query
            // has no condition, so every FriendMsg row is deleted.
            RealmQuery<FriendMsg> query = realm.where(FriendMsg.class);

            if (params != null && params.size() > 0) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // The row keeps its time in milliseconds: a formatted time is matched as the
                    // number it stands for.
                    query = "time".equals(entry.getKey())
                            ? query.equalTo("time", DateUtils2.parseDateTimeMillis(entry.getValue()))
                            : query.equalTo(entry.getKey(), entry.getValue());
                }
            }

            realm.beginTransaction();

            result = new FriendMsgDao().deleteWithWhere(query);

            realm.commitTransaction();

        } catch (Exception ex) {
            Logger.warn("DB_REALM", "deleteFriendMsg:" + params + " exception!" + ex);
            // Cancelling a still-open transaction rolls back a partial delete before the realm is
            // closed below.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }

        DBManager.close(realm);

        return result;
    }

    /**
     * 按 itemUuid 删除数据
     */
    public static int deleteFriendMsgByItemUuid(String itemUuid) {
        // Deletes every message of one conversation by its itemUuid and returns the count from
        // deleteFriendMsg.
        Map<String, String> params = new ArrayMap<>(1);
        params.put("itemUuid", itemUuid);
        return deleteFriendMsg(params);
    }


    /**
     * 删除撤回消息，同步数据库和视图
     */
    public static void deleteUndoFriendMessage(String uid, String time) {
        // An empty uid returns before any delete is attempted.
        if (StringUtils.isEmpty(uid)) {
            return;
        }
        // Matches the withdrawn message by sender uid and formatted time, which deleteFriendMsg
        // converts to milliseconds. The PlaceholderMarker event is posted only when at least one
        // row was removed.
        Map<String, String> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("time", time);
        if (deleteFriendMsg(params) > 0) {
            EventBus.getDefault().post(new PlaceholderMarker());
        }
    }

    /**
     * 获取 uid 发送的最新一条消息
     */
    public static TaskInfo getLastFriendMessage(final String uid) {

        Realm realm = DBManager.getInstance().getAccountRealm();

        if (realm == null) {
            return null;
        }

        TaskInfo result = new SafeQuery<TaskInfo>() {

            @Override
            public TaskInfo querySafely(@NonNull Realm realm) {

                // Only rows whose uid equals the argument are considered, newest by time;
                // getLastContactMessage also considers rid.
                FriendMsg friendMsg = realm.where(FriendMsg.class).equalTo("uid", uid).sort("time", Sort.DESCENDING).findFirst();

                return friendMsg != null ? friendMsg2Bean(friendMsg) : null;
            }
        }.execute(realm);

        DBManager.close(realm);

        return result;
    }

    /**
     * 获取与 uid 相关的最新一条消息
     */
    public static TaskInfo getLastContactMessage(final String uid) {

        Realm realm = DBManager.getInstance().getAccountRealm();

        if (realm == null) {
            return null;
        }

        TaskInfo msg = new SafeQuery<TaskInfo>() {

            @Override
            public TaskInfo querySafely(@NonNull Realm realm) {
                TaskInfo info = null;

                // Either column may hold the peer, so this returns the newest message in either
                // direction. It returns null when none exists or the realm is unavailable.
                FriendMsg friendMsg = realm.where(FriendMsg.class).equalTo("uid", uid).or().equalTo("rid", uid)
                        .sort("time", Sort.DESCENDING).findFirst();

                if (friendMsg != null) {
                    info = friendMsg2Bean(friendMsg);
                }
                return info;
            }


        }.execute(realm);

        DBManager.close(realm);

        return msg;
    }

    /**
     * 将聊天bean 实例转换成与数据库对应的bean
     */
    public static FriendMsg getFriendMsg(ChatMsg msg) {
        // The conversation id is chosen in this order: a conversation-list entry of type 6 for the
        // sender gives its messageId, else the stranger record gives its itemUuid, else a new
        // lowercase random UUID is made. So a first message from an unknown sender starts a new
        // conversation id.
        MsgListBean msgListBean = MsgListDbUtil.getMessageFirst(msg.uid, 6);
        String itemUuid = "";

        if (msgListBean != null) {
            itemUuid = msgListBean.messageId;
        } else {
            StrangerBean strangerBean = StrangerDbUtil.getStrangerByUid(msg.uid);

            if (strangerBean != null) {
                itemUuid = strangerBean.getItemUuid();
            } else {
                itemUuid = UUID.randomUUID().toString().toLowerCase();
            }
        }


        FriendMsg entity = new FriendMsg();

        entity.setChatMsgId(msg.chatMsgId);
        entity.setMsg(msg.msg);
        entity.setUid(msg.uid);
        entity.setRid(msg.rUid);
        // Time stays at the entity default when the chat message carries no time.
        if (msg.getTime() != null) {
            long tt = DateUtils2.parseDateTimeMillis(msg.getTime());
            entity.setTime(tt);
        }
        entity.setMsgUuid(msg.msgUUID);
        entity.setItemUuid(itemUuid);
        entity.setMsgType(0);
        // read equal to 1 selects state 10007; every other read value, including 0, selects 10006.
        entity.setMsgState(msg.read == 1 ? 10007 : 10006);
        entity.setMsgResultCode(msg.result);
        entity.setMsgResultReason(msg.reason);

        return entity;
    }

    /**
     * 插入好友消息
     */
    public static void insertFriendMessage(FriendMsg friendMsg) {

        Realm realm = DBManager.getInstance().getAccountRealm();

        if (realm == null) {
            return;
        }

        new SafeTransaction() {

            @Override
            public void executeSafely(Realm realm) {

                // DAO exceptions are caught and logged inside the transaction body, so an insert
                // failure does not reach the caller.
                try {
                    FriendMsgDao dbDao = new FriendMsgDao();
                    dbDao.insertEntityWithAutoIncrementId(realm, friendMsg);
                } catch (Exception ex) {
                    Logger.error("TAG_DEBUG_IM", "insertFriendMessage() chatMsg", ex, true);
                }
            }

        }.execute(realm);

        DBManager.close(realm);
    }

    /**
     * 将传入的聊天bean的实例存储到消息数据库中
     *
     * @return 由该消息转换得到的bean，可以显示在聊天视图中
     */
    public static TaskInfo insertFriendMessage(final ChatMsg chatMsg) {

        // The entity and the returned TaskInfo are built before the realm is opened. The TaskInfo
        // is therefore returned even when no realm is available or the insert fails, and its id is
        // read before insertEntityWithAutoIncrementId runs.
        FriendMsg friendMsg = getFriendMsg(chatMsg);

        final TaskInfo taskInfo = friendMsg2Bean(friendMsg);

        Realm realm = DBManager.getInstance().getAccountRealm();

        if (realm == null) {
            return taskInfo;
        }

        new SafeTransaction() {

            @Override
            public void executeSafely(Realm realm) {

                try {
                    FriendMsgDao dbDao = new FriendMsgDao();
                    dbDao.insertEntityWithAutoIncrementId(realm, friendMsg);
                } catch (Exception ex) {
                    Logger.error("TAG_DEBUG_IM", "insertFriendMessage() chatMsg", ex, true);
                }
            }

        }.execute(realm);

        DBManager.close(realm);

        return taskInfo;
    }

    /**
     * 消息 uuid 不存在时插入消息，itemUuid 非空时使用传入的 itemUuid
     */
    public static void insertOrNotByMsgId(final ChatMsg chatMsg, String itemUuid) {

        // A non-empty itemUuid from the caller replaces the one getFriendMsg chose; an empty or
        // null value keeps the derived id.
        final FriendMsg entity = getFriendMsg(chatMsg);

        if (StringUtils.isNotEmpty(itemUuid)) {
            entity.setItemUuid(itemUuid);
        }

        Realm realm = DBManager.getInstance().getAccountRealm();

        if (realm == null) {
            return;
        }

        new SafeTransaction() {

            @Override
            public void executeSafely(Realm realm) {
                try {
                    // Deduplicates by msgUuid inside the transaction. A message whose uuid is
                    // already stored is logged and skipped, so repeated delivery of the same
                    // message adds no row.
                    if (realm.where(FriendMsg.class).equalTo("msgUuid", chatMsg.msgUUID).count() < 1) {
                        FriendMsgDao dbDao = new FriendMsgDao();
                        dbDao.insertEntityWithAutoIncrementId(realm, entity);
                    } else {
                        Logger.info("TAG_DEBUG_IM", "Msg Id %s  已经存在，不插入", chatMsg.msgUUID);
                    }
                } catch (Exception ex) {
                    Logger.warn("TAG_DEBUG_IM", "insertFriendMessage() chatMsg", ex, true);
                }
            }
        }.execute(realm);

        DBManager.close(realm);
    }

    /**
     * 根据聊天id更新数据库实体
     */
    public static void insertOrNotByMsgId(final Realm realm, final ChatMsg chatMsg) {


        // This overload works on the caller's realm and does not close it; the caller keeps the
        // realm open until this returns and closes it afterwards.
        if (realm == null) {
            return;
        }

        final FriendMsg entity = getFriendMsg(chatMsg);

        new SafeTransaction() {

            @Override
            public void executeSafely(Realm realm) {
                try {
                    // If the msgUuid already exists, only rid on the first stored copy is set to
                    // the incoming rUid; the other fields of the stored message stay as they were.
                    RealmQuery query = realm.where(FriendMsg.class).equalTo("msgUuid", chatMsg.msgUUID);
                    if (query.count() < 1) {
                        FriendMsgDao dbDao = new FriendMsgDao();
                        dbDao.insertEntityWithAutoIncrementId(realm, entity);
                    } else {
                        FriendMsg msg = (FriendMsg) query.findFirst();
                        if (msg != null) {
                            msg.setRid(chatMsg.rUid);
                        }
                        Logger.info("TAG_DEBUG_IM", "Msg Id %s  已经存在，不插入, 更新uid %s", chatMsg.msgUUID, chatMsg.rUid);
                    }
                } catch (Exception ex) {
                    Logger.warn("TAG_DEBUG_IM", "insertFriendMessage() chatMsg", ex, true);
                }
            }
        }.execute(realm);
    }

    /**
     * 将传入的消息bean存储到消息数据库中
     *
     * @return 是否插入成功
     */
    public static boolean insertFriendMessage(TaskInfo taskInfo) {

        // Uses a direct transaction so the id returned by the DAO decides the result. It is true
        // only when an id above 0 came back, and false for no realm or a thrown exception.
        final FriendMsg friendMsg = bean2FriendMsg(taskInfo);

        Realm realm = DBManager.getInstance().getAccountRealm();

        if (realm == null) {
            return false;
        }

        long id = 0;

        try {
            realm.beginTransaction();
            FriendMsgDao dbDao = new FriendMsgDao();
            id = dbDao.insertEntityWithAutoIncrementId(realm, friendMsg);
            realm.commitTransaction();
        } catch (Exception ex) {
            Logger.error("TAG_DEBUG_IM", "insertFriendMessage() singleChatMsgBean", ex, true);
        }

        DBManager.close(realm);

        return id > 0 ? true : false;
    }

    /**
     * 根据客户端消息 id 更新聊天消息的状态
     */
    public static void updateFriendMessageState(final String msgId, final String clientMsgId, final int result) {

        Realm realm = DBManager.getInstance().getAccountRealm();

        if (realm == null) {
            return;
        }

        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                // Matches the first row by client chatMsgId. The state is always written, but
                // msgUuid is replaced only when msgId is non-empty, so an empty id keeps the
                // stored uuid.
                FriendMsg friendMsg = realm.where(FriendMsg.class).equalTo("chatMsgId", clientMsgId).findFirst();

                if (friendMsg != null) {
                    friendMsg.setMsgState(result);

                    if (StringUtils.isNotEmpty(msgId)) {
                        friendMsg.setMsgUuid(msgId);
                    }
                }
            }
        }.execute(realm);

        DBManager.close(realm);
    }

    /**
     * 更新发送状态
     */
    public static void updateFriendMessageState(final String msgUuid, final int result) {

        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return;
        }

        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                // Rows already in the target state are excluded, so only the first row with this
                // uuid whose state differs is written. An already-updated message causes no write.
                FriendMsg friendMsg = realm.where(FriendMsg.class).equalTo("msgUuid", msgUuid).notEqualTo("msgState", result).findFirst();
                if (friendMsg != null) {
                    friendMsg.setMsgState(result);
                }
            }
        }.execute(realm);

        DBManager.close(realm);
    }

    /**
     * 更新发送状态
     */
    public static void updateFriendMessageStateAndResult(final String msgUuid, final int result, final String msgId, final int code, final String reason) {

        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return;
        }

        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                // Unlike the clientMsgId variant, msgUuid is overwritten with msgId
                // unconditionally, along with state, result code and reason. The lookup uses the
                // old uuid, so later lookups of this row must use msgId.
                FriendMsg friendMsg = realm.where(FriendMsg.class).equalTo("msgUuid", msgUuid).findFirst();
                if (friendMsg != null) {
                    friendMsg.setMsgState(result);
                    friendMsg.setMsgUuid(msgId);
                    friendMsg.setMsgResultCode(code);
                    friendMsg.setMsgResultReason(reason);
                }
            }
        }.execute(realm);

        DBManager.close(realm);
    }

    /**
     * 根据客户端消息 id 更新消息 id 和结果原因
     */
    public static void updateFriendMessageMSgIdAndReason(final String clientMsgId, final String msgId, final String reason) {

        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return;
        }

        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                // msgUuid is always replaced by msgId; the reason is written only when non-null,
                // so passing null keeps the stored reason.
                FriendMsg friendMsg = realm.where(FriendMsg.class).equalTo("chatMsgId", clientMsgId).findFirst();
                if (friendMsg != null) {
                    friendMsg.setMsgUuid(msgId);
                    if (reason != null) {
                        friendMsg.setMsgResultReason(reason);
                    }
                }
            }
        }.execute(realm);

        DBManager.close(realm);
    }

    /**
     * 根据消息 uuid 更新 MsgState 的状态
     */
    public static void updateMsgStatus(final int status, final List<String> ids) {

        Realm realm = DBManager.getInstance().getAccountRealm();

        if (realm == null) {
            return;
        }

        new SafeTransaction() {

            @Override
            public void executeSafely(Realm realm) {
                // Each uuid is looked up separately and only its first matching row is changed.
                // Uuids with no stored row are skipped, and all changes share one transaction.
                for (String id : ids) {
                    FriendMsg friendMsg = realm.where(FriendMsg.class).equalTo("msgUuid", id).findFirst();
                    if (friendMsg != null) {
                        friendMsg.setMsgState(status);
                    }
                }
            }
        }.execute(realm);

        DBManager.close(realm);
    }

    /**
     * 根据消息 uuid 更新消息内容和发送状态
     *
     * @param msg      消息内容，为空时不更新
     * @param msgState 发送状态
     * @param uuid     消息 uuid
     */
    public static void updateFriendMessage(final String msg, final int msgState, final String uuid) {

        Realm realm = DBManager.getInstance().getAccountRealm();

        if (realm == null) {
            return;
        }

        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                // State is always written. A null msg keeps the stored content, while an empty
                // string replaces it.
                FriendMsg friendMsg = realm.where(FriendMsg.class).equalTo("msgUuid", uuid).findFirst();

                if (friendMsg != null) {
                    friendMsg.setMsgState(msgState);
                    if (msg != null) {
                        friendMsg.setMsg(msg);
                    }
                }
            }
        }.execute(realm);

        DBManager.close(realm);
    }

    /**
     * 查找对应消息
     */
    public static boolean isFriendMsgExits(String msgUuid) {
        // Gives the same result as findFriendMessageByMsgUuid, which it calls directly.
        return findFriendMessageByMsgUuid(msgUuid);
    }

    /**
     * Returns true when at least one FriendMsg row has this msgUuid; no realm or a null query
     * result gives false.
     */
    public static boolean findFriendMessageByMsgUuid(final String msgUuid) {

        Realm realm = DBManager.getInstance().getAccountRealm();

        if (realm == null) {
            return false;
        }

        Boolean result = new SafeQuery<Boolean>() {

            @Override
            public Boolean querySafely(@NonNull Realm realm) {

                Boolean isSaved = false;

                FriendMsg friendMsg = realm.where(FriendMsg.class).equalTo("msgUuid", msgUuid).findFirst();

                isSaved = friendMsg != null;

                return isSaved;
            }

        }.execute(realm);

        DBManager.close(realm);

        // The identity comparison works because autoboxed true is the cached Boolean.TRUE; a null
        // result compares unequal and returns false.
        return result == Boolean.TRUE;
    }

    /**
     * 获取好友或黑名单中的用户
     */
    public static FriendBean getFriendOrBlack(String uid) {

        // Blacklist membership is checked first, so a blacklisted uid is answered from the
        // blacklist bean converted to a FriendBean, or null if that lookup finds nothing. Other
        // uids fall back to the friend lookup.
        if (FriendUtil.containBlack(uid)) {

            BlackBean blackBean = FriendUtil.getBlackByUid(uid);

            return blackBean != null ? BlackBean.blackBean2FriendBean(blackBean) : null;
        }

        return FriendUtil.getFriendByUid(uid);
    }

    /**
     * 重置 uid 下结果码为 33 的消息的结果码和原因
     */
    public static void resetMsgReason(final String uid) {

        Realm realm = DBManager.getInstance().getAccountRealm();

        if (realm == null) {
            return;
        }

        // The results are queried outside the transaction but stay live on the same open realm, so
        // the transaction below can modify them before DBManager.close.
        final RealmResults<FriendMsg> entities = new SafeQuery<RealmResults<FriendMsg>>() {

            @Override
            public RealmResults<FriendMsg> querySafely(@NonNull Realm realm) {
                return realm.where(FriendMsg.class).equalTo("uid", uid).equalTo("msgResultCode", 33).findAll();
            }
        }.execute(realm);

        if (entities != null && entities.size() > 0) {
            new SafeTransaction() {
                @Override
                public void executeSafely(Realm realm) {
                    // Every message from uid with result code 33 gets code 0 and an empty reason;
                    // messages with other codes are untouched.
                    for (FriendMsg friendMsg : entities) {
                        friendMsg.setMsgResultCode(0);
                        friendMsg.setMsgResultReason("");
                    }
                }
            }.execute(realm);
        }

        DBManager.close(realm);
    }

    /**
     * 保存当前发送的消息到数据库
     */
    public static void saveCurSendMessage(final ChatAdapterBean chatBean, final int msgType, final String itemUuid) {
        Realm realm = DBManager.getInstance().getAccountRealm();

        if (realm == null) {
            return;
        }

        // The sent message is stored as a new row under the given itemUuid and msgType, with its
        // state taken from chatBean.sendState; time is parsed only when present.
        final FriendMsg entity = new FriendMsg();

        entity.setMsg(chatBean.sendContent);
        entity.setUid(chatBean.uid);
        // rid is the receiver, as in received messages, so the chat's history (uid or rid is the
        // friend) finds sent messages too. The result code and reason are not set here.
        entity.setRid(chatBean.receiveId);
        entity.setChatMsgId(chatBean.chatMsgId);
        if (chatBean.time != null) {
            long tt = DateUtils2.parseDateTimeMillis(chatBean.time);
            entity.setTime(tt);
        }
        entity.setMsgUuid(chatBean.uuid);
        entity.setItemUuid(itemUuid);
        entity.setMsgType(msgType);
        entity.setMsgState(chatBean.sendState);

        JSONObject object = new MobileShareFlyBean(chatBean.title, chatBean.description, chatBean.imgurl).createJsonObject();
        if (chatBean.shareTicketInfo != null) {
            try {
                object.put("showType", chatBean.showType);
                object.put("shareInfo", chatBean.shareTicketInfo.toJSONObject());
            } catch (JSONException e) {
                Logger.error("TAG_DEBUG_IM", "saveCurSendMessage()", e, true);
            }
        }

        new SafeTransaction() {

            @Override
            public void executeSafely(Realm realm) {

                try {
                    FriendMsgDao dbDao = new FriendMsgDao();
                    // DAO exceptions are logged inside the transaction body and not rethrown.
                    dbDao.insertEntityWithAutoIncrementId(realm, entity);
                } catch (Exception ex) {
                    Logger.error("TAG_DEBUG_IM", "saveCurSendMessage()", ex, true);
                }
            }

        }.execute(realm);

        DBManager.close(realm);
    }


    /**
     * 保存好友的聊天设置标签
     *
     * @param uid     用户uid
     * @param setting 设置标签
     */
    public static void saveFriendCharSettingStateToDB(String uid, int setting) {

        // Changes only the chat-setting flag on the friend bean and writes it through
        // updateFriend, which does nothing if the uid has no FriendList row. An unknown friend is
        // ignored.
        FriendBean friendBean = FriendUtil.getFriendByUid(uid);

        if (friendBean != null) {
            friendBean.setChat_setting_flag(setting);
            updateFriend(friendBean);
        }
    }

    /**
     * 将传入的uid 更新为非第一次聊天
     *
     * @param uid 用户uid
     */
    public static void setFirstChat(final String uid) {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return;
        }
        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {

                // Only a row whose joinState is not already 1 is selected, so repeated calls make
                // no write. joinState 1 is what friendBean2Entity stores for isFirstChat false.
                FriendList item = realm.where(FriendList.class).equalTo("uid", uid).notEqualTo("joinState", 1).findFirst();
                if (item != null) {
                    item.setJoinState(1);
                }
            }
        }.execute(realm);

        DBManager.close(realm);
    }

    /**
     * friendBeanHashMap maps uid to the beans already known. A bean found there is updated and
     * inherits the old isFirstChat, so the stored joinState is not overwritten by the incoming
     * bean's value. A bean absent from the map is inserted.
     */
    public static void insertOrUpdateFriends(List<FriendBean> friendBeanList, Map<String, FriendBean> friendBeanHashMap) {
        if (CollectionUtils.isNullOrEmpty(friendBeanList)) {
            return;
        }

        // One realm is shared by the per-friend calls in the loop and closed once in finally,
        // including after an exception, which is logged rather than thrown.
        Realm realm = null;

        try {
            realm = DBManager.getInstance().getAccountRealm();
            if (realm == null) {
                return;
            }

            for (FriendBean bean : friendBeanList) {
                FriendBean oldBean = friendBeanHashMap.get(bean.getUid());
                if (oldBean != null) {
                    bean.isFirstChat = oldBean.isFirstChat;
                    insertOrUpdateFriend(realm, bean, true);
                } else {
                    insertOrUpdateFriend(realm, bean, false);
                }
            }
        } catch (Exception ex) {
            Logger.warn("insertOrUpdateFriends ", ex);
        } finally {
            DBManager.close(realm);
        }
    }

    /**
     * Trusts isExits instead of querying, so the caller must know whether the uid is stored: true
     * updates by uid and false inserts. The passed realm is not closed here.
     */
    public static void insertOrUpdateFriend(@NonNull Realm realm, final FriendBean friendBean, boolean isExits) {
        long startTime = System.currentTimeMillis();

        if (isExits) {// 更新好友
            new SafeTransaction() {
                @Override
                public void executeSafely(Realm realm) {

                    RealmQuery<FriendList> query = realm.where(FriendList.class).equalTo("uid", friendBean.getUid());

                    new FriendListDao().updateWithWhere(realm, friendBean2Entity(friendBean), query);
                }

            }.execute(realm);

        } else {// 插入好友

            final FriendList friendList = friendBean2Entity(friendBean);
            new SafeTransaction() {

                @Override
                public void executeSafely(Realm realm) {
                    //如果非首次聊天为非0，首次聊天需要置为0
                    friendList.setJoinState(friendBean.isFirstChat ? 0 : 1);

                    realm.insert(friendList);
                }

            }.execute(realm);

            // Uses the realm-taking stranger lookup and IMDbUtil.insertLastMessage on the same
            // realm, while insertOrUpdateFriend(FriendBean) calls
            // insertOrUpdateLastMessageByUidOrMsgId instead.
            StrangerBean strangerBean = StrangerDbUtil.getStrangerByUid(realm, friendBean.getUid());

            if (strangerBean != null) {
                StrangerDbUtil.deleteStrangeByItemUid(friendBean.getUid());
                MsgListBean lastMsgBean = newLastGroupMessage(strangerBean);
                IMDbUtil.insertLastMessage(realm, lastMsgBean);
                EventBus.getDefault().post(lastMsgBean);
            }
        }

        // Logs the elapsed milliseconds for this one friend.
        Logger.info("TAG_DEBUG_IM", "insertOrUpdateFriend() --" + (System.currentTimeMillis() - startTime));
    }

    /**
     * 清除和 uid 相关的聊天包
     *
     * @param uid 用户的 uid
     */
    public static void clearContactMsg(final String uid) {

        Realm realm = DBManager.getInstance().getAccountRealm();

        if (realm == null) {
            return;
        }

        new SafeTransaction() {
            @Override
            public void executeSafely(@NonNull Realm realm) {
                // Removes every message in which the uid is sender or receiver, in one
                // transaction; messages of other conversations are unaffected.
                RealmResults<FriendMsg> friendsMessageItems = realm.where(FriendMsg.class)
                        .equalTo("uid", uid).or().equalTo("rid", uid).findAll();

                friendsMessageItems.deleteAllFromRealm();
            }
        }.execute(realm);

        DBManager.close(realm);
    }

    /**
     * 清除黑名单表相关记录
     */
    public static void deleteAllBlack() {

        Realm realm = DBManager.getInstance().getAccountRealm();

        if (realm == null) {
            return;
        }

        new SafeTransaction() {

            @Override
            public void executeSafely(Realm realm) {
                // Deletes all FriendBlack rows; InBlacklist rows live in a separate table and are
                // not touched here.
                RealmResults<FriendBlack> friendBlackByUid = realm.where(FriendBlack.class).findAll();

                friendBlackByUid.deleteAllFromRealm();
            }

        }.execute(realm);

        DBManager.close(realm);
    }
}
