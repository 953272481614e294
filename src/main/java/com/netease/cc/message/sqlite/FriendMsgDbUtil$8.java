/*
 * Sets the state of the message with the given msgUuid, matching only a row whose msgState differs
 * from the new value, so a row already in that state is not written again.
 */
package com.netease.cc.message.sqlite;

import com.netease.cc.database.account.FriendMsg;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.Realm;

class FriendMsgDbUtil$8 extends SafeTransaction {
    public final int val$send_state;
    public final String val$msg_uuid;

    /**
     * Arguments arrive in the order msgUuid, state.
     */
    public FriendMsgDbUtil$8(String str, int i) {
        this.val$msg_uuid = str;
        this.val$send_state = i;
    }

    @Override
    public void executeSafely(Realm realm) {
        FriendMsg entity = realm
                .where(FriendMsg.class)
                .equalTo("msgUuid", this.val$msg_uuid)
                .notEqualTo("msgState", this.val$send_state).findFirst();
        if (entity != null) {
            entity.setMsgState(this.val$send_state);
        }
    }
}
