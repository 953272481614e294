/*
 * Routes events to UniModule listeners held in a map keyed by name, and forwards invoke and
 * callback calls to the InnerModulesManager given at construction.
 */
package app.module.proxy;

import com.noah.sdk.modules.base.InnerModulesManager;

import unisdk.UniModule;

import java.util.HashMap;
import java.util.Map;

public class DefaultModuleProxy extends ModuleProxyBase {

    private Map<String, UniModule> listeners = new HashMap<>();

    public DefaultModuleProxy(InnerModulesManager moduleManager) {
        this.moduleManager = moduleManager;
    }

    @Override
    public void dispatchEvent(String name, String event) {
        // An event for a name that has no registered listener is dropped silently.
        if (!listeners.isEmpty() && listeners.containsKey(name)) {
            listeners.get(name).receiveMessage(name, event);
        }
    }

    @Override
    public void registerListener(String name, UniModule uniModule) {
        // Registering a second module under the same name replaces the first one.
        listeners.put(name, uniModule);
    }

    @Override
    public String invoke(String module, String method, Object... params) {
        return moduleManager.q(module, method, params);
    }

}
