package app.build2;

public final class BuildConfig {
  public static final boolean DEBUG_MODE = false;
  public static final String APPLICATION_ID = "com.netease.cc.services";
  public static final String BUILD_TYPE = "release";
}
