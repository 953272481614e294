/*
 * Upserts one MsgList keyed by group. It looks for an existing row with the chosen group id; if
 * found, it takes over that row's id, otherwise it copies the object in as a new row.
 */
package com.netease.cc.activity.message;

import com.netease.cc.common.log.Logger;
import com.netease.cc.database.account.MsgList;
import com.netease.cc.database.util.safely.SafeTransaction;

import app.ui.common.StringUtils;

import im.message.MsgListBean;

import io.realm.Realm;

class InsertOrUpdateByUidOrMsgIdTransaction extends SafeTransaction {

    public final MsgListBean msgBean;
    public final String groupId;
    public final MsgList msgList;

    public InsertOrUpdateByUidOrMsgIdTransaction(MsgListBean msgBean, String groupId, MsgList msgList) {
        this.msgBean = msgBean;
        this.groupId = groupId;
        this.msgList = msgList;
    }

    @Override
    public void executeSafely(Realm realm) {
        Logger.debug("IMDbUtil", "insertOrUpdateLastMessageByUidOrMsgId msgList :" + msgBean);
        // A non-empty groupId argument wins; otherwise the bean's groupID is used for the match.
        MsgList msgListRealm = realm.where(MsgList.class)
                .equalTo("groupID", StringUtils.isNotEmpty(groupId) ? groupId : msgBean.groupID).findFirst();
        if (msgListRealm != null) {
            // Copying the existing row's id makes insertOrUpdate overwrite that row instead of
            // adding another for the same group.
            msgList.setId(msgListRealm.getId());
            realm.insertOrUpdate(msgList);
            Logger.debug("IMDbUtil", "insertOrUpdateLastMessageByUidOrMsgId 更新 msgList :" + msgList);
        } else {
            Logger.debug("IMDbUtil", "insertOrUpdateLastMessageByUidOrMsgId 插入 msgList :" + msgList);
            realm.copyToRealm(msgList);
        }
    }
}
