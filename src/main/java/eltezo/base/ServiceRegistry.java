/*
 * Lookup contract for registries of channel-bound services. obtainService may throw
 * SDKServiceKeeperException, while both find methods may return null.
 */
package eltezo.base;

import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.error.SDKServiceKeeperException;

public interface ServiceRegistry<ServiceUniqueId extends ServiceKey2, ServiceTick extends KeeperBound>
        extends app.service.ServiceRegistry<ServiceUniqueId, ServiceTick> {

    ServiceTick obtainService(ServiceUniqueId uniqueId) throws SDKServiceKeeperException;

    @Nullable
    ServiceTick findServiceByName(String name);

    @Nullable
    ServiceTick findService(ServiceUniqueId uniqueId);

}
