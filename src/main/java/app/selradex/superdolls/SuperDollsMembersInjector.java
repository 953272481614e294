/*
 * Fills the injectable fields of a SuperDollsEntranceController that has already been built, using
 * five providers. injectMembers makes the same seven calls in the same order as
 * SuperDollsFactory.get: five base-entrance injections, then two web-entrance ones. A controller
 * from SuperDollsFactory.createInstance therefore ends up in the same state as one from get after
 * passing through here. The static create method only wraps the constructor.
 */
package app.selradex.superdolls;

import selradex.redpoint.GamePlayRedPointControl;

import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import com.netease.cc.selradex.superdolls.SuperDollsEntranceController;

import app.roomcontroller.ControllerRegistry;
import app.selradex.entrance3.BaseEntranceController_MembersInjector;
import selradex.dynamicplay.WebEntranceMembersInjector;
import selradex.moreentrance.MoreEntranceController;

import dagger.MembersInjector;

public final class SuperDollsMembersInjector implements MembersInjector<SuperDollsEntranceController> {
  /**
   * Supplies the value stored as the entrance repository.
   */
  private final provider.Provider<GalteDexController> entranceHelperProvider;

  private final provider.Provider<GalteDexController2> entranceProvider;

  /**
   * Read twice per injection, once for the tracker and once for the log helper.
   */
  private final provider.Provider<GamePlayRedPointControl> roomProvider;

  /**
   * Read twice per injection, once for the room-app repository and once for the room entrance
   * manager.
   */
  private final provider.Provider<MoreEntranceController> wxProvider;

  /**
   * Supplies the value stored as the event tracker.
   */
  private final provider.Provider<ControllerRegistry> ivProvider;

  public SuperDollsMembersInjector(provider.Provider<GalteDexController> entranceHelperProvider,
      provider.Provider<GalteDexController2> entranceProvider,
      provider.Provider<GamePlayRedPointControl> roomProvider, provider.Provider<MoreEntranceController> wxProvider,
      provider.Provider<ControllerRegistry> ivProvider) {
    this.entranceHelperProvider = entranceHelperProvider;
    this.entranceProvider = entranceProvider;
    this.roomProvider = roomProvider;
    this.wxProvider = wxProvider;
    this.ivProvider = ivProvider;
  }

  public static MembersInjector<SuperDollsEntranceController> create(
      provider.Provider<GalteDexController> entranceHelperProvider,
      provider.Provider<GalteDexController2> entranceProvider,
      provider.Provider<GamePlayRedPointControl> roomProvider, provider.Provider<MoreEntranceController> wxProvider,
      provider.Provider<ControllerRegistry> ivProvider) {
    return new SuperDollsMembersInjector(entranceHelperProvider, entranceProvider, roomProvider, wxProvider, ivProvider);
  }

  @Override
  public void injectMembers(SuperDollsEntranceController instance) {
    // Each provider's get runs again on every call, so injecting a second controller asks all five
    // providers again.
    BaseEntranceController_MembersInjector.injectEntranceRepository(instance, entranceHelperProvider.get());
    BaseEntranceController_MembersInjector.injectEntranceListener(instance, entranceProvider.get());
    BaseEntranceController_MembersInjector.injectTracker(instance, roomProvider.get());
    BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, wxProvider.get());
    BaseEntranceController_MembersInjector.injectEventTracker(instance, ivProvider.get());
    // These two run only after the base injections; roomProvider and wxProvider are each read a
    // second time here.
    WebEntranceMembersInjector.injectLogHelper(instance, roomProvider.get());
    WebEntranceMembersInjector.injectRoomEntranceManager(instance, wxProvider.get());
  }
}
