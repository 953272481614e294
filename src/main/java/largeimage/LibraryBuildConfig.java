/*
 * Fixed build settings for the large-image library, all of them compile-time constants.
 */
package largeimage;

public final class LibraryBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE = "com.shizhefei.view.largeimage";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_FLAVOR = "";
  public static final int DEFAULT_LIMIT = 10;
  public static final String VERSION_NAME = "1.0.9";
}
