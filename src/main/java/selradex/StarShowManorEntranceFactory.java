package selradex;

import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import app.roomcontroller.ControllerRegistry;
import app.selradex.entrance3.BaseEntranceController_MembersInjector;
import selradex.dynamicplay.WebEntranceMembersInjector;
import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;

/**
 * Builds a StarShowManorEntrance and fills its injected members from the five providers.
 */
public final class StarShowManorEntranceFactory implements wa0.a_2<StarShowManorEntrance> {
  private final ic0.a_2<GalteDexController> entranceProvider;

  private final ic0.a_2<GalteDexController2> galteDexProvider;

  private final ic0.a_2<GamePlayRedPointControl> modelProvider;

  private final ic0.a_2<MoreEntranceController> speakerProvider;

  private final ic0.a_2<ControllerRegistry> eventProvider;

  public StarShowManorEntranceFactory(ic0.a_2<GalteDexController> entranceProvider,
      ic0.a_2<GalteDexController2> galteDexProvider,
      ic0.a_2<GamePlayRedPointControl> modelProvider,
      ic0.a_2<MoreEntranceController> speakerProvider,
      ic0.a_2<ControllerRegistry> eventProvider) {
    this.entranceProvider = entranceProvider;
    this.galteDexProvider = galteDexProvider;
    this.modelProvider = modelProvider;
    this.speakerProvider = speakerProvider;
    this.eventProvider = eventProvider;
  }

  @Override
  public StarShowManorEntrance get() {
    StarShowManorEntrance instance = newInstance();
    // Base-class members are injected before the web-entrance ones; each field calls its
    // provider's get() once.
    BaseEntranceController_MembersInjector.injectEntranceRepository(instance, entranceProvider.get());
    BaseEntranceController_MembersInjector.injectEntranceListener(instance, galteDexProvider.get());
    // modelProvider serves both the tracker and the log helper below.
    BaseEntranceController_MembersInjector.injectTracker(instance, modelProvider.get());
    // speakerProvider serves both the room-app repository and the wx service below.
    BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, speakerProvider.get());
    BaseEntranceController_MembersInjector.injectEventTracker(instance, eventProvider.get());
    // Mapping and order must match StarShowManorEntranceMembersInjector, or instances differ by
    // how they were created.
    WebEntranceMembersInjector.injectLogHelper(instance, modelProvider.get());
    WebEntranceMembersInjector.injectWxService(instance, speakerProvider.get());
    return instance;
  }

  public static StarShowManorEntranceFactory create(
      ic0.a_2<GalteDexController> entranceProvider,
      ic0.a_2<GalteDexController2> galteDexProvider,
      ic0.a_2<GamePlayRedPointControl> modelProvider,
      ic0.a_2<MoreEntranceController> speakerProvider,
      ic0.a_2<ControllerRegistry> eventProvider) {
    return new StarShowManorEntranceFactory(entranceProvider, galteDexProvider, modelProvider, speakerProvider, eventProvider);
  }

  /**
   * Returns an instance with no members injected; get() returns a filled one.
   */
  public static StarShowManorEntrance newInstance() {
    return new StarShowManorEntrance();
  }
}
