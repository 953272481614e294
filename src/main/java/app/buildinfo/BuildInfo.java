/*
 * Compile-time constants for a release, non-debug build, plus a UI utility package name string.
 */
package app.buildinfo;

public final class BuildInfo {
    public static final String BUILD_TYPE = "release";
    public static final String UIUTIL_PACKAGE = "com.netease.cc.basiclib.uiutil";
    public static final boolean DEBUG = false;
}
