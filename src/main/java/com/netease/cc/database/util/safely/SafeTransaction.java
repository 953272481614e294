/*
 * Runs executeSafely inside Realm.executeTransaction and hands any throwable to operateException
 * instead of letting it reach the caller. Elapsed time is checked in finally against one 200 ms
 * threshold, whatever the thread.
 */
package com.netease.cc.database.util.safely;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import io.realm.Realm;

public abstract class SafeTransaction extends SafeDbOperation
{
    private static final long DEFAULT_THRESHOLD = 200; // ms

    public void execute(@NonNull Realm realm)
    {
        long startTimeMs = System.currentTimeMillis();
        final String className = "io.realm.Realm";
        final String methodName = "executeTransaction";
        try {
            // Realm cancels the transaction when the block throws and rethrows the exception,
            // which the catch below then logs, and it may trigger a file backup.
            realm.executeTransaction(this::executeSafely);
        } catch (Throwable t) {
            operateException(realm, t);
        } finally {
            long end = System.currentTimeMillis();
            logSlow(end - startTimeMs, className, methodName);
        }
    }

    /**
     * 代替 Realm#executeTransaction(Realm.Transaction transaction)
     * <p>
     * 安全执行事务
     */
    @WorkerThread
    public abstract void executeSafely(Realm realm);

    @Override
    public boolean isSlow(long cost)
    {
        // One threshold for all threads, unlike SafeQuery, which is stricter on the main thread.
        return cost >= DEFAULT_THRESHOLD;
    }

    @Override
    public String getName()
    {
        return "execute transaction";
    }
}
