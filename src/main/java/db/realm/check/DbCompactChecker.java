/*
 * Measures how long realm acquisition and queries take, and keeps the worst cases in shared
 * preferences so reportCompactInfo can send them later, together with whether a compaction was
 * marked and in which process. onQueryStart stores the start time and caller name under the
 * realm's hashCode, and raises the stored longest acquisition time when the time elapsed since
 * startTime is larger. onQueryEnd looks up that entry, saves the query time as the new maximum
 * when it exceeds both the 200 ms threshold and the stored maximum, and then removes the entry.
 * The two sparse arrays are touched by the callbacks only inside synchronized(this).
 */
package db.realm.check;

import android.content.SharedPreferences;
import android.util.SparseArray;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.database.util.report.DbReporter;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;

import io.realm.Realm;

/**
 * 数据库碎片整理相关监控
 */
public class DbCompactChecker extends DbChecker implements QueryListener {

    /**
     * Keyed by realm hashCode. Each value is a new ThreadLocal set on the starting thread, so only
     * a lookup on that same thread sees the start time.
     */
    private SparseArray<ThreadLocal<Long>> threadStartTimes;

    /**
     * Caller name per realm hashCode, used to tag a new query maximum.
     */
    private SparseArray<String> queryInvokers;

    // 阈值判断
    private static final long THRESHOLD_MS = 200L;

    private static final String HAS_COMPACT_KEY = "db_has_compact";
    private static final String COMPACT_PROCESS_KEY = "db_compact_process";
    private static final String REALM_MAX_TIME_KEY = "db_get_realm_max_time";
    private static final String QUERY_MAX_TIME_KEY = "db_query_max_time";
    private static final String QUERY_MAX_TIME_TRACK_KEY = "db_query_max_time_track";
    private static final String QUERY_MAX_TIME_THREAD_KEY = "db_query_max_time_thread";

    public DbCompactChecker() {
        init();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    private static String getCompactProcess() {
        return getPrefs().getString(COMPACT_PROCESS_KEY, "");
    }

    private static long getRealmMaxTime() {
        return getPrefs().getLong(REALM_MAX_TIME_KEY, 0L);
    }

    private static boolean hasCompact() {
        return getPrefs().getBoolean(HAS_COMPACT_KEY, false);
    }

    private static long getQueryMaxTime() {
        return getPrefs().getLong(QUERY_MAX_TIME_KEY, 0L);
    }

    private static String getQueryMaxTimeTrack() {
        return getPrefs().getString(QUERY_MAX_TIME_TRACK_KEY, null);
    }

    private static String getQueryMaxTimeThread() {
        return getPrefs().getString(QUERY_MAX_TIME_THREAD_KEY, null);
    }

    private static SharedPreferences getPrefs() {
        return AppConfig.getSharedPref();
    }

    /**
     * Static, so it can run at any time from what earlier sessions persisted.
     */
    public static void reportCompactInfo() {
        long realmMaxTime = getRealmMaxTime();
        // Zero means no acquisition time has been recorded since the last clear, so nothing is
        // reported and nothing is cleared.
        if (realmMaxTime == 0) {
            return;
        }
        boolean hasCompact = hasCompact();
        long queryMaxTime = getQueryMaxTime();
        String compactProcess = getCompactProcess();
        String queryInvokerName = getQueryMaxTimeTrack();
        String threadName = getQueryMaxTimeThread();
        DbReporter.reportCompact(hasCompact, realmMaxTime,
                THRESHOLD_MS,
                queryMaxTime,
                queryInvokerName,
                threadName,
                compactProcess);
        // All six keys are removed after reporting, so each recorded maximum is sent only once.
        clearPrefs();
        Logger.info("DB_REALM",
                "reportCompactInfo hasCompact:" + hasCompact +
                        ", compactProcess:" + compactProcess +
                        ", getRealmMaxTime:" + realmMaxTime +
                        ", queryMaxTime:" + queryMaxTime +
                        ", queryMaxTimeInvoker:" + queryInvokerName +
                        ", queryMaxTimeThread:" + threadName +
                        ", THRESHOLD:" + THRESHOLD_MS);
    }

    private static void clearPrefs() {
        getPrefs().edit()
                  .remove(HAS_COMPACT_KEY)
                  .remove(COMPACT_PROCESS_KEY)
                  .remove(REALM_MAX_TIME_KEY)
                  .remove(QUERY_MAX_TIME_KEY)
                  .remove(QUERY_MAX_TIME_TRACK_KEY)
                  .remove(QUERY_MAX_TIME_THREAD_KEY)
                  .apply();
    }

    private static void saveRealmMaxTime(long time) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(REALM_MAX_TIME_KEY, time);
        editor.apply();
    }

    /**
     * Called when a compaction is judged worthwhile. It records the flag and the current process
     * name for the next report.
     */
    public static void markCompact() {
        String curProcessName = DeviceInfo.getProcessName(AppContext2.getContext());
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(HAS_COMPACT_KEY, true)
              .putString(COMPACT_PROCESS_KEY, curProcessName)
              .apply();
    }

    private static void saveQueryMaxTime(long time, String invoker, String thread) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(QUERY_MAX_TIME_KEY, time)
              .putString(QUERY_MAX_TIME_TRACK_KEY, invoker)
              .putString(QUERY_MAX_TIME_THREAD_KEY, thread)
              .apply();
    }

    @Override
    public void onQueryStart(long startTime, Realm queryRealm) {
        if (queryRealm == null) {
            return;
        }
        if (!isEnabled()) {
            return;
        }
        // 计时开始
        long getRealmTime = System.currentTimeMillis() - startTime;
        int hashCode = queryRealm.hashCode();
        String queryInvokerName = getInvokerName2(isCommonRealm(queryRealm), false);
        // A second start for the same hashCode before its end replaces the first entry.
        synchronized (this) {
            ThreadLocal<Long> threadLocal = new ThreadLocal<>();
            threadLocal.set(startTime);
            threadStartTimes.put(hashCode, threadLocal);
            queryInvokers.put(hashCode, queryInvokerName);
            // 更新 getRealm() max time.
            if (getRealmTime > getRealmMaxTime()) {
                Logger.info("DB_REALM",
                        "update 'getRealmMaxTime' to %d, %s",
                        getRealmTime,
                        queryInvokerName);
                saveRealmMaxTime(getRealmTime);
            }
        }
    }

    @Override
    public void onQueryEnd(Realm queryRealm) {
        if (queryRealm == null) {
            return;
        }
        if (!isEnabled()) {
            return;
        }
        // 计时结束
        long cur = System.currentTimeMillis();
        int hashCode = queryRealm.hashCode();
        synchronized (this) {
            ThreadLocal<Long> threadLocal = threadStartTimes.get(hashCode);
            if (threadLocal != null) {
                Long aLong = threadLocal.get();
                // A value set on another thread reads as null here and falls back to 0.
                long time = aLong != null ? aLong : 0L;
                Long execTime = cur - time;
                // For example, start 1000 and end 1350 give 350, which is above 200 and is then
                // compared with the stored maximum; 150 would be ignored.
                if (execTime > THRESHOLD_MS) {
                    // 更新 query() max time.
                    if (execTime > getQueryMaxTime()) {
                        String invoker = queryInvokers.get(hashCode);
                        String threadName = Thread.currentThread().getName();
                        Logger.info("DB_REALM", "update 'queryMaxTime'to %d, %s", execTime, invoker);
                        saveQueryMaxTime(execTime, invoker, threadName);
                    }
                }
                // 当前线程，清空
                threadLocal.remove();
            }
            // Entries are removed even when no ThreadLocal was found, so the arrays do not keep
            // stale keys.
            threadStartTimes.remove(hashCode);
            queryInvokers.remove(hashCode);
        }
    }

    @Override
    public void destroy() {
        Logger.info("DB_REALM", "DbCompactChecker destroy.");
        // threadStartTimes
        if (threadStartTimes != null) {
            if (threadStartTimes.size() > 0) {
                for (int i = 0; i < threadStartTimes.size(); i++) {
                    int hashCode = threadStartTimes.keyAt(i);
                    ThreadLocal<Long> threadLocal = threadStartTimes.get(hashCode);
                    if (threadLocal != null) {
                        // ThreadLocal.remove clears only the calling thread's value; the map clear
                        // below drops the entries themselves.
                        threadLocal.remove();
                    }
                }
                threadStartTimes.clear();
            }
        }
        // queryInvokers
        if (queryInvokers != null) {
            queryInvokers.clear();
        }
    }

    @Override
    public void init() {
        if (!isEnabled()) {
            return;
        }
        Logger.info("DB_REALM", "DbCompactChecker init.");
        int initialSize = 10;
        // Both arrays exist only after init; isEnabled is always true, so the constructor always
        // creates them.
        threadStartTimes = new SparseArray<>(initialSize);
        queryInvokers = new SparseArray<>(initialSize);
    }
}
