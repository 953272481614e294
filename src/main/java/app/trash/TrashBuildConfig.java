/*
 * Holds fixed build constants for a release build with debugging off.
 */
package app.trash;

public final class TrashBuildConfig {
  public static final boolean DEBUG = false;

  public static final String PACKAGE_NAME = "example.app.trash";

  public static final String BUILD_TYPE = "release";
}
