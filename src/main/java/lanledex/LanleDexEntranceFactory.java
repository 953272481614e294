/*
 * Creates LanleDexEntranceController instances for dependency injection. The registry is fetched
 * at once and passed to the constructor. The send and batter controllers are then set on the new
 * instance as lazy wrappers through the members injector's static setters. Construction has to
 * happen first, because those setters write fields on the object that was built.
 */
package lanledex;

import com.netease.cc.gift.lanledex.entrance.LanleDexEntranceController;
import com.netease.cc.gift.lanledex.entrance.batter.LanleDexBatterController;
import com.netease.cc.gift.lanledex.entrance.send.LanleDexController;

import dagger.internal.DoubleCheck;

import app.roomcontroller.ControllerRegistry;

import provider.Provider;

import factory.Factory;

/**
 * Builds a LanleDexEntranceController from the registry, then injects lazy send and batter
 * controllers. Every get() returns a new controller.
 */
public final class LanleDexEntranceFactory implements Factory<LanleDexEntranceController> {
  /**
   * Read again on every get(), so each controller receives whatever registry the provider returns
   * at that moment.
   */
  private final Provider<ControllerRegistry> giftServiceProvider;

  private final Provider<LanleDexController> sendProvider;

  private final Provider<LanleDexBatterController> batterControllerProvider;

  public LanleDexEntranceFactory(Provider<ControllerRegistry> giftServiceProvider,
      Provider<LanleDexController> sendProvider,
      Provider<LanleDexBatterController> batterControllerProvider) {
    this.giftServiceProvider = giftServiceProvider;
    this.sendProvider = sendProvider;
    this.batterControllerProvider = batterControllerProvider;
  }

  @Override
  public LanleDexEntranceController get() {
    LanleDexEntranceController instance = newEntrance(giftServiceProvider.get());
    // DoubleCheck.lazy delays calling sendProvider until the controller first asks for it, then
    // caches that single result. Building the entrance therefore does not build the send
    // controller.
    LanleDexEntranceMembersInjector.injectSend(instance, DoubleCheck.lazy(sendProvider));
    LanleDexEntranceMembersInjector.injectBatterController(instance, DoubleCheck.lazy(batterControllerProvider));
    return instance;
  }

  public static LanleDexEntranceFactory create(Provider<ControllerRegistry> giftServiceProvider,
      Provider<LanleDexController> sendProvider,
      Provider<LanleDexBatterController> batterControllerProvider) {
    return new LanleDexEntranceFactory(giftServiceProvider, sendProvider, batterControllerProvider);
  }

  /**
   * Constructs without injecting, so the send and batter fields stay unset unless the caller
   * injects them.
   */
  public static LanleDexEntranceController newEntrance(
      ControllerRegistry giftService) {
    return new LanleDexEntranceController(giftService);
  }
}
