/*
 * Holds one MsgList and inserts it as a new row when the SafeTransaction runs it against a Realm.
 */
package com.netease.cc.activity.message;

import com.netease.cc.database.account.MsgList;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.Realm;

class InsertMsgListTransaction extends SafeTransaction {

    public final MsgList msgList;

    public InsertMsgListTransaction(MsgList msgList) {
        this.msgList = msgList;
    }

    @Override
    public void executeSafely(Realm realm) {
        realm.insert(msgList);
    }
}
