/*
 * Stateless provider that returns a new GiftBannerController on every get call, shared through the
 * single static instance that create returns.
 */
package app.gift3;

import dagger.internal.Factory;

public final class TipFactory implements Factory<GiftBannerController> {
  private static final TipFactory INSTANCE = new TipFactory();

  @Override
  public GiftBannerController get() {
    return newInstance();
  }

  public static TipFactory create() {
    return INSTANCE;
  }

  public static GiftBannerController newInstance() {
    return new GiftBannerController();
  }
}
