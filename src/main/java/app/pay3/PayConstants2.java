/*
 * Fixed build flags for the pay package, with debugging off and a release build type.
 */
package app.pay3;

public final class PayConstants2 {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.netease.cc.pay";
    public static final String BUILD_TYPE = "release";
}
