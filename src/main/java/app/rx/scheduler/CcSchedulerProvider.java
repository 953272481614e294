/*
 * Keeps one RxJava scheduler per CcQueue, each backed by its own single-thread scheduled executor
 * whose thread is named from queue.getValue(). getScheduler2 creates a queue's scheduler on first
 * request and returns the cached one afterwards, so all tasks for one queue share one thread.
 */
package app.rx.scheduler;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.Logger;
import com.netease.cc.rx2.queue.CcQueue;

import app.ui.common.NamedThreadFactory;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Obtain singleton scheduler for different queue.
 */
public final class CcSchedulerProvider {
    private static final String TAG = "CcSchedulers";
    /**
     * The map is process-wide and static. The synchronized wrapper makes each single get, put or
     * containsKey call atomic, and 5 is only the initial capacity.
     */
    private static final Map<CcQueue, Scheduler> schedulerCache = Collections.synchronizedMap(new HashMap<>(5));

    /**
     * @param queue queue whose scheduler is wanted
     * @return Scheduler for rx2
     */
    public static Scheduler getScheduler2(@NonNull CcQueue queue) {
        // Double-checked creation: if two threads both miss this unlocked check for a new queue,
        // the second one into the block finds the entry in the inner check and returns it, so each
        // queue gets one executor. Locking on the map works because the synchronized wrapper uses
        // itself as its mutex.
        if (!schedulerCache.containsKey(queue)) {
            synchronized (schedulerCache) {
                if (!schedulerCache.containsKey(queue)) {
                    // create new single thread schedule executor.
                    Scheduler scheduler = Schedulers.from(Executors.newSingleThreadScheduledExecutor(
                            new NamedThreadFactory(queue.getValue())));
                    schedulerCache.put(queue, scheduler);
                    Logger.debug(TAG, "getScheduler() create '%s' single thread schedule executor",
                            queue.toString());
                    return scheduler;
                } else {
                    Logger.debug(TAG, "getScheduler() get '%s' single thread schedule executor",
                            queue.toString());
                    return schedulerCache.get(queue);
                }
            }
        } else {
            Logger.debug(TAG, "getScheduler() get '%s' single thread schedule executor.",
                    queue.toString());
            return schedulerCache.get(queue);
        }
    }
}
