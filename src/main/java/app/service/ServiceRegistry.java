/*
 * Contract for a registry storing services under an identity key and taking part in
 * ServiceLifecycle. obtainService and the register and unregister methods may throw
 * SDKServiceKeeperException, while findService and findServiceByName are nullable lookups that
 * return null when nothing matches. A ServiceController is attached through setController.
 */
package app.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.controller.ServiceController;
import com.netease.android.extension.servicekeeper.error.SDKServiceKeeperException;

import service.id.ServiceIdentity;
import service.lifecycle.ServiceLifecycle;
import servicekey.HasUniqueId;

public interface ServiceRegistry<ServiceUniqueId extends ServiceIdentity, ServiceTick extends HasUniqueId> extends ServiceLifecycle {

    ServiceTick obtainService(ServiceUniqueId uniqueId) throws SDKServiceKeeperException;

    /**
     * The argument, named extras, is the service being registered. Its own unique id becomes the
     * key.
     */
    ServiceTick register(ServiceTick extras) throws SDKServiceKeeperException;

    ServiceTick unregister(ServiceUniqueId uniqueId) throws SDKServiceKeeperException;

    ServiceTick unregisterTick(ServiceTick tick) throws SDKServiceKeeperException;

    @Nullable
    ServiceTick findServiceByName(String name);

    void setController(@NonNull ServiceController centralController);

    @Nullable
    ServiceTick findService(ServiceUniqueId uniqueId);
}
