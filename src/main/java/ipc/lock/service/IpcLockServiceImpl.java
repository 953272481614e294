/*
 * Unique-id key for IPC lock services; it tags itself with the IPC lock id type and can be built
 * with or without an explicit string id.
 */
package ipc.lock.service;

import androidx.annotation.NonNull;

import com.netease.android.extension.servicekeeper.id.ServiceUniqueIdType;
import com.netease.android.extension.servicekeeper.service.ipc.lock.IpcLock;

import service.id.UniqueId;
import eltezo.base.ServiceKey2;

public class IpcLockServiceImpl extends UniqueId<IpcLock> implements ServiceKey2<IpcLock> {

    @Override
    public ServiceUniqueIdType getIdType() {
        return ServiceUniqueIdType.IPC_LOCK_UNIQUE_ID;
    }

    public IpcLockServiceImpl() { }

    public IpcLockServiceImpl(@NonNull String id) {
        super(id);
    }
}
