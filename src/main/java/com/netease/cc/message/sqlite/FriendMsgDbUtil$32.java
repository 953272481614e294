/*
 * Finds a FriendMsg by chatMsgId and stores the given msgId as its msgUuid, also setting the
 * result reason when one is supplied. Nothing happens when no row has that chatMsgId.
 */
package com.netease.cc.message.sqlite;

import com.netease.cc.database.account.FriendMsg;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.Realm;

class FriendMsgDbUtil$32 extends SafeTransaction {
    public final String val$clientMsgId;
    public final String val$msgId;
    public final String val$reason;

    /**
     * Arguments arrive in the order chatMsgId, msgId, reason.
     */
    public FriendMsgDbUtil$32(String str, String str2, String str3) {
        this.val$clientMsgId = str;
        this.val$msgId = str2;
        this.val$reason = str3;
    }

    @Override
    public void executeSafely(Realm realm) {
        FriendMsg entity = realm
                .where(FriendMsg.class)
                .equalTo("chatMsgId", this.val$clientMsgId).findFirst();
        if (entity != null) {
            entity.setMsgUuid(this.val$msgId);
            // Only null keeps the old reason; an empty string still overwrites the stored reason.
            if (this.val$reason != null) {
                entity.setMsgResultReason(this.val$reason);
            }
        }
    }
}
