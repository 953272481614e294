/*
 * Base for services that carry a unique id and an IpcChannel. The channel arrives through
 * setKeeper, for example from ElteZoProxy.register, and routePack uses it to stamp serials.
 */
package eltezo.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCPack;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCRoute;

import ipc.IpcChannel;

import servicekey.ServiceEntry;

public abstract class IpcServiceBase<ServiceUniqueId extends ServiceKey2>
        extends ServiceEntry<ServiceUniqueId>
        implements KeeperBound<ServiceUniqueId> {

    public IpcChannel keeper;

    public IpcServiceBase(@NonNull ServiceUniqueId uniqueId) {
        super(uniqueId);
    }

    @Override
    public void setKeeper(IpcChannel keeper) {
        this.keeper = keeper;
    }

    /**
     * Returns false only while no channel is set, and a null pack passes with true. A route that
     * already has a serial keeps it; otherwise it gets the channel's serial.
     */
    public boolean routePack(@Nullable IPCPack pack) {
        if (null == keeper) {
            return false;
        }
        if (null == pack) {
            return true;
        }
        IPCRoute route = pack.getRoute();
        if (null == route.getSerial()) {
            route.setSerial(keeper.getSerial());
        }
        return true;
    }

}
