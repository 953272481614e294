/*
 * Inside a SafeTransaction, copies each FriendMsg's item uuid from the given results into the list
 * the caller passes in, then deletes those rows. The caller reads the filled list afterwards.
 */
package com.netease.cc.message.utils;

import com.netease.cc.database.account.FriendMsg;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import com.netease.cc.database.util.safely.SafeTransaction;

final class CollectMsgUuidsTransaction extends SafeTransaction {

    final RealmResults realmResults;
    final List uuids;

    CollectMsgUuidsTransaction(RealmResults results, List uuids) {
        this.realmResults = results;
        this.uuids = uuids;
    }

    @Override
    public void executeSafely(Realm realm) {

        for (FriendMsg item : (RealmResults<FriendMsg>) this.realmResults) {
            this.uuids.add(item.getItemUuid());
        }

        // The uuids are read first because Realm objects become invalid once they are deleted from
        // the realm.
        this.realmResults.deleteAllFromRealm();
    }
}
