/*
 * Sets msgUnreadCount on a group's MsgList row, touching the first row found for that group only
 * when its count differs.
 */
package com.netease.cc.activity.message;

import com.netease.cc.database.account.MsgList;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.Realm;

class UpdateUnreadCountTransaction extends SafeTransaction {

    public final String groupId;
    public final int unreadCount;

    public UpdateUnreadCountTransaction(String groupId, int unreadCount) {
        this.groupId = groupId;
        this.unreadCount = unreadCount;
    }

    @Override
    public void executeSafely(Realm realm) {
        // Rows already holding this count are excluded by the query, so a repeated call with the
        // same value finds nothing and writes nothing.
        final MsgList msgList = realm.where(MsgList.class)
                .equalTo("groupID", groupId)
                .notEqualTo("msgUnreadCount", unreadCount)
                .findFirst();
        if (msgList != null) {
            msgList.setMsgUnreadCount(unreadCount);
        }
    }
}
