package app.sytavex.gameaudio;

import app.roomcontroller.ControllerRegistry;

import wa0.a_2;

/**
 * Each get() builds a new controller, taking a ControllerRegistry from the provider at that
 * moment.
 */
public final class GameAudioAnnouncementController_Factory implements a_2<GameAudioAnnouncementController> {
  private final ic0.a_2<ControllerRegistry> controllerRegistryProvider;

  public GameAudioAnnouncementController_Factory(
      ic0.a_2<ControllerRegistry> controllerRegistryProvider) {
    this.controllerRegistryProvider = controllerRegistryProvider;
  }

  public static GameAudioAnnouncementController_Factory create(
      ic0.a_2<ControllerRegistry> controllerRegistryProvider) {
    return new GameAudioAnnouncementController_Factory(controllerRegistryProvider);
  }

  /**
   * Builds a controller directly from a registry, with no provider involved.
   */
  public static GameAudioAnnouncementController newInstance(
      ControllerRegistry controllerRegistry) {
    return new GameAudioAnnouncementController(controllerRegistry);
  }

  @Override
  public GameAudioAnnouncementController get() {
    return newInstance(controllerRegistryProvider.get());
  }
}
