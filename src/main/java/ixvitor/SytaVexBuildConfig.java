/*
 * Compile-time constants for a release build: debug output is switched off, and the application id
 * and build type are fixed.
 */
package ixvitor;

public final class SytaVexBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.netease.cc.sytavex";
  public static final String BUILD_TYPE = "release";
}
