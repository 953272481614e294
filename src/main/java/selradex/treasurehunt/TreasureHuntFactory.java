/*
 * Builds TreasureHuntEntranceController instances for dependency injection. get creates a bare
 * controller with newInstance, then fills its base entrance fields and its web entrance fields
 * from five providers. The red point control and more entrance providers are each used twice, once
 * per injector, so each get call asks them twice. create is a static shortcut for the constructor,
 * and newInstance alone returns a controller with none of these fields set.
 */
package selradex.treasurehunt;

import com.netease.cc.selradex.treasurehunt.TreasureHuntEntranceController;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import app.roomcontroller.ControllerRegistry;
import app.selradex.entrance3.BaseEntranceController_MembersInjector;
import selradex.dynamicplay.WebEntranceMembersInjector;
import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;
import provider.Provider;
import factory.Factory;

public final class TreasureHuntFactory implements Factory<TreasureHuntEntranceController> {
  private final Provider<GalteDexController> galteDexControllerProvider;

  private final Provider<GalteDexController2> galteDexController2Provider;

  private final Provider<GamePlayRedPointControl> redPointControlProvider;

  private final Provider<MoreEntranceController> moreEntranceControllerProvider;

  private final Provider<ControllerRegistry> controllerRegistryProvider;

  public TreasureHuntFactory(Provider<GalteDexController> galteDexControllerProvider,
      Provider<GalteDexController2> galteDexController2Provider,
      Provider<GamePlayRedPointControl> redPointControlProvider,
      Provider<MoreEntranceController> moreEntranceControllerProvider,
      Provider<ControllerRegistry> controllerRegistryProvider) {
    this.galteDexControllerProvider = galteDexControllerProvider;
    this.galteDexController2Provider = galteDexController2Provider;
    this.redPointControlProvider = redPointControlProvider;
    this.moreEntranceControllerProvider = moreEntranceControllerProvider;
    this.controllerRegistryProvider = controllerRegistryProvider;
  }

  @Override
  public TreasureHuntEntranceController get() {
    // Fields are set after construction, so none of them is available while the controller's
    // constructor runs.
    TreasureHuntEntranceController instance = newInstance();
    // Base entrance fields are set before the web entrance ones; TreasureHuntMembersInjector
    // performs the same seven assignments on an existing instance.
    BaseEntranceController_MembersInjector.injectEntranceRepository(instance, galteDexControllerProvider.get());
    BaseEntranceController_MembersInjector.injectEntranceListener(instance, galteDexController2Provider.get());
    BaseEntranceController_MembersInjector.injectTracker(instance, redPointControlProvider.get());
    BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, moreEntranceControllerProvider.get());
    BaseEntranceController_MembersInjector.injectEventTracker(instance, controllerRegistryProvider.get());
    // Asks the red point control provider a second time; whether this returns the same object as
    // before depends on that provider.
    WebEntranceMembersInjector.injectLogHelper(instance, redPointControlProvider.get());
    WebEntranceMembersInjector.injectRoomEntranceManager(instance, moreEntranceControllerProvider.get());
    return instance;
  }

  public static TreasureHuntFactory create(Provider<GalteDexController> galteDexControllerProvider,
      Provider<GalteDexController2> galteDexController2Provider,
      Provider<GamePlayRedPointControl> redPointControlProvider,
      Provider<MoreEntranceController> moreEntranceControllerProvider,
      Provider<ControllerRegistry> controllerRegistryProvider) {
    return new TreasureHuntFactory(galteDexControllerProvider, galteDexController2Provider, redPointControlProvider, moreEntranceControllerProvider, controllerRegistryProvider);
  }

  /**
   * Returns a controller with no injected fields; get is the path that fills them.
   */
  public static TreasureHuntEntranceController newInstance() {
    return new TreasureHuntEntranceController();
  }
}
