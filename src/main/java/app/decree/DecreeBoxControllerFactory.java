/*
 * Builds a DecreeBoxController from a ControllerRegistry provider, then sets its decreeViewModel
 * field through DecreeBoxViewModelInjector. Construction comes before injection, so the
 * controller's constructor runs with decreeViewModel unset.
 */
package app.decree;

import cyrelor.CyreLorController;

import provider.Provider;

import factory.Factory;

import app.roomcontroller.ControllerRegistry;

public final class DecreeBoxControllerFactory implements Factory<DecreeBoxController> {
  private final Provider<ControllerRegistry> controllerProvider;

  private final Provider<CyreLorController> viewModelProvider;

  public DecreeBoxControllerFactory(Provider<ControllerRegistry> controllerProvider,
      Provider<CyreLorController> viewModelProvider) {
    this.controllerProvider = controllerProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static DecreeBoxControllerFactory create(Provider<ControllerRegistry> controllerProvider,
      Provider<CyreLorController> viewModelProvider) {
    return new DecreeBoxControllerFactory(controllerProvider, viewModelProvider);
  }

  /**
   * Constructs without member injection, so decreeViewModel stays unset.
   */
  public static DecreeBoxController newInstance(ControllerRegistry controllerRegistry) {
    return new DecreeBoxController(controllerRegistry);
  }

  @Override
  public DecreeBoxController get() {
    // Calls each provider once and returns a new controller.
    DecreeBoxController instance = newInstance(controllerProvider.get());
    DecreeBoxViewModelInjector.injectViewModel(instance, viewModelProvider.get());
    return instance;
  }
}
