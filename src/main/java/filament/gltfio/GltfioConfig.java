/*
 * Build constants for the gltfio library: package name, debug off, release build type, full
 * flavor.
 */
package filament.gltfio;

public final class GltfioConfig {
  public static final String LIBRARY_PACKAGE = "com.google.android.filament.gltfio";

  // Fields from default config.
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_FLAVOR = "full";
}
