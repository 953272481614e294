/*
 * Mutable static strings; cacheFile and cacheDir are null until assigned.
 */
package app.datacollect;

public final class EpayConstants {
  public static String PACKAGE_NAME = "com.netease.epaysdk";
  public static String cacheFile;
  public static String cacheDir;
}
