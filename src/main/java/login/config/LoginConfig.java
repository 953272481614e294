/*
 * Fixed build constants for the login module: release build type, debugging off, and its
 * application id.
 */
package login.config;

public final class LoginConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cc.netease.com.login";
    public static final String BUILD_TYPE = "release";

}
