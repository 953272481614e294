/*
 * Holds fixed build constants: application ID, release build type, debugging off.
 */
package app.config9;

public final class AppConfig2 {
    public static final String APPLICATION_ID = "cc.netease.com.ccmini";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
