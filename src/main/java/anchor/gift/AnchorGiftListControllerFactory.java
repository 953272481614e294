/*
 * Builds AnchorGiftListController from a ControllerRegistry provider. get() pulls a registry on
 * each call and passes it to newInstance, which always constructs a new controller. Callers
 * holding a registry can call newInstance directly.
 */
package anchor.gift;

import app.roomcontroller.ControllerRegistry;

public final class AnchorGiftListControllerFactory implements factory.Factory<AnchorGiftListController> {
  private final provider.Provider<ControllerRegistry> provider;

  public AnchorGiftListControllerFactory(provider.Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  public static AnchorGiftListControllerFactory create(
      provider.Provider<ControllerRegistry> provider) {
    return new AnchorGiftListControllerFactory(provider);
  }

  public static AnchorGiftListController newInstance(ControllerRegistry controllerRegistry) {
    return new AnchorGiftListController(controllerRegistry);
  }

  @Override
  public AnchorGiftListController get() {
    return newInstance(provider.get());
  }
}
