/*
 * Forwards every RealmExceptionWatcher call to a delegate chosen when each proxy is built. It uses
 * the thread-local handler when the online config key is 1 (the default), and the no-op watcher
 * otherwise. Because the choice is made per instance at field initialisation, a config change
 * affects only proxies created afterwards.
 */
package com.netease.cc.database.util.uncaught;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.common.config.OnlineAppConfig;

import io.realm.Realm;

public class RealmExceptionHandlerProxy implements RealmExceptionWatcher {

    private static final String CONFIG_KEY = "enable_realm_uncaught_exception_handler_v2";
    private final RealmExceptionWatcher delegate = OnlineAppConfig.getIntValue(CONFIG_KEY, 1) == 1
                                                   ? new ThreadLocalRealmExceptionHandler() : new NoOpRealmExceptionWatcher();

    @Override
    public void onUncaught(@NonNull Thread thread, @Nullable Throwable ex, boolean isUserSet) {
        delegate.onUncaught(thread, ex, isUserSet);
    }

    @Override
    public void cancelWatch() {
        delegate.cancelWatch();
    }

    @Override
    public void watch(Realm db) {
        delegate.watch(db);
    }

}
