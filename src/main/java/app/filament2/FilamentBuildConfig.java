/*
 * Holds fixed build constants: a release build of the full flavor, with debugging off, under a set
 * package name.
 */
package app.filament2;

public final class FilamentBuildConfig {
  public static final boolean DEBUG = false;

  public static final String PACKAGE_NAME = "com.google.android.filament.utils";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "full";
}
