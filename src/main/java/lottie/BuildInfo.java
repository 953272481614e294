/*
 * Fixed release build settings: debugging off and the library's package name.
 */
package lottie;

public final class BuildInfo {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE = "com.airbnb.lottie";
}
