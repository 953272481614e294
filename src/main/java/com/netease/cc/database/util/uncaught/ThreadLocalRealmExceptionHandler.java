/*
 * Keeps the Realm used on each thread in a ThreadLocal and, when that thread hits an exception,
 * closes the Realm, clears the slot and reports it. watch installs this object as the thread's
 * uncaught-exception handler and stores the Realm. cancelWatch clears the slot after normal use.
 * uncaughtException runs the cleanup and then passes the exception on to the default handler.
 */
package com.netease.cc.database.util.uncaught;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.db.RealmUtils;

import com.netease.cc.common.log.Logger;
import com.netease.cc.database.util.report.DbReporter;

import io.realm.Realm;

class ThreadLocalRealmExceptionHandler implements RealmExceptionWatcher, Thread.UncaughtExceptionHandler {

    private static final String TAG = "RealmUncaughtExceptionHandler";

    /**
     * One slot per thread. An entry lives only from watch until cancelWatch or the cleanup in
     * onUncaught.
     */
    private final ThreadLocal<Realm> realmHolder = new ThreadLocal<>();

    public ThreadLocalRealmExceptionHandler() {}

    private String currentThreadDescription() {
        return describeThread(Thread.currentThread());
    }

    private String describeThread(@NonNull Thread thread) {
        return String.format("thread(name:%s, id:%s)", thread.getName(), thread.getId());
    }

    @Override
    public void onUncaught(@NonNull Thread thread, @Nullable Throwable ex, boolean isUserSet) {
        // Reads the slot of the thread calling this method, not of the thread argument. In
        // uncaughtException the two are the same, because the JVM calls the handler on the failing
        // thread.
        final Realm realm = realmHolder.get();
        if (realm == null) {
            return;
        }
        Logger.warn(TAG, "%s realm %s exception!", ex, describeThread(thread),
                isUserSet ? "" : "uncaught");
        RealmUtils.closeRealm(realm);
        // Removing the entry keeps a later onUncaught or cancelWatch on this thread from touching
        // the closed Realm.
        realmHolder.remove();
        Logger.info(TAG, "close realm:%s after exception! isClosed:%s", realm, realm.isClosed());
        // The last argument is true when the exception arrived through uncaughtException rather
        // than a user-set path.
        DbReporter.reportUncaught(thread, ex, !isUserSet);
    }

    @Override
    public void cancelWatch() {
        final Realm realm = realmHolder.get();
        if (realm == null) {
            return;
        }
        Logger.verbose(TAG, "%s cancelWatchRealm:%s", currentThreadDescription(), realm);
        realmHolder.remove();
    }

    @Override
    public void watch(Realm realm) {
        // The handler is installed even when realm is null, so every call replaces the thread's
        // handler.
        Thread.currentThread().setUncaughtExceptionHandler(this);
        if (realm == null) {
            return;
        }
        Logger.verbose(TAG, "%s watchRealm:%s", currentThreadDescription(), realm);
        realmHolder.set(realm);
    }

    /**
     * 线程未捕获异常时调用, 处理后转交给默认的UncaughtExceptionHandler
     */
    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable ex) {
        onUncaught(thread, ex, false);
        // After cleanup the exception goes on to the process-wide default handler. If none is set,
        // handling stops here.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

}
