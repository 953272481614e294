/*
 * Contract for routing an IPC message: implementations receive the map from scope id to client
 * binders, the id type name, the action and the pack.
 */
package service.ipc;

import com.netease.android.extension.servicekeeper.service.ipc.tx.ClientBinderWrapper;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCPack;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public interface IpcMessageHandler {

    void dispatch(ConcurrentHashMap<String, Set<ClientBinderWrapper>> serviceBinderMap, String type, String action,  IPCPack msgData);

}
