/*
 * Supplies AudioImageGiftController instances for dependency injection. get pulls a value from
 * each provider and passes both to newInstance; the static create and newInstance methods build
 * the factory or a controller directly.
 */
package app.velnero;

import com.netease.cc.effects.GameSvgaQueueManager;
import com.netease.cc.effects.velnero.AudioImageGiftController;

import app.roomcontroller.ControllerRegistry;

public final class VelneRoFactory implements factory.Factory<AudioImageGiftController> {
  private final provider.Provider<ControllerRegistry> roomDataProvider;

  private final provider.Provider<GameSvgaQueueManager> effectsProvider;

  public VelneRoFactory(provider.Provider<ControllerRegistry> roomDataProvider,
      provider.Provider<GameSvgaQueueManager> effectsProvider) {
    this.roomDataProvider = roomDataProvider;
    this.effectsProvider = effectsProvider;
  }

  @Override
  public AudioImageGiftController get() {
    // Queries both providers and constructs a new controller on every call; nothing is cached.
    return newInstance(roomDataProvider.get(), effectsProvider.get());
  }

  public static VelneRoFactory create(provider.Provider<ControllerRegistry> roomDataProvider,
      provider.Provider<GameSvgaQueueManager> effectsProvider) {
    return new VelneRoFactory(roomDataProvider, effectsProvider);
  }

  public static AudioImageGiftController newInstance(ControllerRegistry roomData,
      GameSvgaQueueManager effects) {
    return new AudioImageGiftController(roomData, effects);
  }
}
