/*
 * Runs a database task either inline on the calling thread or on a given CcQueue, and times each
 * thread hop with a ThreadHopLogger. execute posts fire-and-forget work. query posts the task and
 * then blocks the caller, polling every millisecond until the queue thread stores a result or an
 * error in shared ValueHolders. A static switch, read once from online config, decides whether any
 * hopping happens at all.
 */
package com.netease.cc.database.util.simplify;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.holder.ValueHolder;
import util.holder.ValueSupplier;

import app.rx.scheduler.CcRxHelper;

import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.rx2.queue.CcQueue;

public class RealmOptSimplifier<T> {

    private static final String TAG = "DbOptSimplifier";
    private static final String CONFIG_KEY = "enable_realm_opt_simplify";

    /**
     * Defaults to true and is overwritten once by the static block when the class loads.
     */
    private static boolean enabled = true;

    /**
     * Runs inline when the switch is off, when no queue is given, or when the caller already runs
     * on the queue's thread, so such a call never posts to its own queue.
     */
    private boolean shouldRunDirectly(@Nullable CcQueue dbThread) {
        return !enabled || (dbThread == null) || isOnQueueThread(dbThread);
    }

    private boolean isOnQueueThread(@NonNull CcQueue dbThread) {
        // This is a prefix match, so any thread whose name begins with the queue's value counts as
        // being on the queue.
        return Thread.currentThread().getName().startsWith(dbThread.getValue());
    }

    /**
     * Body of the async job on the queue thread. The mark here is the second stamp, so the summary
     * reports the hop from the caller to the queue. The returned 0 carries no data, and the task's
     * value is dropped.
     */
    private static Integer execute$(ValueSupplier task, ThreadHopLogger logger) throws Exception {
        task.getValue();
        logger.mark();
        Logger.info(TAG, "[async] %s", logger.summary());
        return 0;
    }

    private static Integer queryImpl_(ValueHolder result, ValueHolder<RuntimeException> error, ValueSupplier task,
                                      ThreadHopLogger logger) throws Exception {
        Object value = null;
        try {
            value = task.getValue();
        } catch (RuntimeException e) {
            error.setValue(e); /* 交给调用线程抛出, 与直接执行时一致 */
        }
        logger.addStamp();
        result.setValue(value); /* 设置结果, 结束调用线程的轮询等待 */
        return 0;
    }

    static {
        // Any config value other than 1 turns hopping off for the life of the process. 1 is the
        // default.
        enabled = OnlineAppConfig.getIntValue(CONFIG_KEY, 1) == 1;
    }

    public void execute(@Nullable CcQueue dbThread, @NonNull ValueSupplier that) {
        if (shouldRunDirectly(dbThread)) {
            that.getValue();
        } else {
            ThreadHopLogger logger = new ThreadHopLogger();
            CcRxHelper.flowableOnQueue(dbThread, () -> execute$(that, logger), null).subscribe();
        }
    }

    public void executeOn(@Nullable String dbThreadName, @NonNull ValueSupplier that) {
        execute(CcQueue.from(dbThreadName), that);
    }

    public T query(@Nullable CcQueue dbThread, @NonNull ValueSupplier<T> that) {
        if (shouldRunDirectly(dbThread)) {
            return that.getValue();
        }

        ValueHolder<T> result = new ValueHolder<>();
        ValueHolder<RuntimeException> error = new ValueHolder<>();
        ThreadHopLogger logger = new ThreadHopLogger();
        CcRxHelper.flowableOnQueue(dbThread, () -> queryImpl_(result, error, that, logger), null).subscribe();

        // A busy wait with 1 ms sleeps and no timeout. It ends only when queryImpl_ sets result,
        // which it does both on success and on a RuntimeException.
        while (!result.isValueSet()) {
            SystemClock.sleep(1);
        }
        if (error.getValue() != null) {
            throw error.getValue();
        }
        // Third stamp, taken back on the caller. Together with the constructor stamp and the one
        // in queryImpl_, the summary shows the caller, queue and callback threads.
        logger.mark();
        Logger.info(TAG, "[sync] %s", logger.summary());
        return result.getValue();
    }

    public T queryOn(@Nullable String dbThreadName, @NonNull ValueSupplier<T> that) {
        return query(CcQueue.from(dbThreadName), that);
    }
}
