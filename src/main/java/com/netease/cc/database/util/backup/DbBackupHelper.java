/*
 * Turns Realm failures into backups. Both exception entry points log, then, when the online switch
 * allows it, ask BackupManager to copy the failing database file. Once the copy runs, the backup
 * name is reported together with the key and the exception message.
 */
package com.netease.cc.database.util.backup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.database.util.report.DbReporter;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class DbBackupHelper {
    /**
     * Cancels pending backups and deletes their files through BackupManager.flushTasks.
     */
    public static void destroy() {
        Logger.info("DB_REALM", "DbBackupHelper destroy");
        BackupManager.flushTasks();
    }

    /**
     * 异常处理
     */
    public static void onRealmException(@Nullable RealmConfiguration realm, @Nullable Throwable e) {
        if (realm == null || e == null) {
            return;
        }

        // The key is "get " followed by the Realm file name, for example "get main.realm".
        String key = String.format("get %s", realm.getRealmFileName());
        Logger.warnFormat("DB_REALM", "%s exception!", key, e);
        scheduleBackup(key, realm.getPath(), e.getMessage());
    }

    private static void onBackupComplete(String key, String exMsg, String backupDbName) {
        DbReporter.reportBackup(backupDbName, String.format("[%s exception] %s", key, exMsg));
        Logger.info("DB_REALM", "backup db done");
    }

    /**
     * @param key           异常标识
     * @param realm         异常数据库
     * @param dbOperationEx 异常
     */
    public static void onRealmExceptionWithTag(String key, @NonNull Realm realm, @NonNull Throwable dbOperationEx) {
        Logger.warnException("DB_REALM", "%s exception!", dbOperationEx, key);
        scheduleBackup(key, realm.getPath(), dbOperationEx.getMessage());
    }

    private static void scheduleBackup(String key, String dbFilePath, String exMsg) {
        // Backups run only when the value is exactly 1. A missing value defaults to 1, so backups
        // are on unless configured otherwise.
        int isOpen = OnlineAppConfig.getIntValue("is_backup_db_after_exception", 1);
        if (isOpen == 1) {
            BackupManager.getInstance().backup(dbFilePath, backupDbName -> onBackupComplete(key, exMsg, backupDbName));
        }
    }
}
