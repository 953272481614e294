/*
 * Compile-time constants: package name, DEBUG set to false and BUILD_TYPE set to "release".
 */
package app.permission;

public final class PermissionConfig {

    public static final String PACKAGE_NAME = "com.netease.cc.permission";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";

}
