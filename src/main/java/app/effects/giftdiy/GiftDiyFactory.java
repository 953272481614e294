/*
 * Builds DiyGiftEffectController instances for the injection framework from two providers, one for
 * a ControllerRegistry and one for a GameSvgaQueueManager. Each call to get asks both providers
 * again and constructs a new controller, so whether arguments are shared between controllers
 * depends on the providers. newInstance lets callers that already hold both objects skip the
 * providers.
 */
package app.effects.giftdiy;

import com.netease.cc.effects.GameSvgaQueueManager;
import com.netease.cc.effects.giftdiy.DiyGiftEffectController;

import factory.Factory;

import app.roomcontroller.ControllerRegistry;

/**
 * Factory class that creates a {@link DiyGiftEffectController} instance.
 *
 * <p>Calling {@link #get()} multiple times on this instance will return multiple instances.</p>
 */
public final class GiftDiyFactory implements Factory<DiyGiftEffectController> {
  private final provider.Provider<ControllerRegistry> effectsProvider;
  private final provider.Provider<GameSvgaQueueManager> managerProvider;

  public GiftDiyFactory(provider.Provider<ControllerRegistry> effectsProvider, provider.Provider<GameSvgaQueueManager> managerProvider) {
    this.effectsProvider = effectsProvider;
    this.managerProvider = managerProvider;
  }

  public static GiftDiyFactory create(provider.Provider<ControllerRegistry> effectsProvider, provider.Provider<GameSvgaQueueManager> managerProvider) {
    return new GiftDiyFactory(effectsProvider, managerProvider);
  }

  public static DiyGiftEffectController newInstance(ControllerRegistry effects, GameSvgaQueueManager manager) {
    return new DiyGiftEffectController(effects, manager);
  }

  @Override
  public DiyGiftEffectController get() {
    // The registry provider is queried before the manager provider, matching the constructor's
    // argument order.
    return newInstance(effectsProvider.get(), managerProvider.get());
  }
}
