/*
 * Wraps two providers and passes the registry and the effect queue to the
 * GiftSoundEffectController constructor through newInstance, so no instance is cached here. create
 * is a static shorthand for the constructor. newInstance also serves callers that already hold
 * both objects.
 */
package soundeffectdi;

import com.netease.cc.effects.GameSvgaQueueManager;
import com.netease.cc.effects.soundeffect.GiftSoundEffectController;

import app.roomcontroller.ControllerRegistry;

/**
 * Each get builds a new GiftSoundEffectController from the registry and the effect queue.
 */
public final class SoundEffectControllerFactory implements factory.Factory<GiftSoundEffectController> {
  private final provider.Provider<ControllerRegistry> registryProvider;

  private final provider.Provider<GameSvgaQueueManager> queueProvider;

  public SoundEffectControllerFactory(provider.Provider<ControllerRegistry> registryProvider,
      provider.Provider<GameSvgaQueueManager> queueProvider) {
    this.registryProvider = registryProvider;
    this.queueProvider = queueProvider;
  }

  @Override
  public GiftSoundEffectController get() {
    // Fetches the registry before the queue; each call yields a distinct controller.
    return newInstance(registryProvider.get(), queueProvider.get());
  }

  public static SoundEffectControllerFactory create(
      provider.Provider<ControllerRegistry> registryProvider,
      provider.Provider<GameSvgaQueueManager> queueProvider) {
    return new SoundEffectControllerFactory(registryProvider, queueProvider);
  }

  /**
   * Builds directly from the given objects, without providers.
   */
  public static GiftSoundEffectController newInstance(ControllerRegistry registry,
      GameSvgaQueueManager queueManager) {
    return new GiftSoundEffectController(registry, queueManager);
  }
}
