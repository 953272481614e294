/*
 * Injects dependencies into an already created TreasureHuntEntranceController. injectMembers runs
 * the same seven setter calls as TreasureHuntFactory.get: five for base entrance fields and two
 * for web entrance fields. The values come from five providers held since construction, and create
 * is a static shortcut for the constructor.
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
import dagger.MembersInjector;
import provider.Provider;

public final class TreasureHuntMembersInjector implements MembersInjector<TreasureHuntEntranceController> {
  private final Provider<GalteDexController> galteDexControllerProvider;

  private final Provider<GalteDexController2> galteDexController2Provider;

  private final Provider<GamePlayRedPointControl> redPointControlProvider;

  private final Provider<MoreEntranceController> moreEntranceControllerProvider;

  private final Provider<ControllerRegistry> controllerRegistryProvider;

  public TreasureHuntMembersInjector(Provider<GalteDexController> galteDexControllerProvider,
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

  /**
   * Returns the MembersInjector interface type, so callers see only injectMembers.
   */
  public static MembersInjector<TreasureHuntEntranceController> create(
      Provider<GalteDexController> galteDexControllerProvider,
      Provider<GalteDexController2> galteDexController2Provider,
      Provider<GamePlayRedPointControl> redPointControlProvider,
      Provider<MoreEntranceController> moreEntranceControllerProvider,
      Provider<ControllerRegistry> controllerRegistryProvider) {
    return new TreasureHuntMembersInjector(galteDexControllerProvider, galteDexController2Provider, redPointControlProvider, moreEntranceControllerProvider, controllerRegistryProvider);
  }

  @Override
  public void injectMembers(TreasureHuntEntranceController instance) {
    // The order matches TreasureHuntFactory.get, with the base entrance setters first and then the
    // web entrance ones.
    BaseEntranceController_MembersInjector.injectEntranceRepository(instance, galteDexControllerProvider.get());
    BaseEntranceController_MembersInjector.injectEntranceListener(instance, galteDexController2Provider.get());
    BaseEntranceController_MembersInjector.injectTracker(instance, redPointControlProvider.get());
    BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, moreEntranceControllerProvider.get());
    BaseEntranceController_MembersInjector.injectEventTracker(instance, controllerRegistryProvider.get());
    // The red point control and more entrance providers are asked again here, so each injection
    // makes two get() calls on each of them.
    WebEntranceMembersInjector.injectLogHelper(instance, redPointControlProvider.get());
    WebEntranceMembersInjector.injectRoomEntranceManager(instance, moreEntranceControllerProvider.get());
  }
}
