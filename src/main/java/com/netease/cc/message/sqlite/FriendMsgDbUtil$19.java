/*
 * Loads every stored FriendList row and converts them to FriendBean objects with
 * FriendMsgDbUtil.friendList2Beans, which yields an empty list when there are no rows.
 */
package com.netease.cc.message.sqlite;

import androidx.annotation.NonNull;

import com.netease.cc.database.account.FriendList;
import com.netease.cc.database.util.safely.SafeQuery;
import com.netease.cc.services.global.chat.FriendBean;

import io.realm.Realm;

import java.util.List;

class FriendMsgDbUtil$19 extends SafeQuery<List<FriendBean>> {
    public FriendMsgDbUtil$19() {
    }

    @Override
    public List<FriendBean> querySafely(@NonNull Realm realm) {
        return FriendMsgDbUtil.friendList2Beans(realm.where(FriendList.class).findAll());
    }
}
