/*
 * Fills the same seven members as StarShowManorEntranceFactory, in the same order and from the
 * same five providers, but on an instance created elsewhere. Each call to injectMembers pulls
 * fresh values from the providers.
 */
package selradex;

import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import app.roomcontroller.ControllerRegistry;
import app.selradex.entrance3.BaseEntranceController_MembersInjector;
import selradex.dynamicplay.WebEntranceMembersInjector;
import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;

import dagger.MembersInjector;

public final class StarShowManorEntranceMembersInjector implements MembersInjector<StarShowManorEntrance> {
  private final provider.Provider<GalteDexController> entranceProvider;

  private final provider.Provider<GalteDexController2> galteDexProvider;

  private final provider.Provider<GamePlayRedPointControl> modelProvider;

  private final provider.Provider<MoreEntranceController> speakerProvider;

  private final provider.Provider<ControllerRegistry> eventProvider;

  /**
   * The providers are only stored here and are read when injectMembers runs.
   */
  public StarShowManorEntranceMembersInjector(provider.Provider<GalteDexController> entranceProvider,
      provider.Provider<GalteDexController2> galteDexProvider,
      provider.Provider<GamePlayRedPointControl> modelProvider,
      provider.Provider<MoreEntranceController> speakerProvider,
      provider.Provider<ControllerRegistry> eventProvider) {
    this.entranceProvider = entranceProvider;
    this.galteDexProvider = galteDexProvider;
    this.modelProvider = modelProvider;
    this.speakerProvider = speakerProvider;
    this.eventProvider = eventProvider;
  }

  public static MembersInjector<StarShowManorEntrance> create(
      provider.Provider<GalteDexController> entranceProvider,
      provider.Provider<GalteDexController2> galteDexProvider,
      provider.Provider<GamePlayRedPointControl> modelProvider,
      provider.Provider<MoreEntranceController> speakerProvider,
      provider.Provider<ControllerRegistry> eventProvider) {
    return new StarShowManorEntranceMembersInjector(entranceProvider, galteDexProvider, modelProvider, speakerProvider, eventProvider);
  }

  @Override
  public void injectMembers(StarShowManorEntrance instance) {
    // Base-class members go in first and web-entrance members after, matching the factory's get.
    BaseEntranceController_MembersInjector.injectEntranceRepository(instance, entranceProvider.get());
    BaseEntranceController_MembersInjector.injectEntranceListener(instance, galteDexProvider.get());
    BaseEntranceController_MembersInjector.injectTracker(instance, modelProvider.get());
    BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, speakerProvider.get());
    BaseEntranceController_MembersInjector.injectEventTracker(instance, eventProvider.get());
    // modelProvider and speakerProvider are each called a second time, so these two members share
    // objects with the earlier ones only if those providers return the same instance.
    WebEntranceMembersInjector.injectLogHelper(instance, modelProvider.get());
    WebEntranceMembersInjector.injectRoomEntranceManager(instance, speakerProvider.get());
  }
}
