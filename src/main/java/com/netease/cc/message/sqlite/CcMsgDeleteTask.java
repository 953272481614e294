/*
 * Deletes the stored CCMsg rows whose msgId matches the title of a given OrderInfo, inside a
 * SafeTransaction.
 */
package com.netease.cc.message.sqlite;

import com.netease.cc.database.account.CCMsg;
import com.netease.cc.database.account.CCMsgDao;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.Realm;
import io.realm.RealmQuery;

import app.room.OrderInfo;

class CcMsgDeleteTask extends SafeTransaction {
    public final OrderInfo msg;

    public CcMsgDeleteTask(OrderInfo msg) {
        this.msg = msg;
    }

    @Override
    public void executeSafely(Realm realm) {
        // The title carries the message id as text, as written by ccMsg2Bean from getMsgId, so it
        // is compared with the msgId field.
        RealmQuery<CCMsg> query = realm.where(CCMsg.class).equalTo("msgId", msg.title);
        new CCMsgDao().deleteWithWhere(query);
    }
}
