/*
 * Finds a FriendMsg by chatMsgId and sets its state. Its msgUuid is replaced with the given msgId
 * only when that id is non-empty, and a missing row leaves everything unchanged.
 */
package com.netease.cc.message.sqlite;

import com.netease.cc.database.account.FriendMsg;
import com.netease.cc.database.util.safely.SafeTransaction;

import app.ui.common.StringUtils;

import io.realm.Realm;

class FriendMsgDbUtil$9 extends SafeTransaction {
    public final String val$msgId;
    public final int val$send_state;
    public final String val$clientMsgId;

    /**
     * Arguments arrive in the order chatMsgId, state, msgId.
     */
    public FriendMsgDbUtil$9(String str, int i, String str2) {
        this.val$clientMsgId = str;
        this.val$send_state = i;
        this.val$msgId = str2;
    }

    @Override
    public void executeSafely(Realm realm) {
        FriendMsg entity = realm
                .where(FriendMsg.class)
                .equalTo("chatMsgId", this.val$clientMsgId)
                .findFirst();
        if (entity != null) {
            entity.setMsgState(this.val$send_state);
            // A null or empty msgId keeps the existing msgUuid, so the row can still be found by
            // its current uuid.
            if (StringUtils.isNotEmpty(val$msgId)) {
                entity.setMsgUuid(this.val$msgId);
            }
        }
    }
}
