/*
 * Moves cache-hit logging off the calling threads onto one HandlerThread owned by a lazily created
 * singleton. lazyLog2 captures the caller's thread name and posts the work to that thread. There,
 * doLazyLog finds or creates the DbCacheLogRegularService for the cache name and counts the hit,
 * and the service later flushes its counts on the same handler. destroy2 clears pending work,
 * posts a final stop-and-clear of all services and quits the thread. The singleton itself is kept,
 * so later calls find a null handler and return.
 */
package com.netease.cc.database.util.cache;

import android.os.Handler;
import android.os.HandlerThread;

import com.netease.cc.common.log.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 获得缓存打印
 */

class DbCacheLogManager {

    private static volatile DbCacheLogManager instance;

    /**
     * A synchronized map, because lazyLog2 reads it on caller threads while the handler thread
     * changes it.
     */
    private Map<String, DbCacheLogRegularService> logServices;

    private Handler handler;
    private HandlerThread thread;

    private DbCacheLogManager() {
        this.logServices = Collections.synchronizedMap(new HashMap<>(4));

        thread = new HandlerThread(DbCacheLogManager.class.getSimpleName());
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    private static void flushAsync() {
        if (instance == null) {
            return;
        }

        if (instance.logServices == null || instance.logServices.isEmpty() || instance.handler == null) {
            return;
        }

        // Runs on the handler thread, where doLazyLog also runs, so clearing cannot overlap a
        // count in progress.
        instance.handler.post(() -> clearRegularServices());
    }

    public static void destroy2() {
        Logger.info("DB_REALM", "DbCacheLogManager destroy()");
        if (instance != null) {
            // Pending messages are removed first, then the clear is posted before quitSafely, so it
            // still runs. quitSafely handles messages already due, and delayed flushes are dropped.
            if (instance.handler != null) {
                instance.handler.removeCallbacksAndMessages(null);
            }
            flushAsync();
            if (instance.thread != null) {
                instance.thread.quitSafely();
                instance.thread = null;
            }
            if (instance.handler != null) {
                instance.handler = null;
            }
        }
    }

    public static DbCacheLogManager getInstance() {
        if (instance == null) {
            synchronized (DbCacheLogManager.class) {
                if (instance == null) {
                    instance = new DbCacheLogManager();
                }
            }
        }
        return instance;
    }

    private static void clearRegularServices() {
        if (instance != null && instance.logServices != null) {
            try {
                Set<Map.Entry<String, DbCacheLogRegularService>> regularServices = instance.logServices.entrySet();
                for (Map.Entry<String, DbCacheLogRegularService> entry : regularServices) {
                    if (entry != null && entry.getValue() != null) {
                        entry.getValue().stop();
                    }
                }
                instance.logServices.clear();
                // After this, doLazyLog and lazyLog2 find a null map and drop further hits with a
                // warning.
                instance.logServices = null;
            } catch (Exception e) {
                Logger.warnException("DB_REALM", "clearLogRegularServices() exception!", e);
            }
        }
    }

    private void doLazyLog(String key, String threadName) {
        if (logServices == null) {
            Logger.warnFormat("DB_REALM", "'mLogRegularServiceMap' is null in runnable and ignore lazyLog(%s)!", key);
            return;
        }

        DbCacheLogRegularService regularService = null;

        try {
            if (logServices.containsKey(key)) {
                regularService = logServices.get(key);
            }

            if (regularService == null) {
                // The service shares this manager's handler, so its delayed flush runs on the same
                // thread as the counting.
                regularService = new DbCacheLogRegularService(key, handler);
            }

            regularService.log(threadName);

            // Putting back an existing service changes nothing. For a new service, this is what
            // stores it under its key.
            logServices.put(key, regularService);

        } catch (Exception e) {
            Logger.warnException("DB_REALM", "lazyLog(%s) exception!", e, key);
        }
    }

    /**
     * 在后台线程延迟打印日志
     */
    public void lazyLog2(String key) {
        final Handler handler = this.handler;
        if (handler == null) {
            Logger.warnFormat("DB_REALM", "'mBackgroundHandler' is null and ignore lazyLog(%s)!", key);
            return;
        }

        if (logServices == null) {
            Logger.warnFormat("DB_REALM", "'mLogRegularServiceMap' is null and ignore lazyLog(%s)!", key);
            return;
        }

        // The name is read here rather than inside the posted runnable, where the current thread
        // would be the handler thread.
        final String threadName = Thread.currentThread().getName();
        handler.post(() -> doLazyLog(key, threadName));
    }
}
