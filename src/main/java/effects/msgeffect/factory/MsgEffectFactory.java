package effects.msgeffect.factory;

import com.netease.cc.effects.GameSvgaQueueManager;
import com.netease.cc.effects.msgeffect.MsgEffectController;

import app.roomcontroller.ControllerRegistry;

/**
 * Each get builds a new MsgEffectController, and this class keeps no result between calls.
 */
public final class MsgEffectFactory implements wa0.a_2<MsgEffectController> {
  private final ic0.a_2<ControllerRegistry> msgProvider;

  private final ic0.a_2<GameSvgaQueueManager> effectProvider;

  public MsgEffectFactory(ic0.a_2<ControllerRegistry> msgProvider,
      ic0.a_2<GameSvgaQueueManager> effectProvider) {
    this.msgProvider = msgProvider;
    this.effectProvider = effectProvider;
  }

  @Override
  public MsgEffectController get() {
    return newInstance(msgProvider.get(), effectProvider.get());
  }

  public static MsgEffectFactory create(ic0.a_2<ControllerRegistry> msgProvider,
      ic0.a_2<GameSvgaQueueManager> effectProvider) {
    return new MsgEffectFactory(msgProvider, effectProvider);
  }

  /**
   * This builds the controller from dependencies that are already resolved, without touching the
   * stored fields.
   */
  public static MsgEffectController newInstance(ControllerRegistry msg, GameSvgaQueueManager effect) {
    return new MsgEffectController(msg, effect);
  }
}
