/*
 * Build constants for the message module: release build, debug off.
 */
package os;

public final class MessageBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.netease.cc.message";
  public static final String BUILD_TYPE = "release";
}
