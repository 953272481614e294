/*
 * Applies one state to each FriendMsg whose msgUuid appears in the given list, all within a single
 * SafeTransaction. Uuids with no matching row are skipped, and an empty list changes nothing.
 */
package com.netease.cc.message.sqlite;

import com.netease.cc.database.account.FriendMsg;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.Realm;

import java.util.List;

class FriendMsgDbUtil$33 extends SafeTransaction {
    public final int val$msgState;
    public final List val$uuids;

    public FriendMsgDbUtil$33(List list, int i) {
        this.val$uuids = list;
        this.val$msgState = i;
    }

    @Override
    public void executeSafely(Realm realm) {
        // Each uuid runs its own query, and only the first match for each uuid is updated.
        for (String uuid : (List<String>) this.val$uuids) {
            FriendMsg chatEntity = realm
                    .where(FriendMsg.class)
                    .equalTo("msgUuid", uuid)
                    .findFirst();
            if (chatEntity != null) {
                chatEntity.setMsgState(this.val$msgState);
            }
        }
    }
}
