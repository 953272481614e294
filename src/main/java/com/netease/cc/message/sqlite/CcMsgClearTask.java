/*
 * Deletes every stored CCMsg row inside a SafeTransaction, which calls executeSafely with the
 * Realm to use.
 */
package com.netease.cc.message.sqlite;

import com.netease.cc.database.account.CCMsg;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.Realm;

class CcMsgClearTask extends SafeTransaction {
    public CcMsgClearTask() {}

    @Override
    public void executeSafely(Realm realm) {
        realm.where(CCMsg.class).findAll().deleteAllFromRealm();
    }
}
