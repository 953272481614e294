/*
 * Contract for exchanging string messages with modules: dispatching events, registering listeners,
 * invoking module methods and returning callback responses.
 */
package app.module.proxy;

import unisdk.UniModule;

public interface ModuleProxy {

    void dispatchEvent(String module, String response);

    void registerListener(String module, UniModule uniModule);

    String invoke(String module, String method, Object... params);

    void callback(String module, String method, String response, String id);
}
