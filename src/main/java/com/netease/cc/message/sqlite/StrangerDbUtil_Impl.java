/*
 * Keeps the per-account list of stranger chats (StrangerList rows) and a stranger blacklist
 * (StrangerBlack rows) in the account Realm, and converts rows to and from StrangerBean. Most
 * methods open the account Realm from DBManager and return a default (null, false, 0 or an empty
 * list) when it is null. Otherwise they run their work inside a SafeQuery or SafeTransaction and
 * close the Realm afterwards. getStrangerMsgEntrance and the two-argument getStrangerByUid instead
 * use a Realm the caller owns and leave it open. deleteStrangeByItemUuid calls
 * getStrangerMsgEntrance after its delete to refresh or remove the stranger entry in the message
 * center.
 */
package com.netease.cc.message.sqlite;

import androidx.annotation.NonNull;

import app.gif.TaskInfo;
import com.netease.cc.activity.message.chat.model.StrangerBean;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.ListManager;
import com.netease.cc.database.DBManager;
import com.netease.cc.database.account.StrangerBlack;
import com.netease.cc.database.account.StrangerBlackDao;
import com.netease.cc.database.account.StrangerList;
import com.netease.cc.database.account.StrangerListDao;
import com.netease.cc.database.util.safely.SafeQuery;
import com.netease.cc.database.util.safely.SafeTransaction;
import com.netease.cc.library.chat.ChatTextParser;
import com.netease.cc.message.R;

import app.util6.CollectionUtils;
import app.util6.ResHelper;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import im.message.MsgCenterListBean;

import org.greenrobot.eventbus.EventBus;

import user.session.UserDataManager;

import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

/**
 * Stateless helper: every member is static, and each call that opens a Realm also closes it before
 * returning.
 */
public class StrangerDbUtil_Impl {
    private static final String TAG = "StrangerDbUtil";

    /**
     * Returns null for a null bean. The id is copied only when the bean has one, so a bean without
     * an id leaves the new object's id as StrangerList sets it. portrait_type and portrait_url map
     * to ptype and purl.
     */
    public static StrangerList bean2StrangerList(StrangerBean strangerBean) {
        if (strangerBean == null) {
            return null;
        }
        StrangerList strangerList = new StrangerList();
        if (strangerBean.getId() != null) {
            strangerList.setId(strangerBean.getId());
        }
        strangerList.setPtype(strangerBean.getPortrait_type());
        strangerList.setPurl(strangerBean.getPortrait_url());
        strangerList.setTime(strangerBean.getTime());
        strangerList.setUid(strangerBean.getUid());
        strangerList.setNick(strangerBean.getNick());
        strangerList.setUnreadCount(strangerBean.getUnreadCount());
        strangerList.setContent(strangerBean.getContent());
        strangerList.setCare(strangerBean.getCare());
        strangerList.setItemUuid(strangerBean.getItemUuid());
        strangerList.setMsgTalkerUid(strangerBean.getMsgTalkerUid());
        strangerList.setMsgStatus(strangerBean.getMsgStatus());
        return strangerList;
    }

    /**
     * Blanks only the stored content of the first row with this uid. The row itself stays, with
     * its time, unread count and itemUuid. No row means nothing changes.
     */
    public static void clearStrangerByUid(String uid) {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm != null) {
            new SafeTransaction() {
                @Override
                public void executeSafely(@NonNull Realm realm) {
                    StrangerList strangerList = realm.where(StrangerList.class)
                            .equalTo("uid", uid).findFirst();
                    if (strangerList != null) {
                        strangerList.setContent("");
                    }
                }
            }.execute(realm);
            DBManager.close(realm);
        }
    }

    /**
     * An empty uid is logged and answered with false without opening the Realm.
     */
    public static boolean containBlack(final String uid) {
        if (StringUtils.isEmpty(uid)) {
            Logger.warn("TAG_DEBUG_IM", "containBlack() uid is empty!", true);
            return false;
        }
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return false;
        }
        Number count = new SafeQuery<Number>() {
            @Override
            public Number querySafely(@NonNull Realm realm) {
                return realm.where(StrangerBlack.class)
                        .equalTo("strangerUid", uid)
                        .count();
            }
        }.execute(realm);
        DBManager.close(realm);
        // A null query result counts as not blacklisted. Any number of matching rows counts as
        // blacklisted, so duplicate inserts from insertBlack do not change the answer.
        return count != null && count.longValue() > 0;
    }

    /**
     * Matches the uid field, not itemUuid, and deletes only the first matching row.
     */
    public static void deleteStrangeByItemUid(String uid) {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm != null) {
            new SafeTransaction() {
                @Override
                public void executeSafely(Realm r) {
                    StrangerList strangerList = r.where(StrangerList.class)
                            .equalTo("uid", uid).findFirst();
                    if (strangerList != null) {
                        strangerList.deleteFromRealm();
                    }
                }
            }.execute(realm);
            DBManager.close(realm);
        }
    }

    /**
     * Deletes every row whose itemUuid matches, then tells ListManager that item is gone. It then
     * rebuilds the stranger entry from the same open Realm: if strangers remain, the refreshed
     * entry is posted on EventBus; otherwise the entry itself is deleted by its key. Always
     * returns 0.
     */
    public static int deleteStrangeByItemUuid(final String itemUUid) {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm != null) {
            new SafeTransaction() {
                @Override
                public void executeSafely(@NonNull Realm r) {
                    RealmQuery<StrangerList> where = r.where(StrangerList.class)
                            .equalTo("itemUuid", itemUUid);
                    new StrangerListDao().deleteWithWhere(where);

                }
            }.execute(realm);
            ListManager.postDeleteMsg(itemUUid);

            // This must run before the close below, because getStrangerMsgEntrance reads from this
            // Realm and does not open its own.
            MsgCenterListBean bean = getStrangerMsgEntrance(realm);
            if (bean != null) {
                EventBus.getDefault().post(bean);
            } else {
                String strangerListStr = ResHelper.getString4(R.string.message_stranger_list);
                // The key has to be built exactly as in getStrangerMsgEntrance, the list title
                // followed by the current user's uid, or the deletion would miss the entry. For
                // example, a title of "Strangers" and uid "42" give "Strangers42".
                String strangerKey = String.format(Locale.getDefault(), "%s%s", strangerListStr, UserDataManager.getUidStr());
                ListManager.postDeleteMsg(strangerKey);//陌生人都删除了,删除陌生人入口
            }
            DBManager.close(realm);
        }
        return 0;
    }

    /**
     * Rows are sorted by time in descending order. They are turned into beans inside the query, so
     * the returned objects stay usable after the Realm is closed. toStrangerBeans gives null when
     * there are no rows, and nullToEmptyList turns that into an empty list.
     */
    public static List<StrangerBean> getAllStranger() {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return Collections.emptyList();
        }
        List<StrangerBean> beans = new SafeQuery<List<StrangerBean>>() {
            @Override
            public List<StrangerBean> querySafely(@NonNull Realm realm) {
                RealmResults<StrangerList> list = realm.where(StrangerList.class)
                        .sort("time", Sort.DESCENDING)
                        .findAll();
                return toStrangerBeans(list);
            }
        }.execute(realm);
        DBManager.close(realm);
        return CollectionUtils.nullToEmptyList(beans);
    }

    /**
     * Returns a detached copy of the first row with this uid. It returns null when there is no
     * such row or no account Realm.
     */
    public static StrangerBean getStrangerByUid(final String uid) {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return null;
        }
        StrangerBean bean = new SafeQuery<StrangerBean>() {
            @Override
            public StrangerBean querySafely(@NonNull Realm realm) {
                StrangerList strangerList = realm.where(StrangerList.class)
                        .equalTo("uid", uid)
                        .findFirst();
                return strangerList2Bean(strangerList);
            }
        }.execute(realm);
        DBManager.close(realm);
        return bean;
    }

    /**
     * Builds the single message-center entry that stands for all strangers, with viewType 11 and
     * the title plus current uid as both messageId and groupID. Returns null when no stranger rows
     * exist. The Realm belongs to the caller and is not closed here.
     */
    public static MsgCenterListBean getStrangerMsgEntrance(@NonNull Realm realm) {
        return new SafeQuery<MsgCenterListBean>() {
            @Override
            public MsgCenterListBean querySafely(@NonNull Realm realm) {
                RealmResults<StrangerList> data = realm.where(StrangerList.class)
                        .sort("time", Sort.DESCENDING)
                        .findAll();
                if (data == null || data.size() == 0) {
                    return null;
                }
                String strangerListStr = ResHelper.getString4(R.string.message_stranger_list);
                String strangerKey = String.format(Locale.getDefault(), "%s%s", strangerListStr, UserDataManager.getUidStr());
                MsgCenterListBean listBean = new MsgCenterListBean();
                listBean.viewType = 11;
                listBean.messageId = strangerKey;
                listBean.title = strangerListStr;
                listBean.groupID = strangerKey;

                StrangerList unreadStrange = null;
                // Because the rows are newest first, this picks the most recent stranger whose
                // unread count is positive. Rows that are no longer valid are skipped.
                for (int i = 0; i < data.size(); i++) {
                    StrangerList unreadItem = data.get(i);
                    if (unreadItem != null && unreadItem.isValid() && unreadItem.getUnreadCount() > 0) {
                        unreadStrange = unreadItem;
                        break;
                    }
                }

                // 情况1，有陌生人获取未读
                if (unreadStrange != null) {
                    // The count shown is this one stranger's unreadCount, not the sum over all
                    // strangers that getStrangerUnreadCount returns.
                    setStrangerData(listBean, unreadStrange, false);
                }
                // 情况2，都读过
                else {
                    // With nothing unread, the newest stranger is index 0 of the descending sort.
                    StrangerList lastStrange = data.get(0);
                    if (lastStrange == null || !lastStrange.isValid()) {
                        return null;
                    }
                    String uid = lastStrange.getUid();
                    TaskInfo chatMessage = FriendMsgDbUtil.getLastContactMessage(uid);
                    // If no last message is found, or the current user sent it, the entry shows
                    // the stranger's time and a zero count. pUrl and pType are left unset.
                    if (chatMessage == null || UserDataManager.isCurrentUser(chatMessage.uid)) {
                        // 情况2-1, 没有找到消息或Message, 展示默认信息
                        // 情况2-2，消息为自己发的消息
                        listBean.contentTime = DateUtils2.parseDateOrEpoch(lastStrange.getTime(), "yyyy-MM-dd HH:mm:ss").getTime();// 最新陌生人消息时间;
                        listBean.count = 0;//未读总数
                        // Passing "" when there is no message keeps the summary call from
                        // receiving null.
                        listBean.content = ChatTextParser.toPlainSummary(chatMessage == null ? "" : chatMessage.msg, false);
                        listBean.spannContent = ChatTextParser.buildSendMessageText(listBean.content, false);
                    } else {
                        // 情况2-3，别人发的消息;
                        setStrangerData(listBean, lastStrange, chatMessage.msgState == 10005);
                    }

                }
                return listBean;
            }
        }.execute(realm);
    }

    /**
     * Looks up the first row by itemUuid. It yields 0 when there is no such row or no account
     * Realm.
     */
    public static int getStrangerMsgStatusById(final String itemUuid) {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return 0;
        }
        Integer msgStatus = new SafeQuery<Integer>() {
            @Override
            public Integer querySafely(@NonNull Realm realm) {
                StrangerList strangerList = realm.where(StrangerList.class).equalTo("itemUuid", itemUuid).findFirst();
                return strangerList != null ? strangerList.getMsgStatus() : 0;
            }
        }.execute(realm);
        DBManager.close(realm);
        return msgStatus;
    }

    /**
     * Only rows with a positive unreadCount are summed, so zero or negative values never lower the
     * total. For example, counts 3, 0 and 2 give 5.
     */
    public static int getStrangerUnreadCount() {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return 0;
        }
        RealmResults<StrangerList> results = realm.where(StrangerList.class)
                .greaterThan("unreadCount", 0)
                .findAll();
        int count = results.sum("unreadCount").intValue();
        DBManager.close(realm);
        return count;
    }

    /**
     * Each call adds a new blacklist row with copyToRealm. No check for an existing row is made
     * here.
     */
    public static void insertBlack(String uid) {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return;
        }
        final StrangerBlack strangerBlack = new StrangerBlack();
        strangerBlack.setStrangerUid(uid);
        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                realm.copyToRealm(strangerBlack);
            }
        }.execute(realm);
        DBManager.close(realm);
    }

    /**
     * A null bean is logged and ignored. The existence check and the write run in two separate
     * steps, first a query and then one of two transactions.
     */
    public static void insertOrUpdateStrangerList(final StrangerBean bean) {
        if (bean == null) {
            Logger.warn("TAG_DEBUG_IM", "insertOrUpdateStrangerList() bean is null!", true);
            return;
        }
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return;
        }
        StrangerList strangerList = new SafeQuery<StrangerList>() {
            @Override
            public StrangerList querySafely(@NonNull Realm realm) {
                return realm.where(StrangerList.class)
                        .equalTo("uid", bean.getUid())
                        .findFirst();
            }
        }.execute(realm);
        if (strangerList != null) {//update
            new SafeTransaction() {
                @Override
                public void executeSafely(Realm realm) {
                    // The update branch writes the bean's fields, via
                    // StrangerListDao.updateWithWhere, to the rows matched by uid. The bean's own
                    // itemUuid and unread count replace the stored ones.
                    RealmQuery<StrangerList> where = realm.where(StrangerList.class)
                            .equalTo("uid", bean.getUid());
                    StrangerList newStrangerList = bean2StrangerList(bean);
                    new StrangerListDao().updateWithWhere(realm, newStrangerList, where);
                }
            }.execute(realm);
        } else {//insert
            new SafeTransaction() {
                @Override
                public void executeSafely(Realm realm) {
                    StrangerList insertStrangerList = bean2StrangerList(bean);
                    if (insertStrangerList != null) {
                        realm.copyToRealm(insertStrangerList);
                    }
                }
            }.execute(realm);
        }
        DBManager.close(realm);
    }

    /**
     * Unlike insertOrUpdateStrangerList, this keeps the stored itemUuid and unread count of an
     * existing row and overwrites only the other fields. A new stranger gets a fresh lowercase
     * random UUID as its itemUuid. The passed bean itself is changed and returned; null comes back
     * only when the account Realm is unavailable.
     */
    public static StrangerBean insertOrUpdateStrangerListBlock(final StrangerBean bean) {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return null;
        }
        final StrangerList strangerList = new SafeQuery<StrangerList>() {
            @Override
            public StrangerList querySafely(@NonNull Realm realm) {
                return realm.where(StrangerList.class)
                        .equalTo("uid", bean.getUid())
                        .findFirst();
            }
        }.execute(realm);
        if (strangerList != null) {
            // These overwrite the caller's values on the bean rather than add to them. The caller
            // therefore gets back the stored itemUuid and the stored unread count.
            bean.setItemUuid(strangerList.getItemUuid());
            bean.setUnreadCount(strangerList.getUnreadCount());
            new SafeTransaction() {
                @Override
                public void executeSafely(Realm realm) {
                    StrangerList newStrangerList = bean2StrangerList(bean);
                    if (newStrangerList != null) {
                        // The stored id is carried over so that insertOrUpdate writes to the same
                        // row instead of getting the id from the bean.
                        newStrangerList.setId(strangerList.getId());
                        realm.insertOrUpdate(newStrangerList);
                    }
                }
            }.execute(realm);
        } else {
            bean.setItemUuid(UUID.randomUUID().toString().toLowerCase());
            new SafeTransaction() {
                @Override
                public void executeSafely(Realm realm) {
                    StrangerList newStrangerList = bean2StrangerList(bean);
                    if (newStrangerList != null) {
                        realm.copyToRealm(newStrangerList);
                    }
                }
            }.execute(realm);
        }
        DBManager.close(realm);
        return bean;
    }

    /**
     * Deletes every blacklist row for this uid, so duplicates added by insertBlack are all
     * removed.
     */
    public static void removeBlack(final String uid) {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return;
        }
        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                RealmQuery<StrangerBlack> where = realm.where(StrangerBlack.class)
                        .equalTo("strangerUid", uid);
                new StrangerBlackDao().deleteWithWhere(where);
            }
        }.execute(realm);
        DBManager.close(realm);
    }

    /**
     * Fills the entry's avatar, unread count, time and content from one stranger row. contentTime
     * is the parsed "yyyy-MM-dd HH:mm:ss" time in milliseconds. The flag is passed unchanged to
     * buildSendMessageText.
     */
    public static void setStrangerData(MsgCenterListBean listBean, StrangerList unreadItem, boolean istHanderMessage) {
        listBean.pUrl = unreadItem.getPurl();
        listBean.pType = unreadItem.getPtype();
        listBean.count = unreadItem.getUnreadCount();
        listBean.contentTime = DateUtils2.parseDateOrEpoch(unreadItem.getTime(), "yyyy-MM-dd HH:mm:ss").getTime();// 最新陌生人消息时间;
        listBean.content = unreadItem.getContent();
        listBean.spannContent = ChatTextParser.buildSendMessageText(listBean.content, istHanderMessage);
    }

    /**
     * The reverse of bean2StrangerList, and it always copies the id. Values are read from the row
     * at call time, so the bean can be used after the Realm is closed.
     */
    public static StrangerBean strangerList2Bean(StrangerList strangerList) {
        if (strangerList == null) {
            return null;
        }
        StrangerBean strangerBean = new StrangerBean();
        strangerBean.setId(strangerList.getId());
        strangerBean.setUid(strangerList.getUid());
        strangerBean.setNick(strangerList.getNick());
        strangerBean.setPortrait_type(strangerList.getPtype());
        strangerBean.setPortrait_url(strangerList.getPurl());
        strangerBean.setTime(strangerList.getTime());
        strangerBean.setUnreadCount(strangerList.getUnreadCount());
        strangerBean.setContent(strangerList.getContent());
        strangerBean.setCare(strangerList.getCare());
        strangerBean.setItemUuid(strangerList.getItemUuid());
        strangerBean.setMsgTalkerUid(strangerList.getMsgTalkerUid());
        strangerBean.setMsgStatus(strangerList.getMsgStatus());
        return strangerBean;
    }

    /**
     * Returns null, not an empty list, for null or empty results. Rows whose conversion gives null
     * are left out.
     */
    public static List<StrangerBean> toStrangerBeans(RealmResults<StrangerList> strangerLists) {
        List<StrangerBean> strangerBeans = null;
        if (strangerLists != null && !strangerLists.isEmpty()) {
            strangerBeans = new ArrayList<>();
            for (StrangerList strangerList : strangerLists) {
                StrangerBean bean = strangerList2Bean(strangerList);
                if (bean != null) {
                    strangerBeans.add(bean);
                }
            }
        }
        return strangerBeans;
    }

    /**
     * Despite the name, this matches the uid field against groupID. It stores msgID as the
     * itemUuid of the first match and does nothing when no row matches.
     */
    public static void updateLastMessageIdByUid(final String msgID, final String groupID) {
        Logger.debug(TAG, "updateLastMessageIdByUid msgID=" + msgID + " groupID=" + groupID);
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return;
        }
        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                StrangerList strangerList = realm.where(StrangerList.class)
                        .equalTo("uid", groupID)
                        .findFirst();
                if (strangerList != null) {
                    strangerList.setItemUuid(msgID);
                }
            }
        }.execute(realm);
        DBManager.close(realm);
    }

    /**
     * Every id is handled in one transaction, so all status changes are committed together. Ids
     * with no matching itemUuid are skipped.
     */
    public static void updateMessageStatusByMsgId(final int msgStatus, final List<String> msgIds) {
        Logger.debug(TAG, "updateMessageStatusByMsgId msgStatus=" + msgStatus);
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return;
        }
        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                for (String itemId : msgIds) {
                    StrangerList strangerList = realm.where(StrangerList.class)
                            .equalTo("itemUuid", itemId)
                            .findFirst();
                    if (strangerList != null) {
                        strangerList.setMsgStatus(msgStatus);
                    }
                }
            }
        }.execute(realm);
        DBManager.close(realm);
    }

    /**
     * Sets the unread count to the given value rather than adding to it. Passing 0 marks the
     * stranger as read.
     */
    public static void updateStrangerUnreadCountByUid(final String uid, final int unreadCount) {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return;
        }
        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                StrangerList strangerList = realm.where(StrangerList.class)
                        .equalTo("uid", uid)
                        .findFirst();
                if (strangerList != null) {
                    strangerList.setUnreadCount(unreadCount);
                }
            }
        }.execute(realm);
        DBManager.close(realm);
    }

    /**
     * The same lookup as the one-argument getStrangerByUid, but it uses the caller's Realm and
     * leaves it open.
     */
    public static StrangerBean getStrangerByUid(@NonNull Realm realm, @NonNull final String uid) {
        return new SafeQuery<StrangerBean>() {
            @Override
            public StrangerBean querySafely(@NonNull Realm realm) {
                StrangerList strangerList = realm.where(StrangerList.class)
                        .equalTo("uid", uid)
                        .findFirst();
                return strangerList2Bean(strangerList);
            }
        }.execute(realm);
    }
}
