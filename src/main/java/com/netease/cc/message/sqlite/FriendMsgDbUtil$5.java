/*
 * Inserts a prepared FriendMsg via FriendMsgDao.insertEntityWithAutoIncrementId in a
 * SafeTransaction, with no existence check. Exceptions are caught, logged as errors and swallowed,
 * so a failed insert does not escape the transaction body.
 */
package com.netease.cc.message.sqlite;

import com.netease.cc.common.log.Logger;
import com.netease.cc.database.account.FriendMsg;
import com.netease.cc.database.account.FriendMsgDao;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.Realm;

class FriendMsgDbUtil$5 extends SafeTransaction {
    public final FriendMsg val$friendMsg;

    public FriendMsgDbUtil$5(FriendMsg friendMsg) {
        this.val$friendMsg = friendMsg;
    }

    @Override
    public void executeSafely(Realm realm) {
        try {
            new FriendMsgDao().insertEntityWithAutoIncrementId(realm, this.val$friendMsg);
        } catch (Exception e) {
            Logger.error("TAG_DEBUG_IM", "insertFriendMessage() chatMsg", e, true);
        }
    }
}
