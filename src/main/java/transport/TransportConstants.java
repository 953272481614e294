/*
 * Fixed build constants: a release build type, a package name, and debug turned off.
 */
package transport;

public final class TransportConstants {

    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.netease.epay.sdk.transport";
    public static final boolean DEBUG = false;

}
