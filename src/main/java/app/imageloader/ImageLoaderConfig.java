/*
 * Holds fixed build constants: package name, a release build type, and debug off.
 */
package app.imageloader;

public final class ImageLoaderConfig {
  public static final String PACKAGE_NAME = "com.netease.cc.imageloader";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
