/*
 * Checks whether any stored FriendMsg row has the given msgUuid. The query runs in SafeQuery's
 * querySafely on the supplied Realm and returns true on the first match, false when none exists.
 */
package com.netease.cc.message.sqlite;

import androidx.annotation.NonNull;

import com.netease.cc.database.account.FriendMsg;
import com.netease.cc.database.util.safely.SafeQuery;

import io.realm.Realm;

class FriendMsgDbUtil$1 extends SafeQuery<Boolean> {

    public final String val$uuid;

    public FriendMsgDbUtil$1(String str) {
        this.val$uuid = str;
    }

    @Override // com.netease.cc.database.util.safely.SafeQuery
    public Boolean querySafely(@NonNull Realm realm) {
        return Boolean.valueOf(realm
                .where(FriendMsg.class)
                .equalTo("msgUuid", this.val$uuid).findFirst() != null);
    }
}
