/*
 * Compile-time router build constants: debug off, a router identifier, the build variant name and
 * all module names in one bracketed string.
 */
package app.config2;

public final class RouterConfig {

    public static final boolean DEBUG = false;
    public static final String ROUTER_ID = "cc.netease.com.router";
    public static final String BUILD_VARIANT = "release";
    public static final String MODULES = "[cc-start, CCVoice, component-gift, component-message, component-userinfo, component-main, component-login, component-pay, library-business-util]";
}
