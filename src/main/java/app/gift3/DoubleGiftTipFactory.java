package app.gift3;

import dagger.internal.Factory;

/**
 * Stateless Dagger factory kept as one instance; each get() returns a new DoubleGiftTip.
 */
public final class DoubleGiftTipFactory implements Factory<DoubleGiftTip> {
  private static final DoubleGiftTipFactory INSTANCE = new DoubleGiftTipFactory();

  @Override
  public DoubleGiftTip get() {
    return newInstance();
  }

  public static DoubleGiftTipFactory create() {
    return INSTANCE;
  }

  public static DoubleGiftTip newInstance() {
    return new DoubleGiftTip();
  }
}
