/*
 * Builds the GiftShelfController of this package, a new one per get call, from the registry the
 * provider supplies then.
 */
package app.gift2;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

public final class GiftShelfControllerFactory implements Factory<GiftShelfController> {
  private final provider.Provider<ControllerRegistry> context2Provider;

  public GiftShelfControllerFactory(provider.Provider<ControllerRegistry> context2Provider) {
    this.context2Provider = context2Provider;
  }

  @Override
  public GiftShelfController get() {
    return newInstance(context2Provider.get());
  }

  public static GiftShelfControllerFactory create(
      provider.Provider<ControllerRegistry> context2Provider) {
    return new GiftShelfControllerFactory(context2Provider);
  }

  /**
   * No fields are set after construction here, unlike the injecting factory for the imported
   * GiftShelfController type.
   */
  public static GiftShelfController newInstance(ControllerRegistry context2) {
    return new GiftShelfController(context2);
  }
}
