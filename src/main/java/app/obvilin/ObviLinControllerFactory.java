/*
 * Builds ObviLinController instances: each get call constructs a new controller with a registry
 * from controllerProvider, then writes service from serviceProvider through the members injector.
 * Because the field is set after construction, service is null inside the constructor.
 */
package app.obvilin;

import cyrelor.CyreLorController;

import factory.Factory;

import app.roomcontroller.ControllerRegistry;

public final class ObviLinControllerFactory implements Factory<ObviLinController> {
  private final provider.Provider<ControllerRegistry> controllerProvider;

  private final provider.Provider<CyreLorController> serviceProvider;

  public ObviLinControllerFactory(provider.Provider<ControllerRegistry> controllerProvider,
      provider.Provider<CyreLorController> serviceProvider) {
    this.controllerProvider = controllerProvider;
    this.serviceProvider = serviceProvider;
  }

  public static ObviLinControllerFactory create(
      provider.Provider<ControllerRegistry> controllerProvider,
      provider.Provider<CyreLorController> serviceProvider) {
    return new ObviLinControllerFactory(controllerProvider, serviceProvider);
  }

  /**
   * Constructs the controller without setting service.
   */
  public static ObviLinController newInstance(ControllerRegistry di) {
    return new ObviLinController(di);
  }

  @Override
  public ObviLinController get() {
    ObviLinController instance = newInstance(controllerProvider.get());
    // Runs after construction, so each instance gets a fresh value from serviceProvider.
    ObviLinControllerMembersInjector.injectField(instance, serviceProvider.get());
    return instance;
  }
}
