package com.netease.cc.common.dbutils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.database.DBManager;
import com.netease.cc.database.account.ReleasedRecord;
import com.netease.cc.database.common.ReadRecord;

import java.util.List;

import realmdb.RealmDatabase;
import realmtask.RealmQueryTask;
import realmtask.RealmTransactionTask;

public class ReleaseRecordDbUtil {

    /**
     * 插入一条数据
     */
    public static void insert(ReleasedRecord record) {
        if (record == null) {
            return;
        }
        RealmDatabase mRealm = DBManager.getInstance().getAccountRealm();
        if (mRealm == null) {
            return;
        }
        new RealmTransactionTask() {
            @Override
            public void executeSafely(RealmDatabase realm) {
                realm.save(record);
            }
        }.execute(mRealm);
        DBManager.close(mRealm);
    }

    /**
     * 一次删除所有数据
     */
    public static void deleteAll() {
        RealmDatabase mRealm = DBManager.getInstance().getAccountRealm();
        if (mRealm == null) {
            return;
        }
        new RealmTransactionTask() {
            @Override
            public void executeSafely(@NonNull RealmDatabase realm) {
                realm.query(ReleasedRecord.class)
                        .findAll()
                        .deleteAll();
            }
        }.execute(mRealm);
        DBManager.close(mRealm);
    }

    public static @Nullable List<ReleasedRecord> queryReleaseRecordByRecordId(String recordId) {
        RealmDatabase mRealm = DBManager.getInstance().getAccountRealm();
        if (mRealm == null) {
            return null;
        }
        List<ReleasedRecord> result =
                new RealmQueryTask<List<ReleasedRecord>>() {
                    @Override
                    public @Nullable List<ReleasedRecord> querySafely(@NonNull RealmDatabase realm) {
                        return realm
                                .copyResults(realm.query(ReleasedRecord.class)
                                        .equalTo("recordId", recordId)
                                        .findAll());
                    }
                }.execute(mRealm);
        DBManager.close(mRealm);
        return result;
    }

    public static void insertReadRecord(String recordId) {
        RealmDatabase mRealm = DBManager.getInstance().getCommonRealm();
        if (mRealm == null) {
            return;
        }
        ReadRecord record = new ReadRecord();
        record.setRecordId(recordId);

        new RealmTransactionTask() {
            @Override
            public void executeSafely(RealmDatabase realm) {
                realm.save(record);
            }
        }.execute(mRealm);
        DBManager.close(mRealm);
    }

    public static boolean hasReadRecord(String recordId) {
        RealmDatabase mRealm = DBManager.getInstance().getCommonRealm();
        if (mRealm == null) {
            return false;
        }
        Boolean result =
                new RealmQueryTask<Boolean>() {
                    @Override
                    public Boolean querySafely(@NonNull RealmDatabase realm) {
                        long count = realm.query(ReadRecord.class)
                                .equalTo("recordId", recordId)
                                .count();
                        return (int) count > 0;
                    }
                }.execute(mRealm);
        DBManager.close(mRealm);
        return Boolean.TRUE.equals(result);
    }
}
