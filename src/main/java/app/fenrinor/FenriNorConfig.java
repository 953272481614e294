/*
 * Holds compile-time build constants for a release build with debugging off.
 */
package app.fenrinor;

public final class FenriNorConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.netease.cc.fenrinor";
  public static final String BUILD_TYPE = "release";
}
