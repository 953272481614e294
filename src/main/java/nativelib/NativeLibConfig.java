/*
 * Fixed build constants: a package name string, debug turned off, and the release build type.
 */
package nativelib;

public final class NativeLibConfig {
  public static final String TCP_CRYPT_PACKAGE = "com.netease.cc.nativelib.tcpcrypt";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
}
