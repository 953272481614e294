/*
 * Supplies GameGLTF3DGiftController objects. get asks the registry provider and then the
 * queue-manager provider once each and passes both to the constructor, so every call yields a new
 * controller. Whether two controllers share a registry or a queue manager depends only on those
 * providers.
 */
package pk;

import com.netease.cc.effects.GameGLTF3DGiftController;
import com.netease.cc.effects.GameSvgaQueueManager;

import provider.Provider;

import factory.Factory;

import app.roomcontroller.ControllerRegistry;

public final class ProEffectsFactory implements Factory<GameGLTF3DGiftController> {

  private final Provider<ControllerRegistry> effectsProvider;

  private final Provider<GameSvgaQueueManager> soundEffectProvider;

  public ProEffectsFactory(Provider<ControllerRegistry> effectsProvider,
      Provider<GameSvgaQueueManager> soundEffectProvider) {
    this.effectsProvider = effectsProvider;
    this.soundEffectProvider = soundEffectProvider;
  }

  public static ProEffectsFactory create(Provider<ControllerRegistry> effectsProvider,
      Provider<GameSvgaQueueManager> soundEffectProvider) {
    return new ProEffectsFactory(effectsProvider, soundEffectProvider);
  }

  /**
   * Static, so code already holding both dependencies can build the controller directly.
   */
  public static GameGLTF3DGiftController provideInstance(ControllerRegistry controllerRegistry,
      GameSvgaQueueManager gameSvgaQueueManager) {
    return new GameGLTF3DGiftController(controllerRegistry, gameSvgaQueueManager);
  }

  @Override
  public GameGLTF3DGiftController get() {
    return provideInstance(effectsProvider.get(), soundEffectProvider.get());
  }
}
