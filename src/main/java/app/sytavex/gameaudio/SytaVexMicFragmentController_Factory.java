package app.sytavex.gameaudio;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

/**
 * Produces SytaVexFavoriteController instances. Each get() builds a new one from the provider's
 * current registry.
 */
public final class SytaVexMicFragmentController_Factory implements Factory<SytaVexFavoriteController> {
  private final provider.Provider<ControllerRegistry> controllerRegistryProvider;

  public SytaVexMicFragmentController_Factory(
      provider.Provider<ControllerRegistry> controllerRegistryProvider) {
    this.controllerRegistryProvider = controllerRegistryProvider;
  }

  public static SytaVexMicFragmentController_Factory create(
      provider.Provider<ControllerRegistry> controllerRegistryProvider) {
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
