/*
 * Overwrites the FriendBlack row whose uid matches the BlackBean. The bean is mapped to a new
 * FriendBlack by FriendMsgDbUtil.bean2FriendBlack, and that entity goes with the uid query to
 * FriendBlackDao.updateWithWhere, inside one SafeTransaction.
 */
package com.netease.cc.message.sqlite;

import com.netease.cc.activity.message.chat.model.BlackBean;
import com.netease.cc.database.account.FriendBlack;
import com.netease.cc.database.account.FriendBlackDao;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.RealmQuery;
import io.realm.Realm;

class FriendMsgDbUtil$23 extends SafeTransaction {
    public final BlackBean val$blackBean;

    public FriendMsgDbUtil$23(BlackBean blackBean) {
        this.val$blackBean = blackBean;
    }

    @Override
    public void executeSafely(Realm realm) {
        RealmQuery<FriendBlack> query = realm
                .where(FriendBlack.class)
                .equalTo("uid", this.val$blackBean.getUid());
        // bean2FriendBlack builds a fresh unmanaged entity from the bean each time this runs.
        new FriendBlackDao().updateWithWhere(realm, FriendMsgDbUtil.bean2FriendBlack(this.val$blackBean), query);
    }
}
