/*
 * Abstract service registry tied to an IpcChannel. It registers itself with the channel in init,
 * unregisters in destroy, and hands the channel to each service it registers. Each override runs
 * the base step first. If base registration throws, the service never gets the channel.
 */
package eltezo.base;

import androidx.annotation.NonNull;

import com.netease.android.extension.servicekeeper.error.SDKServiceKeeperException;

import app.service.AbstractServiceRegistry;

import ipc.IpcChannel;

public abstract class ElteZoProxy<ServiceUniqueId extends ServiceKey2, ServiceTick extends KeeperBound>
        extends AbstractServiceRegistry<ServiceUniqueId, ServiceTick>
        implements ServiceRegistry<ServiceUniqueId, ServiceTick> {

    @NonNull
    public IpcChannel keeper;

    public ElteZoProxy(@NonNull IpcChannel keeper) {
        this.keeper = keeper;
    }

    @Override
    public ServiceTick register(ServiceTick tick) throws SDKServiceKeeperException {
        ServiceTick result = super.register(tick);
        result.setKeeper(keeper);
        return result;
    }

    @Override
    public void init() {
        super.init();
        keeper.register(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        keeper.unregister(this);
    }
}
