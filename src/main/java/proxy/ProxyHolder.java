/*
 * Gives each holder a ProxyServiceId whose type parameter matches the proxy it returns.
 */
package proxy;

import androidx.annotation.NonNull;

import servicekey.HasUniqueId;

/**
 * 存在于同一个业务model下的类型，必须使得此内包裹该业务下的具体代理类
 */
public interface ProxyHolder<Proxy> extends HasUniqueId<ProxyServiceId<Proxy>> {


    @NonNull
    Proxy getProxy();
}
