// Stand-in for the pay SDK's log cache library (com.netease.epay.logs.pacman), which no package
// registry serves: records are kept in memory per tag, up to the cache monitor's count, and handed
// to the tag's registered action on upload.
package com.netease.epay.logs.pacman;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.cache2.CacheMonitor;

public class PacManager {

    /** Work run off the caller's thread. */
    public interface Task {
        void run();
    }

    private static final PacManager INSTANCE = new PacManager();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Map<String, PacManAction> actions = new HashMap<>();
    private static CacheMonitor monitor;

    private final Map<String, LinkedList<String>> records = new HashMap<>();

    public static PacManager getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, CacheMonitor cacheMonitor) {
        monitor = cacheMonitor;
    }

    public static void runAsync(final Task task) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        });
    }

    public static synchronized void register(String tag, PacManAction action) {
        actions.put(tag, action);
    }

    /** Keeps the record; the oldest is dropped past the monitor's count. */
    public synchronized void record(String tag, String log) {
        LinkedList<String> list = records.get(tag);
        if (list == null) {
            list = new LinkedList<>();
            records.put(tag, list);
        }
        list.add(log);
        int max = monitor == null ? Integer.MAX_VALUE : monitor.getCount();
        while (list.size() > max) {
            list.removeFirst();
        }
    }

    /** Hands each tag's records to its action; they are kept when the action fails. */
    public void upload(String[] tags) {
        for (String tag : tags) {
            final PacManAction action;
            final LinkedList<String> batch;
            synchronized (this) {
                synchronized (PacManager.class) {
                    action = actions.get(tag);
                }
                LinkedList<String> list = records.get(tag);
                if (action == null || list == null || list.isEmpty()) {
                    continue;
                }
                batch = new LinkedList<>(list);
                list.clear();
            }
            final String key = tag;
            runAsync(new Task() {
                @Override
                public void run() {
                    boolean sent = false;
                    try {
                        sent = action.execute(batch);
                    } catch (Exception e) {
                        if (monitor != null) {
                            monitor.onError(e);
                        }
                    }
                    if (!sent) {
                        synchronized (PacManager.this) {
                            LinkedList<String> list = records.get(key);
                            if (list != null) {
                                list.addAll(0, batch);
                            }
                        }
                    }
                }
            });
        }
    }
}
