/*
 * Deletes every FriendBlack row in one SafeTransaction, emptying the stored blacklist; it takes no
 * arguments.
 */
package com.netease.cc.message.sqlite;

import com.netease.cc.database.account.FriendBlack;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.Realm;

class FriendMsgDbUtil$24 extends SafeTransaction {
    public FriendMsgDbUtil$24() {
    }

    @Override
    public void executeSafely(Realm realm) {
        realm.where(FriendBlack.class).findAll().deleteAllFromRealm();
    }
}
