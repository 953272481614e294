/*
 * Supplies a fresh LivePlaySendGiftController on every get, built from the ControllerRegistry that
 * context2Provider returns at that moment.
 */
package app.gift2;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

public final class LivePlaySendGiftControllerFactory implements Factory<LivePlaySendGiftController> {
  private final provider.Provider<ControllerRegistry> context2Provider;

  public LivePlaySendGiftControllerFactory(provider.Provider<ControllerRegistry> context2Provider) {
    this.context2Provider = context2Provider;
  }

  @Override
  public LivePlaySendGiftController get() {
    return newInstance(context2Provider.get());
  }

  public static LivePlaySendGiftControllerFactory create(
      provider.Provider<ControllerRegistry> context2Provider) {
    return new LivePlaySendGiftControllerFactory(context2Provider);
  }

  /**
   * Shared construction step: get calls it, and callers holding a registry can call it directly
   * without a factory.
   */
  public static LivePlaySendGiftController newInstance(ControllerRegistry context2) {
    return new LivePlaySendGiftController(context2);
  }
}
