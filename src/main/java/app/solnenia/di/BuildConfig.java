package app.solnenia.di;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.example.solnenia";
  public static final String BUILD_TYPE = "release";
}
