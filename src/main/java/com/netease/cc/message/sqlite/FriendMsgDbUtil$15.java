/*
 * Sets the joinState of a prepared FriendList, 0 for a first chat and 1 otherwise, then inserts it
 * as a new Realm row inside a SafeTransaction.
 */
package com.netease.cc.message.sqlite;

import com.netease.cc.database.account.FriendList;
import com.netease.cc.database.util.safely.SafeTransaction;
import com.netease.cc.services.global.chat.FriendBean;

import io.realm.Realm;

class FriendMsgDbUtil$15 extends SafeTransaction {
    public final FriendList val$friendList;
    public final FriendBean val$friend;

    public FriendMsgDbUtil$15(FriendList friendList, FriendBean friendBean) {
        this.val$friendList = friendList;
        this.val$friend = friendBean;
    }

    @Override
    public void executeSafely(Realm realm) {
        this.val$friendList.setJoinState(this.val$friend.isFirstChat ? 0 : 1);
        // Plain insert, with no lookup by uid first; the caller decides whether the row is new.
        realm.insert(this.val$friendList);
    }
}
