/*
 * Service interface for IPC locks that combines a registry keyed by IpcLockServiceImpl and
 * yielding IpcLockHandle with the lock operations.
 */
package ipc.lock.service;

import com.netease.android.extension.servicekeeper.service.ipc.lock.IpcLockHandle;
import com.netease.android.extension.servicekeeper.service.ipc.lock.IpcLockOperations;

import eltezo.base.ServiceRegistry;

public interface IpcLockService extends ServiceRegistry<IpcLockServiceImpl, IpcLockHandle>, IpcLockOperations {
}
