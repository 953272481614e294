/*
 * Sets the state of the first FriendMsg with the given msgUuid and, when new text is supplied,
 * replaces its content. A missing row leaves the store unchanged.
 */
package com.netease.cc.message.sqlite;

import com.netease.cc.database.account.FriendMsg;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.Realm;

class FriendMsgDbUtil$31 extends SafeTransaction {
    public final String val$msg;
    public final int val$msgState;
    public final String val$uuid;

    /**
     * Arguments arrive in the order uuid, state, text.
     */
    public FriendMsgDbUtil$31(String str, int i, String str2) {
        this.val$uuid = str;
        this.val$msgState = i;
        this.val$msg = str2;
    }

    @Override
    public void executeSafely(Realm realm) {
        FriendMsg entity = realm
                .where(FriendMsg.class)
                .equalTo("msgUuid", this.val$uuid).findFirst();
        if (entity != null) {
            entity.setMsgState(this.val$msgState);
            // A null text keeps the stored content, so a caller can change only the state.
            if (this.val$msg != null) {
                entity.setMsg(this.val$msg);
            }
        }
    }
}
