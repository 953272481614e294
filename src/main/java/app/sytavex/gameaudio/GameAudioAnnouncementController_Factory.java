/*
 * Factory for GameAudioAnnouncementController that holds a provider of the controller registry. On
 * each get() it asks the provider for a registry and builds a new controller with it, so every
 * call returns a separate instance. create wraps a provider, and newInstance builds directly from
 * a registry.
 */
package app.sytavex.gameaudio;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

public final class GameAudioAnnouncementController_Factory implements Factory<GameAudioAnnouncementController> {
  private final provider.Provider<ControllerRegistry> controllerRegistryProvider;

  public GameAudioAnnouncementController_Factory(
      provider.Provider<ControllerRegistry> controllerRegistryProvider) {
    this.controllerRegistryProvider = controllerRegistryProvider;
  }

  public static GameAudioAnnouncementController_Factory create(
      provider.Provider<ControllerRegistry> controllerRegistryProvider) {
    return new GameAudioAnnouncementController_Factory(controllerRegistryProvider);
  }

  public static GameAudioAnnouncementController newInstance(
      ControllerRegistry controllerRegistry) {
    return new GameAudioAnnouncementController(controllerRegistry);
  }

  @Override
  public GameAudioAnnouncementController get() {
    return newInstance(controllerRegistryProvider.get());
  }
}
