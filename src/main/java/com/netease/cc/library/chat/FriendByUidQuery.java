/*
 * Runs inside a Realm supplied by the caller. It finds the first FriendList row whose uid equals
 * the given string and converts it with FriendUtil.friendList2Bean, or returns null when no row
 * matches.
 */
package com.netease.cc.library.chat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.database.account.FriendList;
import com.netease.cc.database.util.safely.SafeQuery;
import com.netease.cc.services.global.chat.FriendBean;

import io.realm.Realm;

class FriendByUidQuery extends SafeQuery<FriendBean> {

    private final String uid;

    public FriendByUidQuery(String uid) {
        this.uid = uid;
    }

    @Override
    @Nullable
    public FriendBean querySafely(@NonNull Realm realm) {
        FriendList friendList = realm.where(FriendList.class).equalTo("uid", uid).findFirst();

        if (friendList != null) {
            return FriendUtil.friendList2Bean(friendList);
        }

        return null;
    }

}
