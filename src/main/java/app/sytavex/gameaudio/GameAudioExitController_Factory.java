package app.sytavex.gameaudio;

import app.roomcontroller.ControllerRegistry;

import wa0.a_2;

/**
 * Each get() builds a new exit controller from the registry the provider currently supplies.
 */
public final class GameAudioExitController_Factory implements a_2<GameAudioExitController> {
  private final ic0.a_2<ControllerRegistry> controllerRegistryProvider;

  public GameAudioExitController_Factory(ic0.a_2<ControllerRegistry> controllerRegistryProvider) {
    this.controllerRegistryProvider = controllerRegistryProvider;
  }

  public static GameAudioExitController_Factory create(
      ic0.a_2<ControllerRegistry> controllerRegistryProvider) {
    return new GameAudioExitController_Factory(controllerRegistryProvider);
  }

  /**
   * Builds an exit controller directly, bypassing the provider.
   */
  public static GameAudioExitController newInstance(ControllerRegistry controllerRegistry) {
    return new GameAudioExitController(controllerRegistry);
  }

  @Override
  public GameAudioExitController get() {
    return newInstance(controllerRegistryProvider.get());
  }
}
