/*
 * Returns one page of messages for a conversation item. FriendMsg rows with the given itemUuid are
 * sorted newest first, by time and then by id, and the slice from offset up to offset plus limit
 * is converted to TaskInfo objects.
 */
package com.netease.cc.message.sqlite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.gif.TaskInfo;

import com.netease.cc.database.account.FriendMsg;
import com.netease.cc.database.util.safely.SafeQuery;

import io.realm.Sort;
import io.realm.RealmResults;
import io.realm.Realm;

import java.util.List;

class FriendMsgDbUtil$26 extends SafeQuery<List<TaskInfo>> {
    public final String val$itemUuid;
    public final int val$limit;
    public final int val$offset;

    /**
     * Arguments arrive in the order itemUuid, offset, limit.
     */
    public FriendMsgDbUtil$26(String str, int i, int i2) {
        this.val$itemUuid = str;
        this.val$offset = i;
        this.val$limit = i2;
    }

    @Override
    @Nullable
    public List<TaskInfo> querySafely(@NonNull Realm realm) {
        RealmResults<FriendMsg> tasks = realm
                .where(FriendMsg.class)
                .equalTo("itemUuid", this.val$itemUuid)
                .sort("time", Sort.DESCENDING, "id", Sort.DESCENDING)
                .findAll();
        List<TaskInfo> beans = null;
        // Returns null, not an empty list, when offset is at or beyond the number of matches.
        // Example: 25 rows, offset 20 and limit 10 give toIndex min(25, 30) = 25, so rows 20 to 24
        // are returned.
        if (tasks != null && tasks.size() > this.val$offset) {
            int toIndex = Math.min(tasks.size(), this.val$offset + this.val$limit);
            beans = FriendMsgDbUtil.friendMsg2Beans(tasks.subList(this.val$offset, toIndex));
        }
        return beans;
    }
}
