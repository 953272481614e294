/*
 * Builds MsgEffectController objects from a ControllerRegistry and a GameSvgaQueueManager supplied
 * by two providers. create() only wraps the providers, and get() pulls one value from each and
 * passes them to newInstance, which just calls the constructor.
 */
package effects.msgeffect.factory;

import com.netease.cc.effects.GameSvgaQueueManager;
import com.netease.cc.effects.msgeffect.MsgEffectController;

import app.roomcontroller.ControllerRegistry;

public final class MsgEffectFactory implements factory.Factory<MsgEffectController> {
  private final provider.Provider<ControllerRegistry> msgProvider;

  private final provider.Provider<GameSvgaQueueManager> effectProvider;

  public MsgEffectFactory(provider.Provider<ControllerRegistry> msgProvider,
      provider.Provider<GameSvgaQueueManager> effectProvider) {
    this.msgProvider = msgProvider;
    this.effectProvider = effectProvider;
  }

  @Override
  public MsgEffectController get() {
    // Both providers are called on every get(), msg first. Callers that already hold both objects
    // can call newInstance directly.
    return newInstance(msgProvider.get(), effectProvider.get());
  }

  public static MsgEffectFactory create(provider.Provider<ControllerRegistry> msgProvider,
      provider.Provider<GameSvgaQueueManager> effectProvider) {
    return new MsgEffectFactory(msgProvider, effectProvider);
  }

  public static MsgEffectController newInstance(ControllerRegistry msg, GameSvgaQueueManager effect) {
    return new MsgEffectController(msg, effect);
  }
}
