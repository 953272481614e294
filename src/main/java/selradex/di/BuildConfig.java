package selradex.di;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.netease.cc.selradex";
  public static final String BUILD_TYPE = "release";
}
