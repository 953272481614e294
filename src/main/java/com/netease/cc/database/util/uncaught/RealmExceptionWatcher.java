/*
 * Contract for tracking a Realm per thread: watch registers one, cancelWatch drops it, and
 * onUncaught reacts to an exception on a thread.
 */
package com.netease.cc.database.util.uncaught;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.Realm;

interface RealmExceptionWatcher {
    /**
     * catch Exception
     */
    void onUncaught(@NonNull Thread thread, @Nullable Throwable ex, boolean handled);

    void cancelWatch();

    void watch(Realm db);

}
