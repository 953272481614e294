/*
 * Stores the given FriendMsg through FriendMsgDao.insertEntityWithAutoIncrementId inside a
 * SafeTransaction, with no lookup by msgUuid beforehand. A failure is logged at error level and
 * not rethrown, so the caller cannot see it.
 */
package com.netease.cc.message.sqlite;

import com.netease.cc.common.log.Logger;
import com.netease.cc.database.account.FriendMsg;
import com.netease.cc.database.account.FriendMsgDao;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.Realm;

class FriendMsgDbUtil$4 extends SafeTransaction {
    public final FriendMsg val$entity;

    public FriendMsgDbUtil$4(FriendMsg friendMsg) {
        this.val$entity = friendMsg;
    }

    @Override
    public void executeSafely(Realm realm) {
        try {
            new FriendMsgDao().insertEntityWithAutoIncrementId(realm, this.val$entity);
        } catch (Exception e) {
            Logger.error("TAG_DEBUG_IM", "insertFriendMessage() chatMsg", e, true);
        }
    }
}
