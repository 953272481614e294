/*
 * Dagger factory for GlobalServiceImpl. The shared INSTANCE holds no state, and get delegates to
 * newInstance, so every call returns a new object.
 */
package app.database.schema;

import com.netease.cc.GlobalServiceImpl;

import dagger.internal.Factory;

public final class GlobalServiceImplFactory implements Factory<GlobalServiceImpl> {
  private static final GlobalServiceImplFactory INSTANCE = new GlobalServiceImplFactory();

  public static GlobalServiceImplFactory getInstance() {
    return INSTANCE;
  }

  public static GlobalServiceImpl newInstance() {
    return new GlobalServiceImpl();
  }

  @Override
  public GlobalServiceImpl get() {
    return newInstance();
  }
}
