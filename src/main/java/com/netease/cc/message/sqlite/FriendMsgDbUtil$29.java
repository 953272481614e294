/*
 * Returns one page of messages of type 18 for a contact. FriendMsg rows with msgType 18, rid equal
 * to the given uid and isStrangerMsg equal to the flag are sorted newest first, by time and then
 * by id, and the slice from offset up to offset plus limit is converted to TaskInfo objects.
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

class FriendMsgDbUtil$29 extends SafeQuery<List<TaskInfo>> {
    public final boolean val$isStranger;
    public final int val$limit;
    public final int val$offset;
    public final String val$uid;

    /**
     * Arguments arrive in the order uid, isStranger, offset, limit.
     */
    public FriendMsgDbUtil$29(String str, boolean z, int i, int i2) {
        this.val$uid = str;
        this.val$isStranger = z;
        this.val$offset = i;
        this.val$limit = i2;
    }

    @Override
    @Nullable
    public List<TaskInfo> querySafely(@NonNull Realm realm) {
        RealmResults<FriendMsg> tasks = realm
                .where(FriendMsg.class)
                .equalTo("msgType", 18)
                .equalTo("rid", this.val$uid)
                .equalTo("isStrangerMsg", this.val$isStranger)
                .sort("time", Sort.DESCENDING, "id", Sort.DESCENDING)
                .findAll();
        List<TaskInfo> beans = null;
        // The result is null when offset is not below the match count. Example: 7 matches, offset
        // 5 and limit 10 give toIndex min(7, 15) = 7, so 2 items are returned.
        if (tasks != null && tasks.size() > this.val$offset) {
            int toIndex = Math.min(tasks.size(), this.val$offset + this.val$limit);
            beans = FriendMsgDbUtil.friendMsg2Beans(tasks.subList(this.val$offset, toIndex));
        }
        return beans;
    }
}
