/*
 * Registry-backed proxy lookup: each call finds the ProxyHolder registered under the id and
 * returns its proxy. The strict path turns a missing holder or a failing getProxy into
 * SDKServiceKeeperException, and the lenient path logs the problem and returns null.
 */
package proxy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.service.AbstractServiceRegistry;
import com.netease.android.extension.servicekeeper.error.SDKServiceKeeperException;
import util.log.ExtensionLogger;

public class ServiceProxyManager extends AbstractServiceRegistry<ProxyServiceId, ProxyHolder> implements ServiceProxyKeeper {


    @NonNull
    @Override
    public <T> T obtainProxy(ProxyServiceId<T> uniqueId) throws SDKServiceKeeperException {
        // The cast is unchecked because the registry stores raw ProxyHolder types, so it relies on
        // registration pairing each id with a holder of the same type.
        ProxyHolder<T> proxyHolder = (ProxyHolder<T>) getServiceOrThrow(uniqueId, "obtainProxy");
        if (proxyHolder == null) {
            throw new SDKServiceKeeperException("[" + getClass().getSimpleName() + "]obtainProxy, the service uniqueId " + uniqueId + " is not found !");
        }
        try {
            return proxyHolder.getProxy();
        } catch (Throwable e) {
            throw new SDKServiceKeeperException("[" + getClass().getSimpleName() + "]obtainProxy, the service uniqueId " + uniqueId + " proxy cast error !");
        }
    }

    @Nullable
    @Override
    public <T> T obtainProxyOrNull(ProxyServiceId<T> uniqueId) {
        ProxyHolder<T> proxyHolder = (ProxyHolder<T>) getService(uniqueId);
        if (proxyHolder == null) {
            // A new exception is passed only so that the log carries a stack trace of this call
            // site.
            ExtensionLogger.logErrorWithThrowable("[" + getClass().getSimpleName() + "]obtainProxyOrNull, the service uniqueId " + uniqueId + " is not found !", new SDKServiceKeeperException());
            return null;
        }
        try {
            return proxyHolder.getProxy();
        } catch (Throwable e) {
            ExtensionLogger.logErrorWithThrowable("[" + getClass().getSimpleName() + "]obtainProxyOrNull, the service uniqueId " + uniqueId + " proxy cast error !", new SDKServiceKeeperException());
            return null;
        }
    }
}
