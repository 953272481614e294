package selradex;

import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import app.roomcontroller.ControllerRegistry;
import app.selradex.entrance3.BaseEntranceController_MembersInjector;
import selradex.dynamicplay.WebEntranceMembersInjector;
import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;

import dagger.MembersInjector;

/**
 * Injects the same members as StarShowManorEntranceFactory.get into an instance created elsewhere.
 */
public final class StarShowManorEntranceMembersInjector implements MembersInjector<StarShowManorEntrance> {
  private final ic0.a_2<GalteDexController> entranceProvider;

  private final ic0.a_2<GalteDexController2> galteDexProvider;

  private final ic0.a_2<GamePlayRedPointControl> modelProvider;

  private final ic0.a_2<MoreEntranceController> speakerProvider;

  private final ic0.a_2<ControllerRegistry> eventProvider;

  public StarShowManorEntranceMembersInjector(ic0.a_2<GalteDexController> entranceProvider,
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

  /**
   * Returns the injector as its interface type.
   */
  public static MembersInjector<StarShowManorEntrance> create(
      ic0.a_2<GalteDexController> entranceProvider,
      ic0.a_2<GalteDexController2> galteDexProvider,
      ic0.a_2<GamePlayRedPointControl> modelProvider,
      ic0.a_2<MoreEntranceController> speakerProvider,
      ic0.a_2<ControllerRegistry> eventProvider) {
    return new StarShowManorEntranceMembersInjector(entranceProvider, galteDexProvider, modelProvider, speakerProvider, eventProvider);
  }

  @Override
  public void injectMembers(StarShowManorEntrance instance) {
    // Order and provider-to-field mapping must match the factory's get(); changing one without the
    // other wires instances differently depending on how they were created.
    BaseEntranceController_MembersInjector.injectEntranceRepository(instance, entranceProvider.get());
    BaseEntranceController_MembersInjector.injectEntranceListener(instance, galteDexProvider.get());
    // modelProvider is used twice, here and for the log helper, and speakerProvider twice, for the
    // room-app repository and the wx service; each use calls get() again.
    BaseEntranceController_MembersInjector.injectTracker(instance, modelProvider.get());
    BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, speakerProvider.get());
    BaseEntranceController_MembersInjector.injectEventTracker(instance, eventProvider.get());
    WebEntranceMembersInjector.injectLogHelper(instance, modelProvider.get());
    WebEntranceMembersInjector.injectWxService(instance, speakerProvider.get());
  }
}
