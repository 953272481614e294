/*
 * Singleton that opens Realm databases: one common file, plus one file per logged-in user. It
 * caches one RealmConfiguration per file name and tracks each opened Realm instance so instances
 * can be closed one at a time or all together. getRealm builds or reuses a configuration, opens
 * the Realm, starts exception watching and the query check, then records the instance; close
 * undoes this. When opening throws, handleRealmError either deletes and recreates the file, or
 * reinitialises Realm and retries once. initDB has to run Realm.init before any open, and destroy
 * closes everything and drops the singleton.
 */
package com.netease.cc.database;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.db.RealmCompactCallback;
import app.db.RealmUtils;
import app.realm3.RealmExceptionHandler;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;
import toast.ToastUtil;

import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.log.Logger;
import com.netease.cc.database.migration.Migration29;
import com.netease.cc.database.migration.Migration43;
import com.netease.cc.database.module.AccountModule;
import com.netease.cc.database.module.CommonModule;
import com.netease.cc.database.util.backup.DbBackupHelper;
import com.netease.cc.database.util.cache.CacheHelper;
import com.netease.cc.database.util.report.DbReporter;
import com.netease.cc.database.util.uncaught.RealmExceptionHandlerProxy;

import db.realm.check.DbCheckManager;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public class DBManager {

    /**
     * Account file name pattern; a uid of 10086 becomes "10086.realm".
     */
    private static final String REALM_FILE_NAME_FORMAT = "%s.realm";

    public static final String COMMON_REALM_FILE_NAME = "cc-common.realm";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private volatile static DBManager instance;

    /**
     * Makes Realm.init run once until destroy sets it back to false.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Keyed by the file name given to getRealm, for example "cc-common.realm"; guarded by
     * synchronized(this), a different lock from the one used for the instance lists.
     */
    private final Map<String, RealmConfiguration> realmConfigMap;

    /**
     * Keyed by RealmUtils.getRealmPath of each instance. Each Realm.getInstance call has to be
     * matched by its own close, so every opened instance is kept in the list for its key.
     */
    private final Map<String, List<Realm>> realmListMap;

    /**
     * Decides per file, through shouldHandleRealmException, whether an open error leads to
     * deleting and recreating that file. Its counts are cleared in destroy and reset for a file
     * after a restore.
     */
    private final RealmExceptionHandler realmRestoreChecker = new RealmExceptionHandler();

    @NonNull
    private final RealmExceptionHandlerProxy uncaughtExceptionHandlerMgr = new RealmExceptionHandlerProxy();

    private DBManager() {
        realmConfigMap = Collections.synchronizedMap(new HashMap<>(5));
        realmListMap = Collections.synchronizedMap(new HashMap<>(5));
    }

    /**
     * Adds the instance to the list for its path, creating the list on first use. Readiness is
     * checked again inside the class lock because instance can change between the first check and
     * taking the lock. A blank path only logs a warning.
     */
    private static void addRealmToMap2(@NotNull Realm realm) {
        String realmName = RealmUtils.getRealmPath(realm);
        if (!isRealmMapReady() || StringUtils.isEmpty(realmName)) {
            Logger.warn("DB_REALM", "addRealmToMap %s failed!", realmName);
            return;
        }

        synchronized (DBManager.class) {
            if (isRealmMapReady()) {
                List<Realm> realmList = getRealmListByKey(realmName);
                if (realmList != null) {
                    realmList.add(realm);
                } else {
                    realmList = new ArrayList<>();
                    realmList.add(realm);
                    instance.realmListMap.put(realmName, realmList);
                }
            }
        }
        Logger.debug("DB_REALM", "addRealmToMap(%s) to %s", realm, realmName);
    }

    private static boolean isRealmMapReady() {
        return instance != null && instance.realmListMap != null;
    }

    /**
     * Runs under the class lock, so add and delete calls cannot change the map while its entry set
     * is iterated. closeRealmsByKey takes the same lock again, which works because Java monitors
     * are reentrant.
     */
    private static void closeAll2() {
        Logger.info("DB_REALM", "closeAll()");
        if (!isRealmMapReady()) {
            Logger.warnMessage("DB_REALM", "closeAll() failed!");
            return;
        }

        synchronized (DBManager.class) {
            if (!isRealmMapReady()) {
                return;
            }

            if (instance.realmListMap.size() <= 0) {
                return;
            }

            for (Map.Entry<String, List<Realm>> entry : instance.realmListMap.entrySet()) {
                String realmName = entry.getKey();
                closeRealmsByKey(realmName);
            }

            // Cleared after the loop instead of removing entries inside it, so the entry set is
            // never changed while it is being iterated.
            instance.realmListMap.clear();
        }
    }

    /**
     * Removes the instance from tracking first, so closeAll2 can no longer reach it, and then
     * closes it.
     */
    @AnyThread
    public static void close(Realm realm) {
        delRealmFromMap2(realm);
        closeRealm(realm);
    }

    /**
     * Closes every instance under one key and empties that list, but the key stays in the map. An
     * absent or empty list does nothing.
     */
    private static void closeRealmsByKey(String realmName) {
        if (!isRealmMapReady() || StringUtils.isEmpty(realmName)) {
            Logger.warn("DB_REALM", "closeAll(%s) failed!", realmName);
            return;
        }

        synchronized (DBManager.class) {
            List<Realm> realmList = getRealmListByKey(realmName);
            if (!CollectionUtils.isNullOrEmpty(realmList)) {
                for (Realm realm : realmList) {
                    closeRealm(realm);
                }
                realmList.clear();
            }
        }
    }

    /**
     * Steps run in order: DbCheckManager stops, all tracked realms close, cached configurations
     * and failure counts are dropped, and the flag is reset so the next initDB calls Realm.init
     * again. CacheHelper and DbBackupHelper are destroyed even when no instance existed.
     */
    public static void destroy() {
        if (instance != null) {
            DbCheckManager.destroy();
            closeAll2();
            if (instance.realmConfigMap != null) {
                instance.realmConfigMap.clear();
            }
            if (instance.realmRestoreChecker != null) {
                instance.realmRestoreChecker.clearExceptionCounts();
            }
            if (initialized != null) {
                initialized.set(false);
            }
            instance = null;
        }

        CacheHelper.destroy();
        DbBackupHelper.destroy();
    }

    /**
     * Only an instance that is still open ends its query check and is closed; cancelWatch runs in
     * both cases. The getInstance() call here creates a new singleton if destroy has already
     * cleared it.
     */
    @AnyThread
    private static void closeRealm(Realm realm) {
        if (RealmUtils.isRealmOpen(realm)) {
            DbCheckManager.getInstance().onQueryEnd(realm);

            RealmUtils.closeRealm(realm);
        }
        getInstance().getRealmUncaughtExceptionHandlerMgr().cancelWatch();
    }

    /**
     * Removes only this exact instance. An instance that was never tracked is ignored silently; a
     * blank path logs a warning.
     */
    private static void delRealmFromMap2(@NotNull Realm realm) {
        String realmName = RealmUtils.getRealmPath(realm);
        if (!isRealmMapReady() || StringUtils.isEmpty(realmName)) {
            Logger.warn("DB_REALM", "delRealmFromMap %s failed!", realmName);
            return;
        }

        boolean removeSuccess = false;
        synchronized (DBManager.class) {
            List<Realm> realmList = getRealmListByKey(realmName);
            if (realmList != null && realmList.contains(realm)) {
                removeSuccess = realmList.remove(realm);
            }
        }
        if (removeSuccess) {
            Logger.debug("DB_REALM", "delRealmFromMap(%s) from %s", realm, realmName);
        }
    }

    /**
     * start is taken before Realm.getInstance, so the timestamp given to DbCheckManager comes
     * before the open. Watching and the query check begin before the instance is recorded. A null
     * configuration returns null without opening anything.
     */
    @AnyThread
    @Nullable
    private Realm openRealm(RealmConfiguration realmConfiguration) {
        if (realmConfiguration == null) {
            return null;
        }

        long start = System.currentTimeMillis();
        Realm realm = Realm.getInstance(realmConfiguration);

        getRealmUncaughtExceptionHandlerMgr().watch(realm);

        DbCheckManager.getInstance().onQueryStart(start, realm);

        // 获取Realm后缓存Realm使用
        addRealmToMap2(realm);
        return realm;
    }

    /**
     * Double-checked lazy creation on the class lock; the first call from any thread creates the
     * one instance.
     */
    public static DBManager getInstance() {
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager();
                }
            }
        }
        return instance;
    }

    /**
     * Any Throwable, including Errors, from building the configuration or from opening goes to
     * handleRealmError, which may return null.
     */
    @AnyThread
    @Nullable
    private Realm getRealm(final boolean isCommonDb, @NonNull String realmFileName) {
        try {
            RealmConfiguration config = getRealmConfiguration2(isCommonDb, realmFileName);
            return openRealm(config);
        } catch (Throwable e) {
            return handleRealmError(isCommonDb, realmFileName, e);
        }
    }

    /**
     * Double-checked cache: a hit outside the lock avoids locking. Inside synchronized(this) the
     * check is repeated, so two threads that miss at the same moment create only one
     * configuration. logDoubleCheckFix records that another thread filled the entry in between,
     * and that is logged after leaving the lock.
     */
    @AnyThread
    private RealmConfiguration getRealmConfiguration2(boolean isCommonDB, @NonNull String realmFileName) {

        boolean logDoubleCheckFix = false;

        RealmConfiguration config;

        if (realmConfigMap.containsKey(realmFileName)
                && realmConfigMap.get(realmFileName) != null) {
            config = realmConfigMap.get(realmFileName);
        } else {
            synchronized (this) {
                if (realmConfigMap.containsKey(realmFileName)
                        && realmConfigMap.get(realmFileName) != null) {
                    logDoubleCheckFix = true;
                    config = realmConfigMap.get(realmFileName);
                } else {
                    config = createRealmConfiguration(isCommonDB, realmFileName);
                    // If build throws, nothing is cached and the exception goes out to getRealm's
                    // catch.
                    if (config != null) {
                        realmConfigMap.put(realmFileName, config);
                    }
                }
            }

            if (logDoubleCheckFix) {
                Logger.infoFormat("DB_REALM", "getRealmConfiguration(%s) enter synchronized block but get realm config. ", realmFileName);
            }
        }

        return config;
    }

    /**
     * Checks the atomic flag twice, so Realm.init runs once until destroy resets it. The log lines
     * and DbCheckManager.reportAll run for every caller that saw the flag unset before locking, so
     * callers that race here can each report.
     */
    public static void initDB(Context context) {
        if (!initialized.get()) {
            Logger.info("DB_REALM", "initDB()");
            synchronized (DBManager.class) {
                if (!initialized.get()) {
                    initialized.set(true);
                    Realm.init(context);
                }
            }
            Logger.info("DB_REALM", "initDB() done");

            DbCheckManager.reportAll();
        }
    }

    /**
     * Returns null when the singleton is gone or the key has no list. The callers here call it
     * inside the class lock.
     */
    @Nullable
    private static List<Realm> getRealmListByKey(@NonNull String realmName) {
        if (isRealmMapReady() && instance.realmListMap.containsKey(realmName)) {
            return instance.realmListMap.get(realmName);
        }
        return null;
    }

    /**
     * First asks realmRestoreChecker whether the error warrants deleting and recreating the file.
     * If not, it reinitialises Realm, fetches the configuration and opens once more. A second
     * failure gets the same check; if that check still declines, the error is reported, logged and
     * passed to DbBackupHelper, and null is returned. config can still be null there if fetching
     * the configuration failed.
     */
    @Nullable
    private Realm handleRealmError(boolean isCommonDb, @NonNull String realmFileName, Throwable e) {
        if (realmRestoreChecker.shouldHandleRealmException(isCommonDb, realmFileName, e)) {
            return restoreAndGetRealm(isCommonDb, realmFileName, e);
        } else {
            Realm result = null;
            RealmConfiguration config = null;
            try {
                // 1.初始化DB，2.重新获取RealmConfiguration，3尝试重新获取Realm
                initDB(AppContext2.getApplication());
                config = getRealmConfiguration2(isCommonDb, realmFileName);
                result = openRealm(config);

            } catch (Throwable e2) {

                ToastUtil.logMessage(isCommonDb, "", e2.getMessage());

                if (realmRestoreChecker.shouldHandleRealmException(isCommonDb, realmFileName, e2)) {
                    result = restoreAndGetRealm(isCommonDb, realmFileName, e2);
                } else {
                    // Names the public entry point only for the warning log.
                    String method = isCommonDb ? "getCommonRealm()" : "getAccountRealm()";
                    DbReporter.reportGetRealmException(realmFileName, e2, Thread.currentThread());
                    Logger.warnException("DB_REALM", "try %s exception", e2, method);

                    DbBackupHelper.onRealmException(config, e2);

                }
            }
            return result;
        }
    }

    //创建RealmConfiguration（定义****.realm的名称/版本等信息）
    @AnyThread
    private RealmConfiguration createRealmConfiguration(boolean isCommonDB, String realmFileName) {
        return new RealmConfiguration.Builder()
                .name(realmFileName)
                .schemaVersion(isCommonDB ? 81L : 29L)
                .modules(isCommonDB ? new CommonModule() : new AccountModule())
                .compactOnLaunch(new RealmCompactCallback(realmFileName))
                .migration(isCommonDB ? new Migration43() : new Migration29())
                .build();
    }

    /**
     * 关闭并删除该配置对应的realm文件后重新打开，失败时记录并上报异常。
     */
    @Nullable
    private Realm deleteAndReopenRealm(RealmConfiguration config) {
        if (config == null) {
            return null;
        }

        Realm result = null;
        try {
            // 删除realm前必须确保realm已经被关闭.
            closeRealmsByKey(config.getRealmFileName());
            // When deleteRealm returns false, nothing is reopened and null is returned.
            if (Realm.deleteRealm(config)) {
                result = openRealm(config);
            } else {
                Logger.warn("DB_REALM", "Realm.deleteRealm(%s) failed!", config);
            }
        } catch (Throwable e2) {
            Logger.warnException("DB_REALM", "restoreAndGetRealm exception! --- Realm.delete(%s);", e2, config);
            DbReporter.reportMigration(false, config.getRealmFileName(), e2);

            DbBackupHelper.onRealmException(config, e2);
        }
        return result;
    }

    /**
     * Rebuilds the file through deleteAndReopenRealm. Reaching the end of the try resets the
     * file's failure count and reports the original error as a successful migration.
     */
    @Nullable
    private Realm restoreAndGetRealm(boolean isCommonDb, @NonNull String realmFileName, Throwable error) {
        Logger.infoFormat("DB_REALM", "restoreAndGetRealm %s", realmFileName);
        Realm result = null;
        // Fetched outside the try, so a failure while building the configuration goes out to the
        // caller instead of the catch below.
        RealmConfiguration config = getRealmConfiguration2(isCommonDb, realmFileName);
        try {
            initDB(AppContext2.getApplication());
            result = deleteAndReopenRealm(config);

            //不抛错，清理重启计数信息
            realmRestoreChecker.resetException(realmFileName);
            Logger.infoFormat("DB_REALM", "restoreAndGetRealm recreate %s success", realmFileName);
            DbReporter.reportMigration(true, realmFileName, error);
        } catch (Throwable e) {
            RealmUtils.closeRealm(result);

            DbBackupHelper.onRealmException(config, e);
        }

        return result;
    }

    /**
     * Returns null when there is no user, meaning a blank uid or "0". Otherwise each uid gets its
     * own file and cached configuration; for example, uid 10086 opens "10086.realm".
     */
    @AnyThread
    @Nullable
    public Realm getAccountRealm() {
        String uid = UserConfigAccessor.getUid("");
        if (StringUtils.isBlank(uid) || "0".equals(uid)) {
            return null;
        }

        String accountRealmFileName = String.format(REALM_FILE_NAME_FORMAT, uid);
        return getRealm(false, accountRealmFileName);
    }

    @AnyThread
    @Nullable
    public Realm getCommonRealm() {
        return getRealm(true, COMMON_REALM_FILE_NAME);
    }

    /**
     * One proxy shared by all Realms opened here: watch is called on each open and cancelWatch on
     * each closeRealm.
     */
    @NonNull
    public RealmExceptionHandlerProxy getRealmUncaughtExceptionHandlerMgr() {
        return uncaughtExceptionHandlerMgr;
    }
}
