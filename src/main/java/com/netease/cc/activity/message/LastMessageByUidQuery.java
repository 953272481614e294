/*
 * Fetches the first MsgList row whose groupID equals the uid field and returns it as a
 * MsgListBean, or null.
 */
package com.netease.cc.activity.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.database.account.MsgList;
import com.netease.cc.database.util.safely.SafeQuery;

import im.message.MsgListBean;

import io.realm.Realm;

class LastMessageByUidQuery extends SafeQuery<MsgListBean> {

    public final String uid;

    public LastMessageByUidQuery(String uid) {
        this.uid = uid;
    }

    @Nullable
    @Override
    public MsgListBean querySafely(@NonNull Realm realm) {
        // The uid is compared against the groupID column. An empty match gives null through
        // first(null).
        return IMDbUtil.msgListToBean(realm.where(MsgList.class)
                .equalTo("groupID", uid)
                .findAll()
                .first(null));
    }
}
