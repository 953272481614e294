/*
 * Returns the latest message exchanged with a contact. FriendMsg rows whose uid or rid equals the
 * given value are sorted by time descending, and the first row is converted to a TaskInfo; the
 * result is null when the contact has no messages.
 */
package com.netease.cc.message.sqlite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.gif.TaskInfo;

import com.netease.cc.database.account.FriendMsg;
import com.netease.cc.database.util.safely.SafeQuery;

import io.realm.Sort;
import io.realm.Realm;

class FriendMsgDbUtil$28 extends SafeQuery<TaskInfo> {
    public final String val$uid;

    public FriendMsgDbUtil$28(String str) {
        this.val$uid = str;
    }

    @Override
    @Nullable
    public TaskInfo querySafely(@NonNull Realm realm) {
        FriendMsg friendMsg = realm
                    .where(FriendMsg.class)
                    .equalTo("uid", this.val$uid)
                    .or()
                    .equalTo("rid", this.val$uid)
                    .sort("time", Sort.DESCENDING)
                    .findFirst();
        // Without this check, friendMsg2Bean would turn a missing row into an empty TaskInfo,
        // which callers could not tell apart from a real message.
        if (friendMsg != null) {
            return FriendMsgDbUtil.friendMsg2Bean(friendMsg);
        }
        return null;
    }
}
