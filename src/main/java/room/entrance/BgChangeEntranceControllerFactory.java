package room.entrance;

import app.roomcontroller.ControllerRegistry;
import app.selradex.entrance3.BaseEntranceController_MembersInjector;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;

/**
 * Builds a new BgChangeEntranceController on every get() and fills its base-class fields from the
 * five providers.
 */
public final class BgChangeEntranceControllerFactory implements wa0.a_2<BgChangeEntranceController> {
  private final ic0.a_2<GalteDexController> entranceProvider;

  private final ic0.a_2<GalteDexController2> galteDexHelperProvider;

  private final ic0.a_2<GamePlayRedPointControl> roomConfigProvider;

  private final ic0.a_2<MoreEntranceController> pageProvider;

  private final ic0.a_2<ControllerRegistry> eventProvider;

  public BgChangeEntranceControllerFactory(
      ic0.a_2<GalteDexController> entranceProvider,
      ic0.a_2<GalteDexController2> galteDexHelperProvider,
      ic0.a_2<GamePlayRedPointControl> roomConfigProvider,
      ic0.a_2<MoreEntranceController> pageProvider,
      ic0.a_2<ControllerRegistry> eventProvider) {
    this.entranceProvider = entranceProvider;
    this.galteDexHelperProvider = galteDexHelperProvider;
    this.roomConfigProvider = roomConfigProvider;
    this.pageProvider = pageProvider;
    this.eventProvider = eventProvider;
  }

  public static BgChangeEntranceControllerFactory create(
          ic0.a_2<GalteDexController> entranceProvider,
          ic0.a_2<GalteDexController2> galteDexHelperProvider,
          ic0.a_2<GamePlayRedPointControl> roomConfigProvider,
          ic0.a_2<MoreEntranceController> pageProvider,
          ic0.a_2<ControllerRegistry> eventProvider) {
    return new BgChangeEntranceControllerFactory(entranceProvider, galteDexHelperProvider, roomConfigProvider, pageProvider, eventProvider);
  }

  /**
   * Runs the constructor only. The five base-class fields that get() injects stay unset.
   */
  public static BgChangeEntranceController createInstance() {
    return new BgChangeEntranceController();
  }

  @Override
  public BgChangeEntranceController get() {
    // Provider names don't match their targets. roomConfigProvider feeds injectTracker,
    // pageProvider feeds injectRoomAppRepository and eventProvider feeds injectEventTracker. Each
    // provider's get() is called once per instance, in this order.
    BgChangeEntranceController instance = new BgChangeEntranceController();
    BaseEntranceController_MembersInjector.injectEntranceRepository(
        instance, entranceProvider.get());
    BaseEntranceController_MembersInjector.injectEntranceListener(
        instance, galteDexHelperProvider.get());
    BaseEntranceController_MembersInjector.injectTracker(instance, roomConfigProvider.get());
    BaseEntranceController_MembersInjector.injectRoomAppRepository(
        instance, pageProvider.get());
    BaseEntranceController_MembersInjector.injectEventTracker(instance, eventProvider.get());
    return instance;
  }
}
