/*
 * Routes an IPC message to the subscribers of its scope. dispatch reads the scope id from the
 * pack, looks up that scope's client binders in the given map, and turns the type string into a
 * ServiceUniqueIdType. It then hands everything to the IpcDispatcher registered for that type.
 * Only IPC_OBSERVABLE_SERVICE_UNIQUE_ID has a dispatcher, registered in the static block.
 */
package service.ipc;

import com.netease.android.extension.servicekeeper.id.ServiceUniqueIdType;
import com.netease.android.extension.servicekeeper.service.ipc.tx.ClientBinderWrapper;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCPack;

import app.ipc.ClientBinderDispatcher;
import app.ipc.IpcDispatcher;
import app.util3.CollectionUtils;
import util.log.ExtensionLogger;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息控制器,负责消息分发
 */
public class MessageController implements IpcMessageHandler {

    /**
     * Filled once when the class loads and only read afterwards.
     */
    private static final HashMap<ServiceUniqueIdType, IpcDispatcher> handlers;

    static {
        handlers = new HashMap<>();
        handlers.put(ServiceUniqueIdType.IPC_OBSERVABLE_SERVICE_UNIQUE_ID, new ClientBinderDispatcher());
    }

    @Override
    public void dispatch(ConcurrentHashMap<String, Set<ClientBinderWrapper>> clientSet, String type, String action,  IPCPack msgData) {

        // A null scope id is an error and throws before any lookup.
        String scopeUniqueId = msgData.b().a().d();
        if (scopeUniqueId == null) {
            throw new IllegalArgumentException("[MessageController]send, scopeUniqueId is null !");
        }

        Set<ClientBinderWrapper> wrappers = clientSet.get(scopeUniqueId);
        // Having no subscribers is not an error: it is logged and the message is dropped.
        if (CollectionUtils.isNullOrEmpty(wrappers)) {
            ExtensionLogger.logWarning("[MessageController]send, empty subscribers with scopeUniqueId[" + scopeUniqueId + "]");
            return;
        }

        ServiceUniqueIdType uniqueIdType;
        try {
            // valueOf throws for an unknown or null name; either case is rethrown as
            // UnsupportedOperationException.
            uniqueIdType = ServiceUniqueIdType.valueOf(type);
        } catch (Throwable e) {
            throw new UnsupportedOperationException("Unique id type '" + type + "' is not found !");
        }
        IpcDispatcher handler = handlers.get(uniqueIdType);
        if (handler == null) {
            throw new UnsupportedOperationException("The ServerMessageHandler with Unique id type '" + type + "' is not found !");
        }
        handler.dispatch(wrappers,uniqueIdType,action,msgData);
    }
}
