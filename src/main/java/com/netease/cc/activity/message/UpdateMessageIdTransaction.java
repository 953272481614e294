/*
 * Sets a new msgId on the first MsgList row for a group. When no row matches, the transaction does
 * nothing.
 */
package com.netease.cc.activity.message;

import com.netease.cc.database.account.MsgList;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.Realm;

class UpdateMessageIdTransaction extends SafeTransaction {

    public final String groupId;
    public final String messageId;

    public UpdateMessageIdTransaction(String groupId, String messageId) {
        this.groupId = groupId;
        this.messageId = messageId;
    }

    @Override
    public void executeSafely(Realm realm) {
        final MsgList msgList = realm.where(MsgList.class)
                .equalTo("groupID", groupId)
                .findFirst();
        // The setter writes through the managed Realm object, so the stored row changes without a
        // separate insert call.
        if (msgList != null) {
            msgList.setMsgId(messageId);
        }

    }
}
