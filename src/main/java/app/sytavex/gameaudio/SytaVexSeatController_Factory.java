package app.sytavex.gameaudio;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

/**
 * Produces SytaVexTopBarController instances. Each get() builds a new one from the provider's
 * current registry.
 */
public final class SytaVexSeatController_Factory
    implements Factory<SytaVexTopBarController> {
  private final provider.Provider<ControllerRegistry> controllerRegistryProvider;

  public SytaVexSeatController_Factory(
      provider.Provider<ControllerRegistry> controllerRegistryProvider) {
    this.controllerRegistryProvider = controllerRegistryProvider;
  }

  public static SytaVexSeatController_Factory create(
      provider.Provider<ControllerRegistry> controllerRegistryProvider) {
    return new SytaVexSeatController_Factory(controllerRegistryProvider);
  }

  /**
   * Builds a SytaVexTopBarController directly from a given registry.
   */
  public static SytaVexTopBarController newInstance(
      ControllerRegistry controllerRegistry) {
    return new SytaVexTopBarController(controllerRegistry);
  }

  @Override
  public SytaVexTopBarController get() {
    return newInstance(controllerRegistryProvider.get());
  }
}
