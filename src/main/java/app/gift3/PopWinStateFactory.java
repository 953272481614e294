/*
 * Stateless provider that returns a new NormalGiftTopManager on every get call. One static
 * instance of the factory is shared and returned by create.
 */
package app.gift3;

import com.netease.cc.gift.detailpopwin.manager.NormalGiftTopManager;

import dagger.internal.Factory;

public final class PopWinStateFactory implements Factory<NormalGiftTopManager> {
  private static final PopWinStateFactory INSTANCE = new PopWinStateFactory();

  @Override
  public NormalGiftTopManager get() {
    return newInstance();
  }

  public static PopWinStateFactory create() {
    return INSTANCE;
  }

  public static NormalGiftTopManager newInstance() {
    return new NormalGiftTopManager();
  }
}
