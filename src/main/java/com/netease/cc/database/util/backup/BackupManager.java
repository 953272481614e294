/*
 * Makes timestamped copies of database files in the backup directory on a background executor,
 * tracking scheduled tasks per database file name in a lazily created singleton. A new backup of
 * the same file cancels that file's earlier tasks and deletes their backup files before scheduling
 * its own, so each name keeps one listed task. flushTasks cancels every listed task, deletes their
 * files and drops the singleton, so the next getInstance builds a fresh one. Changes to the task
 * map happen under the BackupManager class lock, the same lock getInstance uses.
 */
package com.netease.cc.database.util.backup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.TimeUtils;
import app.config5.AppConfig2;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;
import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.BitmapFileUtils;
import executor.BackgroundExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class BackupManager {
    private static final String backupDir = AppConfig2.DB_BACKUP_PATH;
    private final Map<String, List<BackupTask>> tasks = new HashMap<>(5); // 注意在锁内使用
    private static volatile BackupManager instance;

    private BackupManager() {
    }

    public static class BackupTask {
        public Runnable action;
        public String dbName; // 原数据库名称
        public String dbPath; // 待备份的数据库路径
        public String backupDbPath; // 备份路径
        public String backupDbName; // 备份名称

        public BackupTask(String dbName, String dbPath, String backupDbName, String backupDbPath, Runnable action) {
            this.dbName = dbName;
            this.dbPath = dbPath;
            this.backupDbName = backupDbName;
            this.backupDbPath = backupDbPath;
            this.action = action;
        }

        @Override
        public String toString() {
            return String.format("BackupTask dbName:%s, dbPath:%s, backupDbName:%s, backupDbPath:%s, action:%s",
                    dbName, dbPath, backupDbName, backupDbPath, action);
        }
    }

    private void addTask(@NonNull BackupTask task) {
        if (tasks == null) {
            return;
        }

        synchronized (BackupManager.class) {
            if (tasks == null) {
                return;
            }

            List<BackupTask> list = null;
            if (tasks.containsKey(task.dbName)) {
                list = tasks.get(task.dbName);
            }
            if (list == null) {
                list = new ArrayList<>(5);
            } else {
                // Earlier tasks for this name are cancelled and their backup paths deleted, which
                // also removes a copy that an already finished task wrote.
                if (list.size() > 0) {
                    for (BackupTask old : list) {
                        runTask(old);
                    }
                    list.clear();
                }
            }
            list.add(task);
            tasks.put(task.dbName, list);
            // Scheduling happens inside the lock, so a concurrent flushTasks cannot clear the map
            // between this task being listed and being scheduled.
            BackgroundExecutor.schedule(task.action);
        }
    }

    /**
     * Asks BackgroundExecutor to cancel the action, then deletes the task's backup file path.
     */
    private static void runTask(@NonNull BackupTask task) {
        BackgroundExecutor.cancel(task.action);
        BitmapFileUtils.deleteFile(task.backupDbPath);
    }

    public static void flushTasks() {
        BackupManager current = instance;
        // This unlocked check skips locking when nothing is pending. The same state is checked
        // again under the lock before the tasks are used.
        if (current == null || current.tasks == null || current.tasks.isEmpty()) {
            return;
        }
        synchronized (BackupManager.class) {
            if (instance == null || hasNoTasks()) {
                return;
            }
            for (List<BackupTask> tasks : instance.tasks.values()) {
                if (CollectionUtils.isNullOrEmpty(tasks)) {
                    continue;
                }
                for (BackupTask task : tasks) {
                    runTask(task);
                }
            }
            instance.tasks.clear();
            // Nulling the singleton makes the next getInstance create a new manager with an empty
            // map.
            instance = null;
        }
    }

    private String buildBackupName(@NonNull String dbName) {
        String dataTime = TimeUtils.formatDate(System.currentTimeMillis(), "yyyyMMddHHmmssSSS");
        // Example: dbName "chat.realm" gives "chat_" plus the 17-digit time plus ".realm". Every
        // ".realm" in the name is removed before the suffix is added back once.
        return String.format("%s_%s.realm", dbName.replace(".realm", ""), dataTime);
    }

    public static BackupManager getInstance() {
        if (instance == null) {
            synchronized (BackupManager.class) {
                if (instance == null) {
                    instance = new BackupManager();
                }
            }
        }
        return instance;
    }

    private static boolean hasNoTasks() {
        return instance.tasks == null || instance.tasks.isEmpty();
    }

    private static void copyBackupAndNotify(String oldDbPath, String backupDbPath,
                                            BackupCallback callback, String dbName) {
        // onResult receives dbName, which here is the backup file name.
        BitmapFileUtils.copyFile(oldDbPath, backupDbPath);
        if (callback != null) {
            callback.onResult(dbName);
        }
    }

    public void backup(@Nullable String oldDbPath, @Nullable BackupCallback callback) {
        // A null or empty path returns without scheduling anything.
        if (StringUtils.isEmpty(oldDbPath)) {
            return;
        }

        String dbNameWithSplit = File.separator;
        // The name is everything after the last separator. With no separator, lastIndexOf gives
        // -1, so the whole path is used.
        String dbName = oldDbPath.substring(oldDbPath.lastIndexOf(dbNameWithSplit) + 1);
        String backupDbName = buildBackupName(dbName);
        String backupDbPath = String.format("%s%s%s", backupDir, dbNameWithSplit, backupDbName);
        BackupTask task = new BackupTask(dbName, oldDbPath, backupDbName, backupDbPath,
                () -> copyBackupAndNotify(oldDbPath, backupDbPath, callback, backupDbName));
        Logger.infoFormat("DB_REALM", "backup path:%s, task:%s", oldDbPath, task);
        addTask(task);
    }

    public interface BackupCallback {
        void onResult(String backupDbName);
    }
}
