package app.selradex.superdolls;

import selradex.redpoint.GamePlayRedPointControl;

import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import com.netease.cc.selradex.superdolls.SuperDollsEntranceController;

import app.roomcontroller.ControllerRegistry;
import app.selradex.entrance3.BaseEntranceController_MembersInjector;
import selradex.dynamicplay.WebEntranceMembersInjector;
import selradex.moreentrance.MoreEntranceController;

/**
 * get() builds a SuperDollsEntranceController with all fields filled. createInstance() returns one
 * with nothing injected.
 */
public final class SuperDollsFactory implements wa0.a_2<SuperDollsEntranceController> {
  private final ic0.a_2<GalteDexController> entranceHelperProvider;

  private final ic0.a_2<GalteDexController2> entranceProvider;

  private final ic0.a_2<GamePlayRedPointControl> roomProvider;

  private final ic0.a_2<MoreEntranceController> wxProvider;

  private final ic0.a_2<ControllerRegistry> ivProvider;

  /**
   * The providers are stored, not resolved, so every get() asks each provider again.
   */
  public SuperDollsFactory(ic0.a_2<GalteDexController> entranceHelperProvider,
      ic0.a_2<GalteDexController2> entranceProvider,
      ic0.a_2<GamePlayRedPointControl> roomProvider, ic0.a_2<MoreEntranceController> wxProvider,
      ic0.a_2<ControllerRegistry> ivProvider) {
    this.entranceHelperProvider = entranceHelperProvider;
    this.entranceProvider = entranceProvider;
    this.roomProvider = roomProvider;
    this.wxProvider = wxProvider;
    this.ivProvider = ivProvider;
  }

  public static SuperDollsFactory create(ic0.a_2<GalteDexController> entranceHelperProvider,
      ic0.a_2<GalteDexController2> entranceProvider,
      ic0.a_2<GamePlayRedPointControl> roomProvider, ic0.a_2<MoreEntranceController> wxProvider,
      ic0.a_2<ControllerRegistry> ivProvider) {
    return new SuperDollsFactory(entranceHelperProvider, entranceProvider, roomProvider, wxProvider, ivProvider);
  }

  public static SuperDollsEntranceController createInstance() {
    return new SuperDollsEntranceController();
  }

  @Override
  public SuperDollsEntranceController get() {
    // Base-class fields are injected before the WebEntrance fields. roomProvider and wxProvider
    // are each read twice, so with non-caching providers the paired fields hold different objects.
    SuperDollsEntranceController instance = new SuperDollsEntranceController();
    BaseEntranceController_MembersInjector.injectEntranceRepository(instance, entranceHelperProvider.get());
    BaseEntranceController_MembersInjector.injectEntranceListener(instance, entranceProvider.get());
    BaseEntranceController_MembersInjector.injectTracker(instance, roomProvider.get());
    BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, wxProvider.get());
    BaseEntranceController_MembersInjector.injectEventTracker(instance, ivProvider.get());
    WebEntranceMembersInjector.injectLogHelper(instance, roomProvider.get());
    WebEntranceMembersInjector.injectWxService(instance, wxProvider.get());
    return instance;
  }
}
