/*
 * Finds the first FriendMsg whose msgUuid equals the given uuid and, inside a SafeTransaction,
 * writes its send state, result code and reason, and replaces its msgUuid with the given msgId. If
 * no row matches, nothing changes.
 */
package com.netease.cc.message.sqlite;

import com.netease.cc.database.account.FriendMsg;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.Realm;

class FriendMsgDbUtil$10 extends SafeTransaction {
    public final int val$resultCode;
    public final String val$resultReason;
    public final String val$msgId;
    public final int val$sendState;
    public final String val$msgUuid;

    /**
     * Arguments arrive in the order msgUuid, state, msgId, result code, reason.
     */
    public FriendMsgDbUtil$10(String str, int i, String str2, int i2, String str3) {
        this.val$msgUuid = str;
        this.val$sendState = i;
        this.val$msgId = str2;
        this.val$resultCode = i2;
        this.val$resultReason = str3;
    }

    @Override
    public void executeSafely(Realm realm) {
        FriendMsg entity = realm
                .where(FriendMsg.class)
                .equalTo("msgUuid", this.val$msgUuid).findFirst();
        if (entity != null) {
            entity.setMsgState(this.val$sendState);
            // After this write the row carries msgId as its msgUuid, so later lookups by the old
            // uuid no longer find it.
            entity.setMsgUuid(this.val$msgId);
            entity.setMsgResultCode(this.val$resultCode);
            entity.setMsgResultReason(this.val$resultReason);
        }
    }
}
