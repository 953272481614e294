/*
 * Builds a new GiftActivityController for each get call, asking context2Provider for the registry
 * every time rather than once at construction.
 */
package app.gift2;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

public final class GiftActivityControllerFactory implements Factory<GiftActivityController> {
  private final provider.Provider<ControllerRegistry> context2Provider;

  public GiftActivityControllerFactory(provider.Provider<ControllerRegistry> context2Provider) {
    this.context2Provider = context2Provider;
  }

  @Override
  public GiftActivityController get() {
    return newInstance(context2Provider.get());
  }

  public static GiftActivityControllerFactory create(
      provider.Provider<ControllerRegistry> context2Provider) {
    return new GiftActivityControllerFactory(context2Provider);
  }

  /**
   * Direct construction path used by get, so both routes produce an identically configured
   * controller.
   */
  public static GiftActivityController newInstance(ControllerRegistry context2) {
    return new GiftActivityController(context2);
  }
}
