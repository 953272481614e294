/*
 * Returns the live RealmResults of FriendMsg rows that have the given uid and msgResultCode 33.
 * Like any Realm result, these rows can only be read while their Realm stays open.
 */
package com.netease.cc.message.sqlite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.database.account.FriendMsg;
import com.netease.cc.database.util.safely.SafeQuery;

import io.realm.RealmResults;
import io.realm.Realm;

class FriendMsgDbUtil$6 extends SafeQuery<RealmResults<FriendMsg>> {
    public final String val$uid;

    public FriendMsgDbUtil$6(String str) {
        this.val$uid = str;
    }

    @Override
    @Nullable
    public RealmResults<FriendMsg> querySafely(@NonNull Realm realm) {
        // No rid condition is applied, so only rows whose uid field matches are included.
        return realm
                .where(FriendMsg.class)
                .equalTo("uid", this.val$uid)
                .equalTo("msgResultCode", 33)
                .findAll();
    }
}
