/*
 * Fixed build constants; DEBUG is false, matching the release build type.
 */
package app.mainpage.di;

public final class MainBuildConfig {
  public static final String APPLICATION_ID = "com.netease.cc.main";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;
}
