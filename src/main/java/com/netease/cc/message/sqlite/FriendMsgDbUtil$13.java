/*
 * Inserts a prepared FriendList as a new row inside a SafeTransaction, first setting its joinState
 * from the friend: 0 when isFirstChat is true, otherwise 1.
 */
package com.netease.cc.message.sqlite;

import com.netease.cc.database.account.FriendList;
import com.netease.cc.database.util.safely.SafeTransaction;
import com.netease.cc.services.global.chat.FriendBean;

import io.realm.Realm;

class FriendMsgDbUtil$13 extends SafeTransaction {
    public final FriendList val$friendList;
    public final FriendBean val$friend;

    public FriendMsgDbUtil$13(FriendList friendList, FriendBean friendBean) {
        this.val$friendList = friendList;
        this.val$friend = friendBean;
    }

    @Override
    public void executeSafely(Realm realm) {
        // The join state is set on the entity before realm.insert so the inserted row already
        // carries it.
        this.val$friendList.setJoinState(this.val$friend.isFirstChat ? 0 : 1);
        realm.insert(this.val$friendList);
    }
}
