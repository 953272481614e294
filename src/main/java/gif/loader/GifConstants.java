/*
 * Compile-time constants: debug switched off, release build type, the library package name, and
 * sentinel values.
 */
package gif.loader;

public final class GifConstants {

    public final static boolean DEBUG = false;
    public final static String PACKAGE_NAME = "pl.droidsonroids.gif";
    public final static String BUILD_TYPE = "release";
    public static final int INVALID_ID = -1;
    public static final String EMPTY_STRING = "";
}
