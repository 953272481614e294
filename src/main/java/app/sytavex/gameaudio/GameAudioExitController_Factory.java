/*
 * Factory for GameAudioExitController that holds a provider of the controller registry. Each get()
 * takes a registry from the provider and constructs a new controller, so every call returns a
 * separate instance. create wraps a provider, and newInstance builds directly from a given
 * registry.
 */
package app.sytavex.gameaudio;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

public final class GameAudioExitController_Factory implements Factory<GameAudioExitController> {
  private final provider.Provider<ControllerRegistry> controllerRegistryProvider;

  public GameAudioExitController_Factory(provider.Provider<ControllerRegistry> controllerRegistryProvider) {
    this.controllerRegistryProvider = controllerRegistryProvider;
  }

  public static GameAudioExitController_Factory create(
      provider.Provider<ControllerRegistry> controllerRegistryProvider) {
    return new GameAudioExitController_Factory(controllerRegistryProvider);
  }

  public static GameAudioExitController newInstance(ControllerRegistry controllerRegistry) {
    return new GameAudioExitController(controllerRegistry);
  }

  @Override
  public GameAudioExitController get() {
    return newInstance(controllerRegistryProvider.get());
  }
}
