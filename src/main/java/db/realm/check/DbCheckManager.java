/*
 * Singleton that fans query-start, query-end and size callbacks out to a fixed list of checkers,
 * and each checker gets only the callbacks whose interface it implements. The instance is created
 * lazily under double-checked locking and builds its checker list once, in the constructor.
 * destroy() calls every checker's destroy(), empties the list and drops the instance, so the next
 * getInstance() builds fresh checkers. Each fan-out loop sits inside one try/catch, so an
 * exception from one checker is logged and the checkers after it are skipped for that call.
 * reportAll() is static and works from previously saved data.
 */
package db.realm.check;

import androidx.annotation.AnyThread;

import com.netease.cc.database.util.check.RealmRefChecker;
import com.netease.cc.common.log.Logger;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class DbCheckManager implements QueryListener, CompactListener {

    /**
     * Volatile so the unlocked null checks in getInstance() and destroy() see a fully constructed
     * instance.
     */
    private static volatile DbCheckManager instance;

    private List<DbChecker> checkers;

    private DbCheckManager() {
        init();
    }

    public static void destroy() {
        if (instance == null) {
            return;
        }
        synchronized (DbCheckManager.class) {
            if (instance == null) {
                return;
            }
            // Each checker is told to release its state before the list is emptied, so nothing
            // keeps counting after the instance is dropped.
            if (instance.checkers != null && !instance.checkers.isEmpty()) {
                for (DbChecker checker : instance.checkers) {
                    checker.destroy();
                }
                instance.checkers.clear();
            }
            instance = null;
        }
    }

    public static DbCheckManager getInstance() {
        if (instance == null) {
            synchronized (DbCheckManager.class) {
                if (instance == null) {
                    instance = new DbCheckManager();
                }
            }
        }
        return instance;
    }

    private boolean hasCheckers() {
        return checkers != null && !checkers.isEmpty();
    }

    // 初始化
    private void init() {
        Logger.info("DB_REALM", "DbCheckManager init");
        if (checkers == null) {
            checkers = new ArrayList<>();
        }
        // The order here is the order in which checkers receive callbacks, and a checker that
        // throws stops the ones after it for that call.
        checkers.add(new RealmRefChecker());
        checkers.add(new DbConcurrenceChecker());
        checkers.add(new DbCompactChecker());
        checkers.add(new DbShouldCompactChecker());
        checkers.add(new DbHighFrequencyChecker());
    }

    // 上报所有数据库监控信息
    public static void reportAll() {
        DbCompactChecker.reportCompactInfo();
        DbHighFrequencyChecker.scheduleReport();
    }

    @Override
    public void shouldCompact2(long maxRealmSize, long usedRealmSize, String invokerName) {
        if (hasCheckers()) {
            try {
                for (DbChecker checker : checkers) {
                    if (checker instanceof CompactListener) {
                        ((CompactListener) checker).shouldCompact2(maxRealmSize,
                                usedRealmSize,
                                invokerName);
                    }
                }
            } catch (Exception e) {
                Logger.warn("DB_REALM", "shouldCompact()", e);
            }
        }
    }

    @AnyThread
    @Override
    public void onQueryStart(long startTime, Realm queryRealm) {
        if (hasCheckers()) {
            try {
                for (DbChecker checker : checkers) {
                    if (checker instanceof QueryListener) {
                        ((QueryListener) checker).onQueryStart(startTime, queryRealm);
                    }
                }
            } catch (Exception e) {
                Logger.warn("DB_REALM", "increase()", e);
            }
        }
    }

    @AnyThread
    @Override
    public void onQueryEnd(Realm queryRealm) {
        if (hasCheckers()) {
            try {
                for (DbChecker checker : checkers) {
                    if (checker instanceof QueryListener) {
                        ((QueryListener) checker).onQueryEnd(queryRealm);
                    }
                }
            } catch (Exception e) {
                Logger.warn("DB_REALM", "decrease()", e);
            }
        }
    }

}
