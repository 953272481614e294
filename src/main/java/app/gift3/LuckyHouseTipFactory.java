/*
 * Stateless provider that returns a new LuckyHouseTip on every get call, shared through the single
 * static instance that create returns.
 */
package app.gift3;

import dagger.internal.Factory;

public final class LuckyHouseTipFactory implements Factory<LuckyHouseTip> {
  private static final LuckyHouseTipFactory INSTANCE = new LuckyHouseTipFactory();

  @Override
  public LuckyHouseTip get() {
    return newInstance();
  }

  public static LuckyHouseTipFactory create() {
    return INSTANCE;
  }

  public static LuckyHouseTip newInstance() {
    return new LuckyHouseTip();
  }
}
