/*
 * Inserts a prepared FriendMsg only when no stored row already has the ChatMsg's msgUUID, so a
 * message that arrives twice is stored once. New rows go through
 * FriendMsgDao.insertEntityWithAutoIncrementId; when a row already exists, the event is logged and
 * that row is left unchanged.
 */
package com.netease.cc.message.sqlite;

import com.netease.cc.common.log.Logger;
import com.netease.cc.database.account.FriendMsg;
import com.netease.cc.database.account.FriendMsgDao;
import com.netease.cc.database.util.safely.SafeTransaction;
import com.netease.cc.message.chat.model.ChatMsg;

import io.realm.Realm;

class FriendMsgDbUtil$2 extends SafeTransaction {
    public final ChatMsg val$chatMsg;
    public final FriendMsg val$entity;

    public FriendMsgDbUtil$2(ChatMsg chatMsg, FriendMsg friendMsg) {
        this.val$chatMsg = chatMsg;
        this.val$entity = friendMsg;
    }

    @Override
    public void executeSafely(Realm realm) {
        try {
            // The count runs inside the same transaction as the insert, so the existence check and
            // the write see the same data.
            if (realm
                    .where(FriendMsg.class)
                    .equalTo("msgUuid", this.val$chatMsg.msgUUID)
                    .count() < 1) {
                new FriendMsgDao().insertEntityWithAutoIncrementId(realm, this.val$entity);
            } else {
                Logger.info("TAG_DEBUG_IM", "Msg Id %s  已经存在，不插入", this.val$chatMsg.msgUUID);
            }
        } catch (Exception e) {
            // Any exception is logged as a warning and swallowed, so the transaction body itself
            // never rethrows.
            Logger.warn("TAG_DEBUG_IM", "insertFriendMessage() chatMsg", e, true);
        }
    }
}
