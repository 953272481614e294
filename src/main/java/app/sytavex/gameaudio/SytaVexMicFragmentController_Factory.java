package app.sytavex.gameaudio;

import app.roomcontroller.ControllerRegistry;

import wa0.a_2;

/**
 * Produces SytaVexFavoriteController instances. Each get() builds a new one from the provider's
 * current registry.
 */
public final class SytaVexMicFragmentController_Factory implements a_2<SytaVexFavoriteController> {
  private final ic0.a_2<ControllerRegistry> controllerRegistryProvider;

  public SytaVexMicFragmentController_Factory(
      ic0.a_2<ControllerRegistry> controllerRegistryProvider) {
    this.controllerRegistryProvider = controllerRegistryProvider;
  }

  public static SytaVexMicFragmentController_Factory create(
      ic0.a_2<ControllerRegistry> controllerRegistryProvider) {
    return new SytaVexMicFragmentController_Factory(controllerRegistryProvider);
  }

  /**
   * Builds a SytaVexFavoriteController directly from a given registry.
   */
  public static SytaVexFavoriteController newInstance(
      ControllerRegistry controllerRegistry) {
    return new SytaVexFavoriteController(controllerRegistry);
  }

  @Override
  public SytaVexFavoriteController get() {
    return newInstance(controllerRegistryProvider.get());
  }
}
