/*
 * Inside a SafeTransaction, deletes the MsgList rows that have msgType 6, a msgTime strictly below
 * the given time, and a msgId in the supplied list.
 */
package com.netease.cc.message.utils;

import com.netease.cc.database.account.MsgList;

import io.realm.Realm;

import java.util.List;

import com.netease.cc.database.util.safely.SafeTransaction;

final class DeleteChatMsgTransaction extends SafeTransaction {

    final long msgTime;
    final List msgIds;

    DeleteChatMsgTransaction(long time, List msgIds) {
        this.msgTime = time;
        this.msgIds = msgIds;
    }

    @Override
    public void executeSafely(Realm realm) {
        realm.where(MsgList.class)
                .lessThan("msgTime", msgTime)
                .in("msgType", new Integer[]{6}).and()
                .in("msgId", (String[]) this.msgIds.toArray(new String[0]))
                .findAll().deleteAllFromRealm();
    }
}
