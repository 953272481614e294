/*
 * Builds SuperDollsEntranceController objects from five providers. get constructs the controller
 * with no arguments and then fills seven fields through two member injectors: first the
 * base-entrance ones, then the web-entrance ones. It makes the same calls in the same order as
 * SuperDollsMembersInjector.injectMembers. createInstance returns a bare controller with all seven
 * fields unset.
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

public final class SuperDollsFactory implements factory.Factory<SuperDollsEntranceController> {
  /**
   * The provider names don't match what they supply; this one gives the GalteDexController that is
   * injected as the entrance repository.
   */
  private final provider.Provider<GalteDexController> entranceHelperProvider;

  private final provider.Provider<GalteDexController2> entranceProvider;

  private final provider.Provider<GamePlayRedPointControl> roomProvider;

  private final provider.Provider<MoreEntranceController> wxProvider;

  private final provider.Provider<ControllerRegistry> ivProvider;

  public SuperDollsFactory(provider.Provider<GalteDexController> entranceHelperProvider,
      provider.Provider<GalteDexController2> entranceProvider,
      provider.Provider<GamePlayRedPointControl> roomProvider, provider.Provider<MoreEntranceController> wxProvider,
      provider.Provider<ControllerRegistry> ivProvider) {
    this.entranceHelperProvider = entranceHelperProvider;
    this.entranceProvider = entranceProvider;
    this.roomProvider = roomProvider;
    this.wxProvider = wxProvider;
    this.ivProvider = ivProvider;
  }

  public static SuperDollsFactory create(provider.Provider<GalteDexController> entranceHelperProvider,
      provider.Provider<GalteDexController2> entranceProvider,
      provider.Provider<GamePlayRedPointControl> roomProvider, provider.Provider<MoreEntranceController> wxProvider,
      provider.Provider<ControllerRegistry> ivProvider) {
    return new SuperDollsFactory(entranceHelperProvider, entranceProvider, roomProvider, wxProvider, ivProvider);
  }

  /**
   * No field injection happens here; a controller built this way still needs
   * SuperDollsMembersInjector or an equivalent before use.
   */
  public static SuperDollsEntranceController createInstance() {
    return new SuperDollsEntranceController();
  }

  @Override
  public SuperDollsEntranceController get() {
    SuperDollsEntranceController instance = new SuperDollsEntranceController();
    BaseEntranceController_MembersInjector.injectEntranceRepository(instance, entranceHelperProvider.get());
    BaseEntranceController_MembersInjector.injectEntranceListener(instance, entranceProvider.get());
    // roomProvider is asked twice in each get, here and for the log helper below; whether both
    // calls return the same object depends on that provider.
    BaseEntranceController_MembersInjector.injectTracker(instance, roomProvider.get());
    // wxProvider likewise feeds both the room-app repository and, further down, the room entrance
    // manager.
    BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, wxProvider.get());
    BaseEntranceController_MembersInjector.injectEventTracker(instance, ivProvider.get());
    // The web-entrance injections run after the five base ones, so these two fields are written
    // last.
    WebEntranceMembersInjector.injectLogHelper(instance, roomProvider.get());
    WebEntranceMembersInjector.injectRoomEntranceManager(instance, wxProvider.get());
    return instance;
  }
}
