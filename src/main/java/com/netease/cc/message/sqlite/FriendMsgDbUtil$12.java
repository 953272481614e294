/*
 * Rewrites the stored friend with the same uid inside a SafeTransaction. The FriendBean is turned
 * into a new FriendList by FriendMsgDbUtil.friendBean2Entity, and that entity is passed to
 * FriendListDao.updateWithWhere together with the uid query.
 */
package com.netease.cc.message.sqlite;

import com.netease.cc.database.account.FriendList;
import com.netease.cc.database.account.FriendListDao;
import com.netease.cc.database.util.safely.SafeTransaction;
import com.netease.cc.services.global.chat.FriendBean;

import io.realm.RealmQuery;
import io.realm.Realm;

class FriendMsgDbUtil$12 extends SafeTransaction {
    public final FriendBean val$friend;

    public FriendMsgDbUtil$12(FriendBean friendBean) {
        this.val$friend = friendBean;
    }

    @Override
    public void executeSafely(Realm realm) {
        RealmQuery<FriendList> query = realm
                .where(FriendList.class)
                .equalTo("uid", this.val$friend.getUid());
        // friendBean2Entity stores the boolean flags inverted, so isFirstChat true becomes
        // joinState 0 and false becomes 1.
        new FriendListDao().updateWithWhere(realm, FriendMsgDbUtil.friendBean2Entity(this.val$friend), query);
    }
}
