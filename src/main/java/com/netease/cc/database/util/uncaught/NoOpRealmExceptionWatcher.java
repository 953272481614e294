/*
 * Implements RealmExceptionWatcher with empty methods, so watching, cancelling and uncaught
 * reports all have no effect.
 */
package com.netease.cc.database.util.uncaught;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.Realm;

class NoOpRealmExceptionWatcher implements RealmExceptionWatcher {
    public NoOpRealmExceptionWatcher() {}

    @Override
    public void onUncaught(@NonNull Thread thread, @Nullable Throwable ex, boolean isUserSet) {}

    @Override
    public void cancelWatch() {}

    @Override
    public void watch(Realm db) {}
}
