/*
 * Joins proxy lookup with a registry that maps ProxyServiceId keys to ProxyHolder entries.
 */
package proxy;

import app.service.ServiceRegistry;

public interface ServiceProxyKeeper extends ProxyObtainer, ServiceRegistry<ProxyServiceId, ProxyHolder> {
}
