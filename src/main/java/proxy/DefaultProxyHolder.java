/*
 * Registry entry that pairs a ProxyServiceId with the proxy object it names, and getProxy returns
 * the stored reference.
 */
package proxy;

import androidx.annotation.NonNull;

import com.netease.android.extension.ext.Checks;

import servicekey.ServiceEntry;

public class DefaultProxyHolder<Proxy> extends ServiceEntry<ProxyServiceId<Proxy>> implements ProxyHolder<Proxy> {
    private Proxy proxy;

    @NonNull
    @Override
    public Proxy getProxy() {
        return proxy;
    }

    /**
     * This constructor leaves proxy unset, so getProxy returns null for holders built this way.
     */
    public DefaultProxyHolder(@NonNull ProxyServiceId<Proxy> id) {
        super(id);
    }

    public DefaultProxyHolder(@NonNull ProxyServiceId<Proxy> id, @NonNull Proxy proxy) {
        super(id);
        this.proxy = proxy;
        Checks.checkNotNull(proxy);
    }
}
