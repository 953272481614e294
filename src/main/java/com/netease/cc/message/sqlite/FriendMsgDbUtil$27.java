/*
 * Deletes every FriendMsg row in which the given value appears as either uid or rid, clearing the
 * whole conversation with that contact in one SafeTransaction.
 */
package com.netease.cc.message.sqlite;

import androidx.annotation.NonNull;

import com.netease.cc.database.account.FriendMsg;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.Realm;

class FriendMsgDbUtil$27 extends SafeTransaction {
    public final String val$uid;

    public FriendMsgDbUtil$27(String str) {
        this.val$uid = str;
    }

    @Override
    public void executeSafely(@NonNull Realm realm) {
        // or() joins the two equalTo conditions, so a row is deleted if either field matches.
        realm
                .where(FriendMsg.class)
                .equalTo("uid", this.val$uid)
                .or()
                .equalTo("rid", this.val$uid)
                .findAll()
                .deleteAllFromRealm();
    }
}
