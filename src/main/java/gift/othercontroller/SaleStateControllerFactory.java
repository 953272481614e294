/*
 * Creates SaleStateController instances for dependency injection, either from a registry taken
 * from the stored provider on each get() or from a registry passed to provideInstance.
 */
package gift.othercontroller;

import factory.Factory;

import provider.Provider;

import app.roomcontroller.ControllerRegistry;

public final class SaleStateControllerFactory implements Factory<SaleStateController> {
  private final Provider<ControllerRegistry> contextProvider;

  public SaleStateControllerFactory(Provider<ControllerRegistry> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SaleStateController get() {
    // Returns a new controller per call rather than a shared one.
    return new SaleStateController(contextProvider.get());
  }

  public static SaleStateControllerFactory create(
      Provider<ControllerRegistry> contextProvider) {
    return new SaleStateControllerFactory(contextProvider);
  }

  public static SaleStateController provideInstance(ControllerRegistry context) {
    return new SaleStateController(context);
  }
}
