/*
 * Clears the result of every message in the given RealmResults, setting msgResultCode to 0 and
 * msgResultReason to an empty string, inside one SafeTransaction.
 */
package com.netease.cc.message.sqlite;

import com.netease.cc.database.account.FriendMsg;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.RealmResults;
import io.realm.Realm;

import java.util.Iterator;

class FriendMsgDbUtil$7 extends SafeTransaction {
    public final RealmResults val$entities;

    public FriendMsgDbUtil$7(RealmResults results) {
        this.val$entities = results;
    }

    @Override
    public void executeSafely(Realm realm) {
        // The objects are changed in place, so the results must belong to the Realm whose write
        // transaction runs this body.
        Iterator it = this.val$entities.iterator();
        while (it.hasNext()) {
            FriendMsg entity = (FriendMsg) it.next();
            entity.setMsgResultCode(0);
            entity.setMsgResultReason("");
        }
    }
}
