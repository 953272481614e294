package app.effects.giftdiy;

import com.netease.cc.effects.GameSvgaQueueManager;
import com.netease.cc.effects.giftdiy.DiyGiftEffectController;

import wa0.a_2;

import app.roomcontroller.ControllerRegistry;

/**
 * Factory class that creates a {@link DiyGiftEffectController} instance.
 *
 * <p>Calling {@link #get()} multiple times on this instance will return multiple instances.</p>
 */
public final class GiftDiyFactory implements a_2<DiyGiftEffectController> {
  private final ic0.a_2<ControllerRegistry> effectsProvider;
  private final ic0.a_2<GameSvgaQueueManager> managerProvider;

  public GiftDiyFactory(ic0.a_2<ControllerRegistry> effectsProvider, ic0.a_2<GameSvgaQueueManager> managerProvider) {
    this.effectsProvider = effectsProvider;
    this.managerProvider = managerProvider;
  }

  public static GiftDiyFactory create(ic0.a_2<ControllerRegistry> effectsProvider, ic0.a_2<GameSvgaQueueManager> managerProvider) {
    return new GiftDiyFactory(effectsProvider, managerProvider);
  }

  public static DiyGiftEffectController newInstance(ControllerRegistry effects, GameSvgaQueueManager manager) {
    return new DiyGiftEffectController(effects, manager);
  }

  @Override
  public DiyGiftEffectController get() {
    return newInstance(effectsProvider.get(), managerProvider.get());
  }
}
