/*
 * Sends one IPCPack, tagged with the current process name, to every client binder in the given
 * set, and drops clients whose remote process has died.
 */
package app.ipc;

import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;

import com.netease.android.extension.servicekeeper.id.ServiceUniqueIdType;
import com.netease.android.extension.servicekeeper.service.ipc.tx.ClientBinderWrapper;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCPack;

import java.util.Iterator;
import java.util.Set;

import util.log.ExtensionLogger;

public class ClientBinderDispatcher implements IpcDispatcher {
    @Override
    public void dispatch(Set<ClientBinderWrapper> clientBinders, ServiceUniqueIdType serviceId, String curProcessName, IPCPack pack) {
        Iterator<ClientBinderWrapper> iterator = clientBinders.iterator();
        while (iterator.hasNext()) {
            IBinder client = iterator.next().a();
            try {
                com.netease.android.extension.servicekeeper.service.ipc.tx.a_2.b_2.s0(client).k0(curProcessName, pack);
            } catch (DeadObjectException e) {
                ExtensionLogger.logErrorWithThrowable("[IPCCommunicationAndroidService]Dead client bind proxy object error, remove it !", e);
                iterator.remove();
            } catch (RemoteException e) {
                ExtensionLogger.logErrorWithThrowable("[IPCCommunicationAndroidService]error: ", e);
            }
        }
    }
}
