/*
 * Constructs a StarShowManorEntrance and fills it from five providers: first five base-entrance
 * members, then two web-entrance members. Each provider is asked for its value when get runs, not
 * when the factory is built.
 */
package selradex;

import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import app.roomcontroller.ControllerRegistry;
import app.selradex.entrance3.BaseEntranceController_MembersInjector;
import selradex.dynamicplay.WebEntranceMembersInjector;
import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;

public final class StarShowManorEntranceFactory implements factory.Factory<StarShowManorEntrance> {
  private final provider.Provider<GalteDexController> entranceProvider;

  private final provider.Provider<GalteDexController2> galteDexProvider;

  private final provider.Provider<GamePlayRedPointControl> modelProvider;

  private final provider.Provider<MoreEntranceController> speakerProvider;

  private final provider.Provider<ControllerRegistry> eventProvider;

  /**
   * The providers are only stored here; no value is pulled until get.
   */
  public StarShowManorEntranceFactory(provider.Provider<GalteDexController> entranceProvider,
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

  @Override
  public StarShowManorEntrance get() {
    // The @Inject constructor takes no arguments, so every dependency arrives in the calls below
    // after construction; use get rather than newInstance to obtain a filled object.
    StarShowManorEntrance instance = newInstance();
    BaseEntranceController_MembersInjector.injectEntranceRepository(instance, entranceProvider.get());
    BaseEntranceController_MembersInjector.injectEntranceListener(instance, galteDexProvider.get());
    BaseEntranceController_MembersInjector.injectTracker(instance, modelProvider.get());
    BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, speakerProvider.get());
    BaseEntranceController_MembersInjector.injectEventTracker(instance, eventProvider.get());
    // modelProvider and speakerProvider are each called a second time here, so the tracker and log
    // helper, and the room app repository and room entrance manager, share one object only if
    // those providers return the same instance.
    WebEntranceMembersInjector.injectLogHelper(instance, modelProvider.get());
    WebEntranceMembersInjector.injectRoomEntranceManager(instance, speakerProvider.get());
    return instance;
  }

  public static StarShowManorEntranceFactory create(
      provider.Provider<GalteDexController> entranceProvider,
      provider.Provider<GalteDexController2> galteDexProvider,
      provider.Provider<GamePlayRedPointControl> modelProvider,
      provider.Provider<MoreEntranceController> speakerProvider,
      provider.Provider<ControllerRegistry> eventProvider) {
    return new StarShowManorEntranceFactory(entranceProvider, galteDexProvider, modelProvider, speakerProvider, eventProvider);
  }

  /**
   * Returns a bare instance with none of the seven members set.
   */
  public static StarShowManorEntrance newInstance() {
    return new StarShowManorEntrance();
  }
}
