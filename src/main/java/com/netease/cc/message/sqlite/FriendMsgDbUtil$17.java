/*
 * Counts the FriendList rows whose uid equals the captured friend's uid and returns the result as
 * a Long, so 0 means that friend is not stored.
 */
package com.netease.cc.message.sqlite;

import androidx.annotation.NonNull;

import com.netease.cc.database.account.FriendList;
import com.netease.cc.database.util.safely.SafeQuery;
import com.netease.cc.services.global.chat.FriendBean;

import io.realm.Realm;

class FriendMsgDbUtil$17 extends SafeQuery<Long> {
    public final FriendBean val$friend;

    public FriendMsgDbUtil$17(FriendBean friendBean) {
        this.val$friend = friendBean;
    }

    @Override
    public Long querySafely(@NonNull Realm realm) {
        // Realm's count() yields a primitive long, which is autoboxed into the Long result.
        return realm
                .where(FriendList.class)
                .equalTo("uid", this.val$friend.getUid())
                .count();
    }
}
