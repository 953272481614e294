/*
 * Static helpers for two Realm record types: ReleasedRecord rows in the account database and
 * ReadRecord rows in the common database. Each call gets a Realm from DBManager, returns early
 * when none is available, runs its work inside a SafeTransaction for writes or a SafeQuery for
 * reads, and closes that Realm before returning.
 */
package com.netease.cc.common.dbutils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.database.DBManager;
import com.netease.cc.database.account.ReleasedRecord;
import com.netease.cc.database.common.ReadRecord;

import java.util.List;

import com.netease.cc.database.util.safely.SafeQuery;
import com.netease.cc.database.util.safely.SafeTransaction;

import io.realm.Realm;

public class ReleaseRecordDbUtil {

    /**
     * 插入一条数据
     */
    public static void insert(ReleasedRecord record) {
        // A null record is skipped before any database is opened.
        if (record == null) {
            return;
        }
        Realm mRealm = DBManager.getInstance().getAccountRealm();
        if (mRealm == null) {
            return;
        }
        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                realm.insertOrUpdate(record);
            }
        }.execute(mRealm);
        DBManager.close(mRealm);
    }

    /**
     * 一次删除所有数据
     */
    public static void deleteAll() {
        Realm mRealm = DBManager.getInstance().getAccountRealm();
        if (mRealm == null) {
            return;
        }
        new SafeTransaction() {
            @Override
            public void executeSafely(@NonNull Realm realm) {
                // Removes every ReleasedRecord in the account database, not only those of one
                // record id.
                realm.where(ReleasedRecord.class)
                        .findAll()
                        .deleteAllFromRealm();
            }
        }.execute(mRealm);
        DBManager.close(mRealm);
    }

    public static @Nullable List<ReleasedRecord> queryReleaseRecordByRecordId(String recordId) {
        Realm mRealm = DBManager.getInstance().getAccountRealm();
        if (mRealm == null) {
            // Null here when no account database is available; the query result is also marked
            // nullable, so callers must check.
            return null;
        }
        List<ReleasedRecord> result =
                new SafeQuery<List<ReleasedRecord>>() {
                    @Override
                    public @Nullable List<ReleasedRecord> querySafely(@NonNull Realm realm) {
                        return realm
                                .copyFromRealm(realm.where(ReleasedRecord.class)
                                        .equalTo("recordId", recordId)
                                        .findAll());
                    }
                }.execute(mRealm);
        DBManager.close(mRealm);
        return result;
    }

    public static void insertReadRecord(String recordId) {
        Realm mRealm = DBManager.getInstance().getCommonRealm();
        if (mRealm == null) {
            return;
        }
        // Only the record id is set on the new row before it is written.
        ReadRecord record = new ReadRecord();
        record.setRecordId(recordId);

        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                realm.insertOrUpdate(record);
            }
        }.execute(mRealm);
        DBManager.close(mRealm);
    }

    public static boolean hasReadRecord(String recordId) {
        Realm mRealm = DBManager.getInstance().getCommonRealm();
        if (mRealm == null) {
            return false;
        }
        Boolean result =
                new SafeQuery<Boolean>() {
                    @Override
                    public Boolean querySafely(@NonNull Realm realm) {
                        long count = realm.where(ReadRecord.class)
                                .equalTo("recordId", recordId)
                                .count();
                        // True when at least one ReadRecord has this id.
                        return (int) count > 0;
                    }
                }.execute(mRealm);
        DBManager.close(mRealm);
        // A null query result counts as false, as does a missing database above.
        return Boolean.TRUE.equals(result);
    }
}
