/*
 * Sets the entrance dependency on a LanleDexBatterController that has already been constructed.
 * injectMembers wraps the stored provider with DoubleCheck.lazy and passes it to injectEntrance,
 * which writes it into the controller's configProvider field. The entrance controller is fetched
 * only when that Lazy is first read, and the same object is returned on every later read.
 */
package app.di.quicksend;

import com.netease.cc.gift.lanledex.entrance.batter.LanleDexBatterController;
import com.netease.cc.gift.lanledex.entrance.LanleDexEntranceController;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import provider.Provider;

import dagger.Lazy;

public final class LanleDexBatterControllerMembersInjector implements MembersInjector<LanleDexBatterController> {
  private final Provider<LanleDexEntranceController> entranceProvider;

  public LanleDexBatterControllerMembersInjector(
      Provider<LanleDexEntranceController> entranceProvider) {
    this.entranceProvider = entranceProvider;
  }

  public static MembersInjector<LanleDexBatterController> create(
      Provider<LanleDexEntranceController> entranceProvider) {
    return new LanleDexBatterControllerMembersInjector(entranceProvider);
  }

  public static void injectEntrance(LanleDexBatterController instance,
      Lazy<LanleDexEntranceController> entrance) {
    // This is a plain field write with no null check. Making it static lets a factory inject
    // directly without building this injector first.
    instance.configProvider = entrance;
  }

  @Override
  public void injectMembers(LanleDexBatterController instance) {
    // Each call creates a new Lazy wrapper, so two controllers injected here do not share one
    // memoized value through the wrapper.
    injectEntrance(instance, DoubleCheck.lazy(entranceProvider));
  }
}
