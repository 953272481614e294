/*
 * Builds a Game3DGiftController in two stages. First the constructor receives a ControllerRegistry
 * and a GameSvgaQueueManager. Then the giftReplayHost field is set from the BannerGiftController
 * provider through EffectsModelMembersInjector.
 */
package pk;

import com.netease.cc.effects.GameSvgaQueueManager;
import com.netease.cc.effects.Game3DGiftController;

import provider.Provider;

import factory.Factory;

import app.banner2.BannerGiftController;
import app.roomcontroller.ControllerRegistry;

public final class EffectsModelFactory implements Factory<Game3DGiftController> {

  private final Provider<ControllerRegistry> effectsProvider;

  private final Provider<GameSvgaQueueManager> soundEffectProvider;

  private final Provider<BannerGiftController> settingsProvider;

  public EffectsModelFactory(Provider<ControllerRegistry> effectsProvider,
      Provider<GameSvgaQueueManager> soundEffectProvider,
      Provider<BannerGiftController> settingsProvider) {
    this.effectsProvider = effectsProvider;
    this.soundEffectProvider = soundEffectProvider;
    this.settingsProvider = settingsProvider;
  }

  public static EffectsModelFactory create(Provider<ControllerRegistry> effectsProvider,
      Provider<GameSvgaQueueManager> soundEffectProvider,
      Provider<BannerGiftController> settingsProvider) {
    return new EffectsModelFactory(effectsProvider, soundEffectProvider, settingsProvider);
  }

  /**
   * Covers only the constructor stage; this method does not set giftReplayHost, so an object made
   * here alone still needs EffectsModelMembersInjector.
   */
  public static Game3DGiftController provideInstance(ControllerRegistry controllerRegistry,
      GameSvgaQueueManager gameSvgaQueueManager) {
    return new Game3DGiftController(controllerRegistry, gameSvgaQueueManager);
  }

  @Override
  public Game3DGiftController get() {
    Game3DGiftController instance = provideInstance(effectsProvider.get(), soundEffectProvider.get());
    // The field is written after construction, so Game3DGiftController's constructor cannot rely
    // on giftReplayHost. All three providers are asked once per get.
    EffectsModelMembersInjector.setSettings(instance, settingsProvider.get());
    return instance;
  }
}
