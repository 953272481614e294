/*
 * Updates or inserts the last message for a group. Only a msgType 6 row with the bean's groupID
 * counts as a match; otherwise the MsgList is inserted.
 */
package com.netease.cc.activity.message;

import com.netease.cc.common.log.Logger;
import com.netease.cc.database.account.MsgList;
import com.netease.cc.database.util.safely.SafeTransaction;

import im.message.MsgListBean;

import io.realm.Realm;

class InsertOrUpdateLastMessageTransaction extends SafeTransaction {

    public final MsgListBean bean;
    public final MsgList msgList;

    public InsertOrUpdateLastMessageTransaction(MsgListBean bean, MsgList msgList) {
        this.bean = bean;
        this.msgList = msgList;
    }

    @Override
    public void executeSafely(Realm realm) {
        // A bean with a null groupID always produces a fresh insert with no match attempted.
        if (bean.groupID != null) {
            //找到重复的消息，更新
            MsgList msgListRealm = realm.where(MsgList.class)
                    .equalTo("groupID", bean.groupID)
                    .equalTo("msgType", 6)
                    .findFirst();
            Logger.debug("IMDbUtil", "msgList :" + msgListRealm);
            if (msgListRealm != null) {
                Logger.debug("IMDbUtil", "更新 msgList:" + msgListRealm);
                // Only content and time are copied onto the existing row; its other fields, such
                // as unread count, keep their stored values.
                msgListRealm.setMsgContent(msgList.getMsgContent());
                msgListRealm.setMsgTime(msgList.getMsgTime());
                realm.insertOrUpdate(msgListRealm);
            } else {
                realm.insert(msgList);
                Logger.debug("IMDbUtil", " 插入 msgList : " + msgList);
            }
        } else {
            Logger.debug("IMDbUtil", " 插入 msgList %s " + msgList);
            realm.insert(msgList);
        }
    }
}
