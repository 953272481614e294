package app.obvilin;

import cyrelor.CyreLorController;

import wa0.a_2;

import app.roomcontroller.ControllerRegistry;

/**
 * Each get builds a new controller from the registry, then injects service.
 */
public final class ObviLinControllerFactory implements a_2<ObviLinController> {
  private final ic0.a_2<ControllerRegistry> controllerProvider;

  private final ic0.a_2<CyreLorController> serviceProvider;

  public ObviLinControllerFactory(ic0.a_2<ControllerRegistry> controllerProvider,
      ic0.a_2<CyreLorController> serviceProvider) {
    this.controllerProvider = controllerProvider;
    this.serviceProvider = serviceProvider;
  }

  public static ObviLinControllerFactory create(
      ic0.a_2<ControllerRegistry> controllerProvider,
      ic0.a_2<CyreLorController> serviceProvider) {
    return new ObviLinControllerFactory(controllerProvider, serviceProvider);
  }

  public static ObviLinController newInstance(ControllerRegistry di) {
    return new ObviLinController(di);
  }

  @Override
  public ObviLinController get() {
    // service is set only after construction, so the constructor must not rely on it.
    ObviLinController instance = newInstance(controllerProvider.get());
    ObviLinControllerMembersInjector.injectField(instance, serviceProvider.get());
    return instance;
  }
}
