/*
 * Fixed compile-time values for build type, package name and a debug switch.
 */
package epay.base;

public final class SdkConstants {
    public static final String buildType = "release";
    public static final String packageName = "com.netease.epay.sdk.base_pay";
    public static final boolean debug = false;
}
