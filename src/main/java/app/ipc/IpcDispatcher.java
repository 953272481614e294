/*
 * Sends an IPCPack from the named current process to a set of client binders for one service id.
 */
package app.ipc;

import com.netease.android.extension.servicekeeper.id.ServiceUniqueIdType;
import com.netease.android.extension.servicekeeper.service.ipc.tx.ClientBinderWrapper;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCPack;

import java.util.Set;

public interface IpcDispatcher {
    void dispatch(Set<ClientBinderWrapper> clientBinders, ServiceUniqueIdType serviceId, String curProcessName, IPCPack pack);
}
