/*
 * Supplies callback by passing all four arguments to moduleManager, so subclasses must assign that
 * field first or the call throws NullPointerException.
 */
package app.module.proxy;

import com.noah.sdk.modules.base.InnerModulesManager;

public abstract class ModuleProxyBase implements ModuleProxy {

    public InnerModulesManager moduleManager;

    @Override
    public void callback(String module, String method, String response, String id) {
        moduleManager.r(module, method, response, id);
    }
}
