/*
 * Supplies GiftEffectWinMgrController objects. create only stores the ControllerRegistry provider.
 * Each get call fetches a registry from it and passes it to newInstance, which builds a new
 * controller around that registry, so this factory keeps no instance of its own.
 */
package app.di.gift;

import com.netease.cc.gift.gifteffectopt.GiftEffectWinMgrController;

import app.roomcontroller.ControllerRegistry;

import provider.Provider;

import factory.Factory;

public final class GiftEffectOptFactory implements Factory<GiftEffectWinMgrController> {
  private final Provider<ControllerRegistry> coreProvider;

  public GiftEffectOptFactory(Provider<ControllerRegistry> coreProvider) {
    this.coreProvider = coreProvider;
  }

  public static GiftEffectOptFactory create(Provider<ControllerRegistry> coreProvider) {
    return new GiftEffectOptFactory(coreProvider);
  }

  public static GiftEffectWinMgrController newInstance(ControllerRegistry core) {
    return new GiftEffectWinMgrController(core);
  }

  @Override
  public GiftEffectWinMgrController get() {
    return newInstance(coreProvider.get());
  }
}
