/*
 * Fixed build constants: debugging off, a release build type and a package name string.
 */
package pk;

public final class EffectsBuildConfig {

  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.netease.cc.effects";
  public static final String BUILD_TYPE = "release";
}
