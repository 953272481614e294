/*
 * Fetches the first MsgList row whose groupID equals the given id and returns it as a MsgListBean,
 * or null.
 */
package com.netease.cc.activity.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.database.account.MsgList;
import com.netease.cc.database.util.safely.SafeQuery;

import im.message.MsgListBean;

import io.realm.Realm;

class LastMessageByGroupIdQuery extends SafeQuery<MsgListBean> {

    public final String groupId;

    public LastMessageByGroupIdQuery(String groupId) {
        this.groupId = groupId;
    }

    @Nullable
    @Override
    public MsgListBean querySafely(@NonNull Realm realm) {
        // first(null) yields null when nothing matches, and msgListToBean maps null to null. The
        // results are unsorted, so "first" is not ordered by time.
        return IMDbUtil.msgListToBean(realm.where(MsgList.class)
                .equalTo("groupID", groupId)
                .findAll().first(null));
    }
}
