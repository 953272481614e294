/*
 * Contract for an object with a unique id that accepts an IpcChannel through setKeeper.
 */
package eltezo.base;

import ipc.IpcChannel;

import service.id.ServiceIdentity;

import servicekey.HasUniqueId;

public interface KeeperBound<ServiceUniqueId extends ServiceIdentity>
        extends HasUniqueId<ServiceUniqueId> {

    void setKeeper(IpcChannel keeper);

}
