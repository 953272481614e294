/*
 * Stateless provider that returns a new HoverPageGiftTopManager on every get call. One static
 * instance of the factory is shared and returned by create.
 */
package app.gift3;

import com.netease.cc.gift.detailpopwin.manager.HoverPageGiftTopManager;

import dagger.internal.Factory;

public final class PopWinManagerFactory implements Factory<HoverPageGiftTopManager> {
  private static final PopWinManagerFactory INSTANCE = new PopWinManagerFactory();

  @Override
  public HoverPageGiftTopManager get() {
    return newInstance();
  }

  public static PopWinManagerFactory create() {
    return INSTANCE;
  }

  public static HoverPageGiftTopManager newInstance() {
    return new HoverPageGiftTopManager();
  }
}
