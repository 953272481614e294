/*
 * Supplies GameSVGAGiftEffect objects. get asks the registry provider and then the queue-manager
 * provider once each and passes both to the constructor, so every call yields a new effect.
 * Whether two effects share a registry or a queue manager depends only on what those providers
 * return.
 */
package pk;

import com.netease.cc.effects.GameSVGAGiftEffect;
import com.netease.cc.effects.GameSvgaQueueManager;

import provider.Provider;

import factory.Factory;

import app.roomcontroller.ControllerRegistry;

public final class EffectsPlayerFactory implements Factory<GameSVGAGiftEffect> {

  private final Provider<ControllerRegistry> effectsProvider;

  private final Provider<GameSvgaQueueManager> soundEffectProvider;

  public EffectsPlayerFactory(Provider<ControllerRegistry> effectsProvider,
      Provider<GameSvgaQueueManager> soundEffectProvider) {
    this.effectsProvider = effectsProvider;
    this.soundEffectProvider = soundEffectProvider;
  }

  public static EffectsPlayerFactory create(Provider<ControllerRegistry> effectsProvider,
      Provider<GameSvgaQueueManager> soundEffectProvider) {
    return new EffectsPlayerFactory(effectsProvider, soundEffectProvider);
  }

  /**
   * Static, so code already holding both dependencies can build the effect directly.
   */
  public static GameSVGAGiftEffect provideInstance(ControllerRegistry controllerRegistry,
      GameSvgaQueueManager gameSvgaQueueManager) {
    return new GameSVGAGiftEffect(controllerRegistry, gameSvgaQueueManager);
  }

  @Override
  public GameSVGAGiftEffect get() {
    return provideInstance(effectsProvider.get(), soundEffectProvider.get());
  }
}
