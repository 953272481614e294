/*
 * Inserts the given InBlacklist entity as a new Realm row inside a SafeTransaction; the caller
 * builds and fills the entity beforehand.
 */
package com.netease.cc.message.sqlite;

import com.netease.cc.database.account.InBlacklist;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.Realm;

class FriendMsgDbUtil$22 extends SafeTransaction {
    public final InBlacklist val$entity;

    public FriendMsgDbUtil$22(InBlacklist inBlacklist) {
        this.val$entity = inBlacklist;
    }

    @Override
    public void executeSafely(Realm realm) {
        realm.insert(this.val$entity);
    }
}
