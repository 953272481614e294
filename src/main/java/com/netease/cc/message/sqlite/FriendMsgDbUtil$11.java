/*
 * Returns the first FriendList row whose uid equals the captured friend's uid, or null when no
 * stored friend has that uid.
 */
package com.netease.cc.message.sqlite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.database.account.FriendList;
import com.netease.cc.database.util.safely.SafeQuery;
import com.netease.cc.services.global.chat.FriendBean;

import io.realm.Realm;

class FriendMsgDbUtil$11 extends SafeQuery<FriendList> {
    public final FriendBean val$friend;

    public FriendMsgDbUtil$11(FriendBean friendBean) {
        this.val$friend = friendBean;
    }

    @Override
    @Nullable
    public FriendList querySafely(@NonNull Realm realm) {
        // getUid is called on the captured bean, so the FriendBean passed to the constructor must
        // be non-null.
        return realm
                .where(FriendList.class)
                .equalTo("uid", this.val$friend.getUid()).findFirst();
    }
}
