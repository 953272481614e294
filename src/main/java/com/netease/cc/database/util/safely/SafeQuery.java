/*
 * Wraps a Realm query so that any throwable from querySafely is handled by operateException, and
 * execute then returns null. Elapsed time is checked in finally, against 100 ms on the main thread
 * and 200 ms elsewhere.
 */
package com.netease.cc.database.util.safely;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.Realm;

import executor.ThreadUtil;

public abstract class SafeQuery<E> extends SafeDbOperation implements query.SafeQuery<E>
{
    private static final long DEFAULT_THRESHOLD_UI = 100;// ms
    private static final long DEFAULT_THRESHOLD = 200; // ms

    @Nullable
    public E execute(@NonNull Realm realm)
    {
        E returnValue = null;
        long startTimeMs = System.currentTimeMillis();
        try {
            returnValue = querySafely(realm);
        } catch (Throwable t) {
            // A failed query is logged and may trigger a file backup, and the caller gets null
            // instead of an exception.
            operateException(realm, t);
        } finally {
            long end = System.currentTimeMillis();
            // Passing this class and "execute" lets logSlow name the code that called execute.
            // Example: 150 ms counts as slow on the main thread but not on a worker.
            logSlow(end - startTimeMs, SafeQuery.class.getName(), "execute");
        }
        return returnValue;
    }

    @Override
    public boolean isSlow(long cost)
    {
        return cost >= (ThreadUtil.isMainThread() ? DEFAULT_THRESHOLD_UI : DEFAULT_THRESHOLD);
    }

    @Override
    public String getName()
    {
        return "query";
    }
}
