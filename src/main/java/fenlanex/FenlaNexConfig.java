/*
 * Compile-time build constants: a release build type, debug switched off, and the package name
 * string.
 */
package fenlanex;

public final class FenlaNexConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.netease.cc.ccalphavideoplayer";
}
