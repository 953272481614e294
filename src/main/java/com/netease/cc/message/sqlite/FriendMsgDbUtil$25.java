/*
 * Returns the newest FriendMsg whose uid field equals the given value, converted to a TaskInfo.
 * Rows are filtered on uid only, not rid, and sorted by time descending; the first row is
 * converted with friendMsg2Bean.
 */
package com.netease.cc.message.sqlite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.gif.TaskInfo;

import com.netease.cc.database.account.FriendMsg;
import com.netease.cc.database.util.safely.SafeQuery;

import io.realm.Sort;
import io.realm.Realm;

class FriendMsgDbUtil$25 extends SafeQuery<TaskInfo> {
    public final String val$uid;

    public FriendMsgDbUtil$25(String str) {
        this.val$uid = str;
    }

    @Override
    @Nullable
    public TaskInfo querySafely(@NonNull Realm realm) {
        FriendMsg friendMsg = realm
            .where(FriendMsg.class)
            .equalTo("uid", this.val$uid)
            .sort("time", Sort.DESCENDING)
            .findFirst();
        // This null check matters because friendMsg2Bean turns a null entity into an empty
        // TaskInfo instead of returning null.
        if (friendMsg != null) {
            return FriendMsgDbUtil.friendMsg2Bean(friendMsg);
        }
        return null;
    }
}
