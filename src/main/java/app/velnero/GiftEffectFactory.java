/*
 * Supplies AudioMp4GiftController instances for dependency injection. get pulls a value from each
 * provider and passes both to newInstance; the static create and newInstance methods build the
 * factory or a controller directly.
 */
package app.velnero;

import com.netease.cc.effects.GameSvgaQueueManager;
import com.netease.cc.effects.velnero.AudioMp4GiftController;

import app.roomcontroller.ControllerRegistry;

public final class GiftEffectFactory implements factory.Factory<AudioMp4GiftController> {
  private final provider.Provider<ControllerRegistry> roomDataProvider;

  private final provider.Provider<GameSvgaQueueManager> effectsProvider;

  public GiftEffectFactory(provider.Provider<ControllerRegistry> roomDataProvider,
      provider.Provider<GameSvgaQueueManager> effectsProvider) {
    this.roomDataProvider = roomDataProvider;
    this.effectsProvider = effectsProvider;
  }

  @Override
  public AudioMp4GiftController get() {
    // Queries both providers and constructs a new controller on every call; nothing is cached.
    return newInstance(roomDataProvider.get(), effectsProvider.get());
  }

  public static GiftEffectFactory create(provider.Provider<ControllerRegistry> roomDataProvider,
      provider.Provider<GameSvgaQueueManager> effectsProvider) {
    return new GiftEffectFactory(roomDataProvider, effectsProvider);
  }

  public static AudioMp4GiftController newInstance(ControllerRegistry roomData,
      GameSvgaQueueManager effects) {
    return new AudioMp4GiftController(roomData, effects);
  }
}
