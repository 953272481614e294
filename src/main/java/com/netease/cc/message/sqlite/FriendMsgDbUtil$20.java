/*
 * Inserts the given FriendBlack entity as a new Realm row inside a SafeTransaction, without
 * looking for an existing row with the same uid.
 */
package com.netease.cc.message.sqlite;

import com.netease.cc.database.account.FriendBlack;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.Realm;

class FriendMsgDbUtil$20 extends SafeTransaction {
    public final FriendBlack val$entity;

    public FriendMsgDbUtil$20(FriendBlack friendBlack) {
        this.val$entity = friendBlack;
    }

    @Override
    public void executeSafely(Realm realm) {
        realm.insert(this.val$entity);
    }
}
