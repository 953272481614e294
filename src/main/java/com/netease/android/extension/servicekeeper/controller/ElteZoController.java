/*
 * Routes service calls to one of several registries, chosen by the id type of the identity or
 * keyed object passed in. registerServices destroys any registries already built, clears the map
 * and registers four factories: proxy, observable, IPC observable and IPC lock. Each registry is
 * built on first lookup, attached to this controller and initialized. The two IPC registries share
 * one IPC client that is created and started on first use and reports connection events back here.
 * Most operations have a throwing form via getKeeper and a quiet form via findKeeper that returns
 * false or does nothing when no registry exists; destroy tears down built registries and the
 * client.
 */
package com.netease.android.extension.servicekeeper.controller;

import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.error.SDKServiceKeeperException;
import com.netease.android.extension.servicekeeper.id.ServiceUniqueIdType;
import com.netease.android.extension.servicekeeper.service.ipc.client.IpcClient;
import com.netease.android.extension.servicekeeper.service.ipc.lock.IpcLockServiceKeeper;
import com.netease.android.extension.servicekeeper.service.ipc.tx.SKCSerial;

import app.callback3.BooleanCallback;
import app.callback3.ResultCallback;
import connection.ConnectionListener;
import app.event2.Emitter;
import service.id.ServiceIdentity;
import ipc.IpcChannel;
import ipcobservable.IpcObservable;
import ipcobservable.IpcObservableServiceId;
import ipcobservable.IpcObservableElteZo;
import ipcobservable.IpcObservableElteZoImpl;
import app.lazy.LazyValue;
import ipc.lock.service.IpcLockServiceImpl;
import observable.ObservableServiceId;
import observable.ObservableServiceKeeper;
import observable.ObservableServiceKeeperImpl;
import proxy.ProxyServiceId;
import proxy.ServiceProxyKeeper;
import proxy.ServiceProxyManager;
import app.ipc2.IpcReceiver;
import app.service.ServiceRegistry;
import servicekey.HasUniqueId;

import util.log.ExtensionLogger;
import app.util3.CollectionUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ElteZoController implements ServiceController, ConnectionListener {

    /**
     * Maps each id type to a registry that is built only when first read. isEmpty is what lets
     * teardown skip registries that were never created.
     */
    private ConcurrentHashMap<ServiceUniqueIdType, LazyValue<ServiceRegistry>> keepers
            = new ConcurrentHashMap<>();

    @NonNull
    private Context context;

    @NonNull
    private SKCSerial serial;

    /**
     * Read only from the two IPC registry factories, so the client starts the first time either of
     * them is built; it reports connection changes to this controller.
     */
    private final LazyValue<IpcChannel> ipcClient = new LazyValue<>(new ResultCallback<IpcChannel>() {
        @Override
        public IpcChannel call() {
            IpcClient client = new IpcClient(context, serial);
            client.setConnectionListener(ElteZoController.this);
            client.start();
            return client;
        }
    });

    public ElteZoController(@NonNull Context context, @NonNull String host) {
        // The serial is built from this package name, the given host and the current process id.
        this(context, new SKCSerial(context.getPackageName(), host, android.os.Process.myPid()));
    }

    private ElteZoController(@NonNull Context context, @NonNull SKCSerial serial) {
        // Keeps the application context, so the controller does not hold a shorter-lived context
        // the caller passed in.
        this.context = context.getApplicationContext();
        this.serial = serial;
    }

    /**
     * put replaces any earlier entry for the type without destroying a registry that entry may
     * have built. The factory runs when the value is first read, and the registry is attached and
     * initialized before it is returned to that reader.
     */
    public void registerElteZo(ServiceUniqueIdType uniqueIdType, final ResultCallback<ServiceRegistry> factory) {
        keepers.put(uniqueIdType, new LazyValue<>(new ResultCallback<ServiceRegistry>() {
            @Override
            public ServiceRegistry call() {
                ServiceRegistry keeper = factory.call();
                keeper.attachController(ElteZoController.this);
                keeper.initialize();
                return keeper;
            }
        }));
    }

    @Override
    public void registerServices() {
        // Re-registering starts from scratch. Built registries are destroyed, with each failure
        // logged so the rest still run. The map is emptied before the four factories are added.
        for (Map.Entry<ServiceUniqueIdType, LazyValue<ServiceRegistry>> entry : keepers.entrySet()) {
            try {
                if (!entry.getValue().isEmpty()) {
                    entry.getValue().get().destroy();
                }
            } catch (Throwable e) {
                ExtensionLogger.logErrorWithThrowable("[ElteZoController]registerServices, error " +
                        "service unique id type[" + entry.getKey() + "]: ", e);
            }
        }
        keepers.clear();

        registerElteZo(
                ServiceUniqueIdType.PROXY_SERVICE_UNIQUE_ID,
                new ResultCallback<ServiceRegistry>() {
                    @Override
                    public ServiceRegistry call() {
                        return new ServiceProxyManager();
                    }
                }
        );

        registerElteZo(
                ServiceUniqueIdType.OBSERVABLE_SERVICE_UNIQUE_ID,
                new ResultCallback<ServiceRegistry>() {
                    @Override
                    public ServiceRegistry call() {
                        return new ObservableServiceKeeperImpl();
                    }
                }
        );

        registerElteZo(
                ServiceUniqueIdType.IPC_OBSERVABLE_SERVICE_UNIQUE_ID,
                new ResultCallback<ServiceRegistry>() {
                    @Override
                    public ServiceRegistry call() {
                        // Reading ipcClient here creates and starts the shared client if neither
                        // IPC registry has done so yet.
                        return new IpcObservableElteZoImpl(ipcClient.get());
                    }
                }
        );

        registerElteZo(
                ServiceUniqueIdType.IPC_LOCK_UNIQUE_ID,
                new ResultCallback<ServiceRegistry>() {
                    @Override
                    public ServiceRegistry call() {
                        return new IpcLockServiceKeeper(ipcClient.get());
                    }
                }
        );
    }

    @Override
    @NonNull
    public SKCSerial getSerial() {
        return serial;
    }

    @Override
    public void destroy() {
        // Each failing destroy is logged and the loop continues, so one registry cannot keep the
        // others alive.
        if (!CollectionUtils.isNullOrEmpty(keepers)) {
            for (Map.Entry<ServiceUniqueIdType, LazyValue<ServiceRegistry>> entry : keepers.entrySet()) {
                try {
                    LazyValue<ServiceRegistry> value = entry.getValue();
                    // Only keepers that were actually created need destroying.
                    if (!value.isEmpty()) {
                        value.get().destroy();
                    }
                } catch (Throwable e) {
                    ExtensionLogger.logErrorWithThrowable("[ElteZoController]cleanAll, error " +
                            "service unique id type[" + entry.getKey() + "]: ", e);
                }
            }
            keepers.clear();
        }

        // Checking isEmpty first avoids get, which would otherwise create and start a client only
        // to destroy it.
        if (!ipcClient.isEmpty()) {
            ipcClient.get().destroy();
            ipcClient.clear();
        }
    }

    @Override
    public HasUniqueId dispatch(HasUniqueId uniqueId) throws SDKServiceKeeperException {
        // The keyed object's unique id is a service identity whose id type selects the registry.
        // An unregistered type throws SDKServiceKeeperException.
        return getKeeper(uniqueId.getUniqueId()).dispatch(uniqueId);
    }

    @Override
    public HasUniqueId post(HasUniqueId uniqueId) throws SDKServiceKeeperException {
        return getKeeper(uniqueId.getUniqueId()).post(uniqueId);
    }

    @Override
    public HasUniqueId submit(ServiceIdentity serviceIdentity) throws SDKServiceKeeperException {
        return getKeeper(serviceIdentity).submit(serviceIdentity);
    }

    @Nullable
    @Override
    public <T> T findProxy(ProxyServiceId<T> serviceId) {
        // Quiet lookup: an unregistered type yields null instead of an exception.
        ServiceProxyKeeper keeper = findKeeper(serviceId);
        return keeper == null ? null : keeper.findProxy(serviceId);
    }

    @Override
    @NonNull
    public <T> T getProxy(ProxyServiceId<T> serviceId) throws SDKServiceKeeperException {
        return getKeeper(serviceId).getProxy(serviceId);
    }

    @Override
    public <Emit> boolean registerQuietly(ObservableServiceId<Emit> serviceIdentity, Emitter<Emit> emitter) {
        ObservableServiceKeeper keeper = findKeeper(serviceIdentity);
        // Returns false without touching any registry when no observable registry is registered.
        return keeper != null && keeper.registerQuietly(serviceIdentity, emitter);
    }

    @Override
    public <Emit> boolean register(ObservableServiceId<Emit> serviceIdentity, Emitter<Emit> emitter) throws SDKServiceKeeperException {
        return getKeeper(serviceIdentity).register(serviceIdentity, emitter);
    }

    @Override
    public <Emit> boolean unregister(ObservableServiceId<Emit> serviceIdentity, Emitter<Emit> emitter) throws SDKServiceKeeperException {
        return getKeeper(serviceIdentity).unregister(serviceIdentity, emitter);
    }

    @Override
    public <Emit> boolean unregisterQuietly(ObservableServiceId<Emit> serviceIdentity, Emitter<Emit> emitter) {
        ObservableServiceKeeper keeper = findKeeper(serviceIdentity);
        return keeper != null && keeper.unregisterQuietly(serviceIdentity, emitter);
    }

    @Override
    public <Emit extends Parcelable> boolean registerIpc(IpcObservableServiceId<Emit> serviceIdentity,
                                               IpcReceiver<Emit> receiver) throws SDKServiceKeeperException {
        return getKeeper(serviceIdentity).registerIpc(serviceIdentity, receiver);
    }

    @Override
    public <Emit extends Parcelable> boolean registerIpcQuietly(IpcObservableServiceId<Emit> serviceIdentity,
                                               IpcReceiver<Emit> receiver) {
        IpcObservableElteZo keeper = findKeeper(serviceIdentity);
        return keeper != null && keeper.registerIpcQuietly(serviceIdentity, receiver);
    }

    @Override
    public <Emit extends Parcelable> boolean unregisterIpc(IpcObservableServiceId<Emit> serviceIdentity,
                                               IpcReceiver<Emit> receiver) throws SDKServiceKeeperException {
        return getKeeper(serviceIdentity).unregisterIpc(serviceIdentity, receiver);
    }

    @Override
    public <Emit extends Parcelable> boolean unregisterIpcQuietly(IpcObservableServiceId<Emit> serviceIdentity,
                                               IpcReceiver<Emit> receiver) {
        IpcObservable keeper = findKeeper(serviceIdentity);
        return keeper != null && keeper.unregisterIpcQuietly(serviceIdentity, receiver);
    }

    @Override
    public void releaseLock(IpcLockServiceImpl serviceIdentity, String leafId, BooleanCallback callback)
            throws SDKServiceKeeperException {
        getKeeper(serviceIdentity).releaseLock(serviceIdentity, leafId, callback);
    }

    @Override
    public void acquireLockQuietly(IpcLockServiceImpl serviceIdentity, String leafId, int durationMs, BooleanCallback callback) {
        // When no lock registry is registered, nothing happens and this code never invokes the
        // callback.
        IpcLockServiceKeeper keeper = findKeeper(serviceIdentity);
        if (keeper != null) {
            keeper.acquireLockQuietly(serviceIdentity, leafId, durationMs, callback);
        }
    }

    @Override
    public void acquireLock(IpcLockServiceImpl serviceIdentity, String lockId,
                  int durationMs, BooleanCallback callback) throws SDKServiceKeeperException {
        getKeeper(serviceIdentity).acquireLock(serviceIdentity, lockId, durationMs, callback);
    }

    @Override
    public void releaseLockQuietly(IpcLockServiceImpl serviceIdentity, String leafId, BooleanCallback callback) {
        IpcLockServiceKeeper keeper = findKeeper(serviceIdentity);
        if (keeper != null) {
            keeper.releaseLockQuietly(serviceIdentity, leafId, callback);
        }
    }

    /**
     * Connection events from the IPC client are accepted, and the handlers are empty.
     */
    @Override
    public void onDisconnected() {}

    @Override
    public void onConnectFailed() {}

    @Override
    public void onConnected() {}

    @Override
    public void onRemoteDied() {}

    @Override
    @NonNull
    public <ElteZo extends ServiceRegistry> ElteZo getKeeper(
            @NonNull ServiceIdentity<ElteZo> serviceIdentity) throws SDKServiceKeeperException {
        // Delegates on the identity's id type. For example, an identity whose type is
        // IPC_LOCK_UNIQUE_ID resolves to the IpcLockServiceKeeper set up by registerServices.
        return getKeeperById(serviceIdentity.getIdType());
    }

    @Override
    @Nullable
    public <ElteZo extends ServiceRegistry> ElteZo findKeeper(
            @NonNull ServiceIdentity<ElteZo> serviceIdentity) {
        return findKeeperById(serviceIdentity.getIdType());
    }

    @Override
    @NonNull
    public <ElteZo extends ServiceRegistry> ElteZo getKeeperById(
            @NonNull ServiceUniqueIdType uniqueIdType) throws SDKServiceKeeperException {
        // Reading the lazy value builds the registry on first use, so a lookup can run its factory
        // and, for IPC types, start the client. Unlike findKeeperById, a missing entry throws.
        LazyValue<ServiceRegistry> lazy = keepers.get(uniqueIdType);
        if (lazy == null) {
            throw new SDKServiceKeeperException("[ElteZoController]getElteZo, ElteZo not " +
                    "found with UniqueId type " + uniqueIdType);
        }
        return (ElteZo) lazy.get();
    }

    @Override
    @Nullable
    public <ElteZo extends ServiceRegistry> ElteZo findKeeperById(
            @NonNull ServiceUniqueIdType uniqueIdType) {
        // A registered but not yet built registry is created here too, so even the quiet path can
        // run a factory.
        LazyValue<ServiceRegistry> lazy = keepers.get(uniqueIdType);
        return lazy == null ? null : (ElteZo) lazy.get();
    }
}
