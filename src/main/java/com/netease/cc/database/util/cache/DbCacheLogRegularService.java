package com.netease.cc.database.util.cache;

import android.os.Handler;

import com.netease.cc.common.log.Logger;

import app.ui.common.DateUtils2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 每30s记录一次缓存命中数据
 */

class DbCacheLogRegularService {
    private static final int FLUSH_INTERVAL = 30000;
    public long firstLogTime = -1;
    public String name;
    public Runnable flushTask = this::flush;
    private final Handler handler;
    private final Map<String, Integer> counts = Collections.synchronizedMap(new HashMap<>(5));
    private StringBuilder buffer;

    public DbCacheLogRegularService(String name, Handler handler) {
        this.name = name;
        this.handler = handler;
    }

    private void flush() {
        if (counts.isEmpty()) {
            return;
        }

        if (buffer == null) {
            buffer = new StringBuilder();
        }

        synchronized (counts) {
            Set<Map.Entry<String, Integer>> entries = counts.entrySet();
            for (Map.Entry<String, Integer> entry : entries) {
                // Example: three hits from "main" and one from "pool-1" give "main:3;  pool-1:1;
                // ", in HashMap iteration order.
                buffer.append(entry.getKey())
                        .append(":")
                        .append(entry.getValue())
                        .append(";  ");
            }

            Logger.infoFormat("DB_REALM", "get '%s' cache data (from %s) --- %s",
                    name, DateUtils2.formatDateTime(firstLogTime), buffer.toString());

            buffer.delete(0, buffer.length());
            counts.clear();
            firstLogTime = -1;
        }
    }

    public void log(String threadName) {
        if (handler == null) {
            Logger.warnFormat("DB_REALM", "'mBackgroundHandler' is null and ignore '%s' lazyLog(%s)!", name, threadName);
            return;
        }

        synchronized (counts) {
            Integer count = counts.containsKey(threadName) ? counts.get(threadName) : null;
            count = count == null ? 1 : count + 1;
            counts.put(threadName, count);

            // Only the first hit of a window schedules a flush, so one delayed flush is pending
            // per window.
            if (firstLogTime == -1) {
                firstLogTime = System.currentTimeMillis();
                handler.postDelayed(flushTask, FLUSH_INTERVAL);
            }
        }
    }

    public void stop() {
        Logger.infoFormat("DB_REALM", "stop DbCacheLogRegularService-%s", name);
        flush(); // flush before stopping

        if (handler != null) {
            // Removing the pending delayed flush keeps it from logging again after stop.
            handler.removeCallbacks(flushTask);
        }

        firstLogTime = -1;
        name = null;
        buffer = null;
        flushTask = null;
        counts.clear();
    }
}
