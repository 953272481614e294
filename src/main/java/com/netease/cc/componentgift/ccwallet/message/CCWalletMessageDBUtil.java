/*
 * Stores wallet bill messages in the account Realm and reads them back as WalletBillModel objects,
 * converting field by field in both directions. Each public method gets the account Realm, runs
 * its work inside a SafeQuery or SafeTransaction on it, and then closes it through DBManager. When
 * no Realm is available, the method returns early: with null, 0 or no change. Server JSON is
 * turned into models by parseCCWalletMessageFromJson, and the models are then saved through
 * insertCCWalletMessageList.
 */
package com.netease.cc.componentgift.ccwallet.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.componentgift.ccwallet.model.WalletBillModel;
import com.netease.cc.database.DBManager;
import com.netease.cc.database.account.CCWalletMsg;
import com.netease.cc.database.account.CCWalletMsgDao;
import com.netease.cc.database.util.DbParamMap;
import com.netease.cc.database.util.safely.SafeQuery;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import app.log4.Logger2;

public class CCWalletMessageDBUtil {

    /**
     * Copies every model field onto a new Realm object; a null bean gives null, which callers must
     * not pass on to Realm.
     */
    @Nullable
    private static CCWalletMsg bean2CCWalletMsg(WalletBillModel bean) {
        if (bean == null) {
            return null;
        }
        CCWalletMsg msg = new CCWalletMsg();
        msg.setOrderId(bean.orderId);
        msg.setStatus(bean.status);
        msg.setUpdateTime(bean.update_time);
        msg.setFee(bean.fee);
        msg.setOrderType(bean.order_type);
        msg.setCount(bean.count);
        msg.setSource(bean.source);
        msg.setCreateTime(bean.create_time);
        msg.setBalance(bean.balance);
        msg.setUid(bean.uid);
        msg.setHasRead(bean.hasRead);
        msg.setReason(bean.reason);

        return msg;
    }

    @Nullable
    private static WalletBillModel ccWalletMsg2Bean(CCWalletMsg msg) {
        if (msg == null) {
            return null;
        }
        WalletBillModel bean = new WalletBillModel();
        bean.orderId = msg.getOrderId();
        bean.status = msg.getStatus();
        bean.update_time = msg.getUpdateTime();
        bean.fee = msg.getFee();
        bean.order_type = msg.getOrderType();
        bean.count = msg.getCount();
        bean.source = msg.getSource();
        bean.create_time = msg.getCreateTime();
        bean.balance = msg.getBalance();
        bean.uid = msg.getUid();
        bean.hasRead = msg.getHasRead();
        bean.reason = msg.getReason();

        return bean;
    }

    /**
     * Null or empty input gives an immutable empty list, and null entries are skipped, so the
     * result can be shorter than the input.
     */
    private static List<WalletBillModel> ccWalletMsg2Beans(List<CCWalletMsg> msgs) {
        if (msgs == null || msgs.isEmpty()) {
            return Collections.emptyList();
        }
        List<WalletBillModel> beans = new ArrayList<>();
        for (CCWalletMsg m : msgs) {
            WalletBillModel b = ccWalletMsg2Bean(m);
            if (b != null) {
                beans.add(b);
            }
        }
        return beans;
    }

    public static void clearAllWalletMessage() {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if(realm == null) {
            return;
        }
        // Deletes every stored wallet message in one transaction, whatever its read state.
        new SafeTransaction() {

            @Override
            public void executeSafely(Realm realm) {
                realm.where(CCWalletMsg.class).findAll().deleteAllFromRealm();
            }
        }.execute(realm);
        DBManager.close(realm);
    }

    /**
     * Returns one page of messages, newest first by updateTime. The result is null when the Realm
     * is unavailable or when offset is at or past the number of stored rows.
     */
    @Nullable
    public static List<WalletBillModel> getCCWalletMessageByPage(final int offset, final int limit) {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if(realm == null) {
            return null;
        }
        List<WalletBillModel> beans = new SafeQuery<List<WalletBillModel>>() {

            @Override
            @Nullable
            public List<WalletBillModel> querySafely(@NonNull Realm realm) {
                RealmResults<CCWalletMsg> results = realm.where(CCWalletMsg.class)
                        .sort("updateTime", Sort.DESCENDING).findAll();
                // Example: 7 rows with offset 5 and limit 5 gives subList(5, 7), which is 2 items.
                // With offset 7, the size check fails and the method returns null rather than an
                // empty list.
                if (results != null && results.size() > offset) {
                    return ccWalletMsg2Beans(results.subList(offset, results.size() > offset + limit ? offset + limit : results.size()));
                }
                return null;
            }
        }.execute(realm);

        DBManager.close(realm);
        return beans;
    }

    @Nullable
    public static WalletBillModel getLatestMessage() {
        // Reuses the paging query with a page size of 1, so the newest message by updateTime is
        // returned, or null when there are none.
        List<WalletBillModel> list = getCCWalletMessageByPage(0, 1);
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    /**
     * Counts rows whose hasRead is still 0. The long count is narrowed through intValue, and a
     * failed query reads as 0.
     */
    public static int getUnreadCount() {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if(realm == null) {
            return 0;
        }
        Number n = new SafeQuery<Number>() {
            @Override
            public Number querySafely(@NonNull Realm realm) {
                return realm.where(CCWalletMsg.class)
                        .equalTo("hasRead", 0).count();
            }
        }.execute(realm);

        DBManager.close(realm);
        return n != null ? n.intValue() : 0;
    }

    /**
     * Opens, writes and closes the Realm once per bean, so a list insert performs one transaction
     * per element.
     */
    private static void insertCCWalletMessage(WalletBillModel bean) {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if (realm == null) {
            return;
        }
        final CCWalletMsg msg = bean2CCWalletMsg(bean);
        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                // insertOrUpdate writes the object, updating any stored row it matches by key
                // instead of failing.
                realm.insertOrUpdate(msg);
                Logger2.log("alipay",
                        String.format("insertCCWalletMessage order_id = %s update_time = %s ", msg.getOrderId(), msg.getCreateTime()), false);
            }
        }.execute(realm);
        DBManager.close(realm);
    }

    /**
     * Inserts in list order and returns quietly on null or empty input.
     */
    public static void insertCCWalletMessageList(List<WalletBillModel> beanList) {
        if (beanList == null || beanList.size() == 0) {
            return;
        }
        for (WalletBillModel bean : beanList) {
            CCWalletMessageDBUtil.insertCCWalletMessage(bean);
        }
    }

    /**
     * Missing keys fall back to org.json defaults: 0 for numbers and an empty string for strings.
     */
    public static WalletBillModel parseCCWalletMessageFromJson(JSONObject obj) {
        WalletBillModel message = new WalletBillModel();
        message.orderId = obj.optString("orderid");
        message.status = obj.optInt("status");
        message.update_time = obj.optString("update_time");
        // The stored fee includes tax; for example, fee 100 and tax 5 are stored as 105. count and
        // balance are likewise read from their with-tax keys.
        message.fee = obj.optInt("fee", 0) + obj.optInt("tax", 0);
        message.order_type = obj.optInt("order_type");
        message.count = obj.optInt("count_withtax", 0);
        message.source = obj.optString("source");
        message.create_time = obj.optString("create_time");
        message.balance = obj.optInt("balance_withtax", 0);
        message.uid = obj.optInt("uid");
        message.reason = obj.optString("reason");
        // Every parsed message starts unread, so it adds to getUnreadCount until
        // setAllMessagesRead runs.
        message.hasRead = 0;
        return message;
    }

    public static void setAllMessagesRead() {
        Realm realm = DBManager.getInstance().getAccountRealm();
        if(realm == null) {
            return;
        }
        Number n = new SafeQuery<Number>() {
            @Override
            public Number querySafely(@NonNull Realm realm) {
                return realm.where(CCWalletMsg.class)
                        .equalTo("hasRead", 0).count();
            }
        }.execute(realm);

        // The count check avoids opening a write transaction when nothing is unread.
        if(n != null &&n.longValue() > 0) {
            new SafeTransaction() {
                @Override
                public void executeSafely(Realm realm) {
                    RealmQuery query = realm.where(CCWalletMsg.class).equalTo("hasRead", 0);
                    DbParamMap param = new DbParamMap().putParam("hasRead", 1);

                    // Sets hasRead to 1 on every row that matches the unread query, using the
                    // parameter map built above.
                    new CCWalletMsgDao().updateWithWhere(realm, param, query);
                }
            }.execute(realm);
        }
        DBManager.close(realm);
    }
}
