package app.database.schema;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.app";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 0;
  public static final boolean BUILD_FLAG = false;
  public static final int BUILD_NUMBER = 0;
}
