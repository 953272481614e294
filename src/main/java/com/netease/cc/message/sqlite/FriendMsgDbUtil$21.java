/*
 * Reads all FriendBlack rows and converts them with FriendMsgDbUtil.friendBlack2Beans, which drops
 * entries that convert to null and returns an empty list when the table is empty.
 */
package com.netease.cc.message.sqlite;

import androidx.annotation.NonNull;

import com.netease.cc.activity.message.chat.model.BlackBean;
import com.netease.cc.database.account.FriendBlack;
import com.netease.cc.database.util.safely.SafeQuery;

import io.realm.Realm;

import java.util.List;

class FriendMsgDbUtil$21 extends SafeQuery<List<BlackBean>> {
    public FriendMsgDbUtil$21() {
    }

    @Override
    public List<BlackBean> querySafely(@NonNull Realm realm) {
        return FriendMsgDbUtil.friendBlack2Beans(realm.where(FriendBlack.class).findAll());
    }
}
