/*
 * Compile-time build constants: release build type, base flavor, debugging off, plus library
 * package and version names.
 */
package realm.config;

public final class RealmBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "io.realm.kotlin";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "base";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "5.15.2";
}
