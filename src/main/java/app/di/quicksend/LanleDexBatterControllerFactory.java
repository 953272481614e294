package app.di.quicksend;

import com.netease.cc.gift.lanledex.entrance.batter.LanleDexBatterController;
import com.netease.cc.gift.lanledex.entrance.LanleDexEntranceController;

import app.roomcontroller.ControllerRegistry;

import dagger.internal.DoubleCheck;

import provider.Provider;

import factory.Factory;

/**
 * Each get() builds a new controller and then injects its entrance member.
 */
public final class LanleDexBatterControllerFactory
    implements Factory<LanleDexBatterController> {
  private final Provider<ControllerRegistry> coreProvider;

  private final Provider<LanleDexEntranceController> entranceProvider;

  public LanleDexBatterControllerFactory(Provider<ControllerRegistry> coreProvider,
      Provider<LanleDexEntranceController> entranceProvider) {
    this.coreProvider = coreProvider;
    this.entranceProvider = entranceProvider;
  }

  public static LanleDexBatterControllerFactory create(
      Provider<ControllerRegistry> coreProvider,
      Provider<LanleDexEntranceController> entranceProvider) {
    return new LanleDexBatterControllerFactory(coreProvider, entranceProvider);
  }

  /**
   * Leaves the entrance member unset. Direct callers must inject it through
   * LanleDexBatterControllerMembersInjector.
   */
  public static LanleDexBatterController newInstance(ControllerRegistry core) {
    return new LanleDexBatterController(core);
  }

  @Override
  public LanleDexBatterController get() {
    LanleDexBatterController instance = new LanleDexBatterController(coreProvider.get());
    // Injection runs after construction, so the constructor cannot rely on the entrance. The
    // provider is passed through DoubleCheck.lazy before being stored.
    LanleDexBatterControllerMembersInjector.injectEntrance(instance, DoubleCheck.lazy(entranceProvider));
    return instance;
  }
}
