/*
 * Loads one page of CCMsg rows sent before a given time, newest first and capped at size rows,
 * then converts them to OrderInfo beans through OfficialMsgDbUtil.ccMsg2Beans.
 */
package com.netease.cc.message.sqlite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.database.account.CCMsg;
import com.netease.cc.database.util.safely.SafeQuery;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

import app.room.OrderInfo;

class CcMsgListQuery extends SafeQuery<List<OrderInfo>> {
    public final int lastMessageTime;
    public final int size;

    public CcMsgListQuery(int lastMessageTime, int size) {
        super();
        this.lastMessageTime = lastMessageTime;
        this.size = size;
    }

    @Nullable
    @Override
    public List<OrderInfo> querySafely(@NonNull Realm realm) {
        List<CCMsg> list;
        // The comparison is strict, so passing the oldest send time of the previous page returns
        // the next older page without repeating that message.
        RealmResults<CCMsg> results = realm.where(CCMsg.class)
                .lessThan("msgSendTime", lastMessageTime)
                .sort("msgSendTime", Sort.DESCENDING).findAll();
        // No match yields null rather than an empty list.
        if (results == null || results.size() <= 0) {
            return null;
        } else { // 不为空
            // Example: 30 matches with size 20 keep entries 0 to 19, the 20 newest; 12 matches
            // with size 20 are used whole.
            if (results.size() > size) {
                list = results.subList(0, size);
            } else {
                list = results;
            }
            return OfficialMsgDbUtil.ccMsg2Beans(list);
        }
    }
}
