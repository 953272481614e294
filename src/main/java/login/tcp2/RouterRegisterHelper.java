/*
 * Fills the shared route table by loading one generated registry class per module name and calling
 * its static register(Map) method through reflection. Each module is tried on its own: any
 * exception while loading or invoking is logged with the module name, and the remaining modules
 * still run.
 */
package login.tcp2;

import com.netease.cc.common.log.Logger;

import java.util.Map;

public class RouterRegisterHelper {
    private static final String TAG = "RouterRegisterHelper";

    private static String toRouterClassName(String moduleName) {
        // Example: split leaves ' component-gift' with a leading space; removing dashes gives '
        // componentgift', trimming gives 'componentgift', and upper-casing yields COMPONENTGIFT
        // after the CCRouterPath_ prefix.
        return "com.netease.cc.router.apt.CCRouterPath_" + moduleName.replace("-", "").trim().toUpperCase();
    }

    private static void registerModule(String moduleName, Map<String, String> map) {
        try {
            Class<?> cls = Class.forName(toRouterClassName(moduleName));
            Logger.debug(TAG, "find class: %s", cls);
            cls.getMethod("register", new Class[]{Map.class}).invoke((Object) null, new Object[]{map});
        } catch (Exception e) {
            Logger.warn(TAG, "initModule error:%s", e, moduleName);
        }
    }

    public static void registerModules(Map<String, String> map) {
        // Strip the surrounding brackets from the module list before splitting
        for (String moduleName : "[cc-start, CCVoice, component-gift, component-message, component-userinfo, component-main, component-login, component-pay, library-business-util]".substring(1, 144).split(",")) {
            registerModule(moduleName, map);
        }
    }
}
