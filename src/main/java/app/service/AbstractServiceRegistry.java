/*
 * Keeps services in a ConcurrentHashMap keyed by their unique id, so registration and lookups may
 * come from several threads. register reads the id from the service itself and refuses duplicates.
 * unregister and unregisterTick remove by id and return the removed service, or null. Lookup comes
 * in three forms: a nullable get by id, a throwing get whose message names the caller, and a
 * linear scan by the id's name. destroy empties the map. The controller passed to setController is
 * only stored.
 */
package app.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.ext.StringUtil;
import com.netease.android.extension.servicekeeper.controller.ServiceController;
import com.netease.android.extension.servicekeeper.error.SDKServiceKeeperException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import service.id.ServiceIdentity;
import servicekey.HasUniqueId;
import util.log.ExtensionLogger;

public abstract class AbstractServiceRegistry<ServiceUniqueId extends ServiceIdentity, ServiceTick extends HasUniqueId> implements
        ServiceRegistry<ServiceUniqueId, ServiceTick> {
    private ConcurrentHashMap<ServiceUniqueId, ServiceTick> services;
    private ServiceController controller;

    {
        // The instance initializer runs before any subclass constructor body, so the map exists
        // before a subclass can register anything.
        services = new ConcurrentHashMap<>();
    }

    @Nullable
    public ServiceTick getService(ServiceUniqueId uniqueId) {
        // ConcurrentHashMap rejects null keys with NullPointerException, so a null id fails here
        // instead of returning null.
        return services.get(uniqueId);
    }

    @Override
    public ServiceTick obtainService(ServiceUniqueId uniqueId) throws SDKServiceKeeperException {
        String type = "obtainService";
        // The label ends up in the exception text, for example "[SomeRegistry]obtainService error:
        // can not found serviceTick uniqueId X!".
        return getServiceOrThrow(uniqueId, type);
    }

    @NonNull
    public ServiceTick getServiceOrThrow(ServiceUniqueId uniqueId, String type) throws SDKServiceKeeperException {
        ServiceTick service = services.get(uniqueId);
        if (service == null) {
            throw new SDKServiceKeeperException(
                    "[" + getClass().getSimpleName() + "]" + type + " error: can not found serviceTick uniqueId " + uniqueId + "!");
        }
        return service;
    }


    @Override
    public ServiceTick register(ServiceTick serviceTick) throws SDKServiceKeeperException {
        ServiceUniqueId uniqueId = (ServiceUniqueId) serviceTick.getUniqueId();
        // putIfAbsent is atomic. When two threads register the same id, one stores its service and
        // the other gets the existing one back and throws, while the stored entry stays unchanged.
        ServiceTick oldValue = services.putIfAbsent(uniqueId, serviceTick);
        if (oldValue != null) {
            throw new SDKServiceKeeperException(
                    "[" + getClass().getSimpleName() + "]Error: Duplicate services uniqueId named " + uniqueId + " to register !");
        }

        if (ExtensionLogger.isLoggingEnabled()) {
            ExtensionLogger.logInfo("[" + getClass().getSimpleName() + "]---> register, service uniqueId: " + uniqueId
                    + ", service: " + serviceTick.getClass().getSimpleName());
        }

        return serviceTick;
    }

    @Override
    public ServiceTick unregister(ServiceUniqueId uniqueId) throws SDKServiceKeeperException {
        // Removing an id that is not present returns null and logs nothing; no exception is
        // raised.
        ServiceTick oldValue = services.remove(uniqueId);
        if (oldValue != null) {
            if (ExtensionLogger.isLoggingEnabled()) {
                ExtensionLogger.logInfo("[ElteZo]" + "---> unregister, service uniqueId: " + uniqueId + ", service: " + oldValue.getClass()
                        .getSimpleName());
            }
        }

        return oldValue;
    }

    @Override
    public void destroy() {
        // Drops every entry at once. Later lookups return null, or throw in the throwing variants.
        services.clear();
    }

    @Override
    public void onAttach() {

    }

    @Override
    public ServiceTick unregisterTick(ServiceTick tick) throws SDKServiceKeeperException {
        ServiceUniqueId uniqueId = (ServiceUniqueId) tick.getUniqueId();

        return unregister(uniqueId);
    }

    @Nullable
    @Override
    public ServiceTick findServiceByName(String name) {
        return searchByName(name);
    }

    @Nullable
    public ServiceTick searchByName(@NonNull String name) {
        // ConcurrentHashMap gives no fixed iteration order. If two ids share a name, which service
        // is returned is not fixed; the first match found wins.
        for (Map.Entry<ServiceUniqueId, ServiceTick> entry : services.entrySet()) {
            if (StringUtil.isEqual(entry.getKey().getName(), name)) {
                return entry.getValue();
            }
        }

        return null;
    }

    @Override
    public void setController(@NonNull ServiceController centralController) {
        this.controller = centralController;
    }

    @Nullable
    @Override
    public ServiceTick findService(ServiceUniqueId uniqueId) {
        return getService(uniqueId);
    }
}
