package config;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.netease.cc.basiclib.ui";
  public static final String BUILD_TYPE = "release";
}
