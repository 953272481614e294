/*
 * Constants for a release, non-debug build, along with a package name string.
 */
package app.injection;

public final class DaggerBuildInfo {
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.netease.cc.dagger";
    public static final boolean DEBUG = false;
}
