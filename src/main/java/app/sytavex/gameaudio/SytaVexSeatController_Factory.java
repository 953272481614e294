package app.sytavex.gameaudio;

import app.roomcontroller.ControllerRegistry;

import wa0.a_2;

/**
 * Produces SytaVexTopBarController instances. Each get() builds a new one from the provider's
 * current registry.
 */
public final class SytaVexSeatController_Factory
    implements a_2<SytaVexTopBarController> {
  private final ic0.a_2<ControllerRegistry> controllerRegistryProvider;

  public SytaVexSeatController_Factory(
      ic0.a_2<ControllerRegistry> controllerRegistryProvider) {
    this.controllerRegistryProvider = controllerRegistryProvider;
  }

  public static SytaVexSeatController_Factory create(
      ic0.a_2<ControllerRegistry> controllerRegistryProvider) {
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
