/*
 * Contract for the object modules use to reach services. It combines lifecycle, proxy lookup,
 * local and IPC observation and IPC locking with ways to find the registry behind an id. Each
 * registry lookup has a nullable find form and a throwing get form, keyed either by id type or by
 * a service identity. submit takes a service identity, while post and dispatch take keyed objects,
 * and each routes to the matching registry.
 */
package com.netease.android.extension.servicekeeper.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.error.SDKServiceKeeperException;
import com.netease.android.extension.servicekeeper.id.ServiceUniqueIdType;
import com.netease.android.extension.servicekeeper.service.ipc.lock.IpcLocker;
import com.netease.android.extension.servicekeeper.service.ipc.tx.SKCSerial;

import service.id.ServiceIdentity;
import ipcobservable.IpcObservable;
import lifecycle.ServiceLifecycle;
import observable.Observable;
import proxy.ProxyObtainer;
import app.service.ServiceRegistry;
import servicekey.HasUniqueId;

public interface ServiceController extends ServiceLifecycle, ProxyObtainer, Observable,
        IpcObservable, IpcLocker {

    @NonNull
    SKCSerial getSerial();

    @Nullable
    <ElteZo extends ServiceRegistry> ElteZo findKeeperById(@NonNull ServiceUniqueIdType uniqueIdType);

    @Nullable
    <ElteZo extends ServiceRegistry> ElteZo findKeeper(@NonNull ServiceIdentity<ElteZo> serviceIdentity);

    @NonNull
    <ElteZo extends ServiceRegistry> ElteZo getKeeperById(@NonNull ServiceUniqueIdType uniqueIdType) throws SDKServiceKeeperException;

    @NonNull
    <ElteZo extends ServiceRegistry> ElteZo getKeeper(@NonNull ServiceIdentity<ElteZo> serviceIdentity) throws SDKServiceKeeperException;

    HasUniqueId submit(ServiceIdentity serviceIdentity) throws SDKServiceKeeperException;

    HasUniqueId post(HasUniqueId has) throws SDKServiceKeeperException;

    HasUniqueId dispatch(HasUniqueId has) throws SDKServiceKeeperException;

    /**
     * In ElteZoController, registerServices must run before lookups succeed, so a module's
     * dispatch during launch throws until it has. destroy tears the registries down again.
     */
    @Override
    void registerServices();

    @Override
    void destroy();
}
