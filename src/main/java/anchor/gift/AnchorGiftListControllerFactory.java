package anchor.gift;

import app.roomcontroller.ControllerRegistry;

/**
 * Each get() builds a new controller from whatever registry the provider returns at that moment.
 */
public final class AnchorGiftListControllerFactory implements wa0.a_2<AnchorGiftListController> {
  private final ic0.a_2<ControllerRegistry> provider;

  public AnchorGiftListControllerFactory(ic0.a_2<ControllerRegistry> provider) {
    this.provider = provider;
  }

  public static AnchorGiftListControllerFactory create(
      ic0.a_2<ControllerRegistry> provider) {
    return new AnchorGiftListControllerFactory(provider);
  }

  /**
   * Builds a controller directly, without going through a provider.
   */
  public static AnchorGiftListController newInstance(ControllerRegistry controllerRegistry) {
    return new AnchorGiftListController(controllerRegistry);
  }

  @Override
  public AnchorGiftListController get() {
    return newInstance(provider.get());
  }
}
