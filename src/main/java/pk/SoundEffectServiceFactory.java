/*
 * Supplies GameSvgaQueueManager objects. get asks the registry provider once per call and passes
 * the result to provideInstance, so each call builds a new queue manager.
 */
package pk;

import com.netease.cc.effects.GameSvgaQueueManager;

import provider.Provider;

import factory.Factory;

import app.roomcontroller.ControllerRegistry;

public final class SoundEffectServiceFactory implements Factory<GameSvgaQueueManager> {

  private final Provider<ControllerRegistry> effectsProvider;

  public SoundEffectServiceFactory(Provider<ControllerRegistry> effectsProvider) {
    this.effectsProvider = effectsProvider;
  }

  public static SoundEffectServiceFactory create(Provider<ControllerRegistry> effectsProvider) {
    return new SoundEffectServiceFactory(effectsProvider);
  }

  /**
   * Static, so a queue manager can be built from a registry already in hand.
   */
  public static GameSvgaQueueManager provideInstance(ControllerRegistry controllerRegistry) {
    return new GameSvgaQueueManager(controllerRegistry);
  }

  @Override
  public GameSvgaQueueManager get() {
    return provideInstance(effectsProvider.get());
  }
}
