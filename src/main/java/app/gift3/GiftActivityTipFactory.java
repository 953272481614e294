/*
 * Stateless provider that returns a new GiftActivityTip on every get call, shared through the
 * single static instance that create returns.
 */
package app.gift3;

import dagger.internal.Factory;

public final class GiftActivityTipFactory implements Factory<GiftActivityTip> {
  private static final GiftActivityTipFactory INSTANCE = new GiftActivityTipFactory();

  @Override
  public GiftActivityTip get() {
    return newInstance();
  }

  public static GiftActivityTipFactory create() {
    return INSTANCE;
  }

  public static GiftActivityTip newInstance() {
    return new GiftActivityTip();
  }
}
