/*
 * Typed id for proxy services: ProxyType carries no data and only ties an id to its proxy's type,
 * while getIdType always reports the proxy-service kind.
 */
package proxy;

import androidx.annotation.NonNull;

import com.netease.android.extension.servicekeeper.id.ServiceUniqueIdType;

import service.id.UniqueId;

public class ProxyServiceId<ProxyType> extends UniqueId<ServiceProxyKeeper> {

    @Override
    public ServiceUniqueIdType getIdType() {
        return ServiceUniqueIdType.PROXY_SERVICE_UNIQUE_ID;
    }

    public ProxyServiceId() {
    }


    public ProxyServiceId(@NonNull String name) {
        super(name);
    }

}
