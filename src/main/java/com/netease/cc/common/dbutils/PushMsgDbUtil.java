/*
 * Saves and reads push messages in the common Realm, scoped to the uid from
 * UserConfig.getUserUID() at the time of each call. Deletion and listing both filter on that uid,
 * while insertOrReplace writes the entity as given. Each method opens the common Realm, runs a
 * SafeTransaction or SafeQuery and closes it again.
 */
package com.netease.cc.common.dbutils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.database.DBManager;
import com.netease.cc.database.common.PushMsg;
import com.netease.cc.database.common.PushMsgDao;
import com.netease.cc.database.util.safely.SafeQuery;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Realm;

import java.util.List;

public class PushMsgDbUtil {

/**
     * 从数据库中删除当前用户的推送消息
     */
    public static void deleteInTx(Context context) {
        Realm commonRealm = DBManager.getInstance().getCommonRealm();
        if (commonRealm == null) {
            return;
        }

        // The uid is read once before the transaction, so only messages of the user current at
        // call time are removed.
        final String uid = UserConfig.getUserUID();
        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                RealmQuery<PushMsg> query = realm.where(PushMsg.class).equalTo("uid", uid);

                PushMsgDao dao = new PushMsgDao();
                dao.deleteWithWhere(query);
            }
        }.execute(commonRealm);
        DBManager.close(commonRealm);
    }

    /**
     * 更新或者插入数据
     */
    public static void insertOrReplace(final PushMsg entity) {
        if (entity == null) {
            return;
        }

        Realm commonRealm = DBManager.getInstance().getCommonRealm();
        if (commonRealm == null) {
            return;
        }

        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                // copyToRealmOrUpdate replaces the stored message with the same primary key, or
                // inserts it if none exists.
                realm.copyToRealmOrUpdate(entity);
            }
        }.execute(commonRealm);

        DBManager.close(commonRealm);
    }

    /**
     * 获取PushMsg列表
     */
    @Nullable
    public static List<PushMsg> queryPushMsgList(Context context) {
        Realm commonRealm = DBManager.getInstance().getCommonRealm();
        if (commonRealm == null) {
            return null;
        }

        final String uid = UserConfig.getUserUID();
        List<PushMsg> results = new SafeQuery<List<PushMsg>>() {
            @Nullable
            @Override
            public List<PushMsg> querySafely(@NonNull Realm realm) {
                RealmResults<PushMsg> result = realm.where(PushMsg.class).equalTo("uid", uid).findAll();
                // copyFromRealm detaches the results, so the returned list stays readable after
                // the Realm is closed below.
                return realm.copyFromRealm(result);
            }
        }.execute(commonRealm);

        DBManager.close(commonRealm);
        return results;
    }
}
