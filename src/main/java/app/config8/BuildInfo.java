/*
 * Holds build-time constants: a debug flag, a library package name, build type and flavor, a -1
 * int and an empty string.
 */
package app.config8;

public final class BuildInfo {
    public static final boolean DEBUG = true;
    public static final String LIBRARY_PACKAGE = "tv.danmaku.ijk.media.lib";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "autoPkg";
    public static final int SENTINEL_INT = -1;
    public static final String EMPTY_STRING = "";

}
