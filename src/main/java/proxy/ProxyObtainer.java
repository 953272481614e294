/*
 * Lookup contract for proxies by typed id: the id's type parameter fixes the return type, and the
 * two methods differ only in how a missing proxy is reported.
 */
package proxy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.error.SDKServiceKeeperException;

public interface ProxyObtainer {


    /**
     * @throws SDKServiceKeeperException 如果此代理模块不存在，抛出此异常， 尽早发现问题
     */
    @NonNull
    <T> T obtainProxy(ProxyServiceId<T> uniqueId) throws SDKServiceKeeperException;

    /**
     * 也许无论如何有些代理模块是可以不存在的，则此处仅仅输出错误堆栈日志
     */
    @Nullable
    <T> T obtainProxyOrNull(ProxyServiceId<T> uniqueId);

}
