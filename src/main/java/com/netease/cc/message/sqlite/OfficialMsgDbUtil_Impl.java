/*
 * Performs the official-message database work on CCMsg rows: clearing them all, deleting one by
 * message id and loading a page older than a given send time, plus the CCMsg to OrderInfo
 * conversion. Each operation fetches the account Realm from DBManager, returns early if it is
 * null, runs a SafeTransaction or SafeQuery on it and then closes it with DBManager.close. The
 * load converts rows inside the query, before the Realm is closed, and turns a null result into an
 * empty list.
 */
package com.netease.cc.message.sqlite;

import androidx.annotation.NonNull;

import app.util6.CollectionUtils;

import com.netease.cc.database.DBManager;
import com.netease.cc.database.account.CCMsg;
import com.netease.cc.database.account.CCMsgDao;
import com.netease.cc.database.util.safely.SafeQuery;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.room.OrderInfo;
import app.ui.common.DateUtils2;

/**
 * 官方消息数据库底层操作
 */
public class OfficialMsgDbUtil_Impl {

    /**
     * Same field mapping as the private OfficialMsgDbUtil.ccMsg2Bean: the id becomes title text
     * and the send time also produces a formatted date in name.
     */
    public static OrderInfo ccMsg2Bean(CCMsg msg) {
        if (msg == null) {
            return null;
        }
        OrderInfo info = new OrderInfo();
        info.roomType = 5;
        info.title = String.valueOf(msg.getMsgId());
        info.remark = msg.getMsgTitle();
        info.url = msg.getMsgContent();
        info.extra = msg.getLink();
        info.tag = msg.getImgUrl();
        info.timestamp = msg.getMsgSendTime();
        info.name = DateUtils2.formatSmartDate(info.timestamp);
        info.level = msg.getBannerType();
        info.nickname = msg.getTagColor();
        info.avatar = msg.getTagContent();
        info.icon = msg.getTitleContent();
        info.label = msg.getTimeContent();
        info.source = msg.getTitleColor();
        info.channel = msg.getBanner710X400();
        return info;
    }

    /**
     * Null or empty input returns the immutable Collections.emptyList; otherwise a new list is
     * built without null conversions.
     */
    public static List<OrderInfo> ccMsg2Beans(List<CCMsg> list) {
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        } else {
            List<OrderInfo> orderInfos = new ArrayList<>();
            for (CCMsg msg : list) {
                OrderInfo info = ccMsg2Bean(msg);
                if (info != null) {
                    orderInfos.add(info);
                }
            }
            return orderInfos;
        }
    }

    /**
     * Removes every CCMsg row in a single transaction; an unavailable Realm makes this do nothing.
     */
    public static void clearCCMsgList() {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return;
        }

        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                realm.where(CCMsg.class).findAll().deleteAllFromRealm();
            }
        }.execute(realm);
        DBManager.close(realm);
    }

    /**
     * Matches rows on msgId against msg.title, the id text that ccMsg2Bean wrote.
     */
    public static void deleteCCMsg(final OrderInfo msg) {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return;
        }

        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                RealmQuery<CCMsg> query = realm.where(CCMsg.class).equalTo("msgId", msg.title);
                new CCMsgDao().deleteWithWhere(query);
            }
        }.execute(realm);
        DBManager.close(realm);
    }

    /**
     * Returns up to size messages sent strictly before lastMessageTime, newest first; an
     * unavailable Realm returns an empty list straight away.
     */
    public static List<OrderInfo> loadCCMsgListFromDB(final int size, final int lastMessageTime) {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return Collections.emptyList();
        }

        List<OrderInfo> orderInfos = new SafeQuery<List<OrderInfo>>() {
            @Override
            public List<OrderInfo> querySafely(@NonNull Realm realm) {
                List<CCMsg> list;
                RealmResults<CCMsg> results = realm.where(CCMsg.class)
                        .lessThan("msgSendTime", lastMessageTime)
                        .sort("msgSendTime", Sort.DESCENDING).findAll();
                // No match returns null from the query, which nullToEmptyList below turns into an
                // empty list.
                if (results == null || results.size() <= 0) {
                    return null;
                } else { // 不为空
                    // Example: size 20 with 45 matches keeps the 20 newest; the caller then passes
                    // the oldest of those send times as lastMessageTime to get the next 20.
                    if (results.size() > size) {
                        list = results.subList(0, size);
                    } else {
                        list = results;
                    }
                    // Converting here, before DBManager.close, matters because the managed rows in
                    // the sublist cannot be read after the Realm closes.
                    return OfficialMsgDbUtil_Impl.ccMsg2Beans(list);
                }
            }
        }.execute(realm);
        DBManager.close(realm);
        return CollectionUtils.nullToEmptyList(orderInfos);
    }
}
