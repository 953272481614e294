/*
 * Creates BgChangeEntranceController objects with the no-argument constructor, then fills five
 * inherited dependencies through BaseEntranceController_MembersInjector's static inject methods.
 * Each get call takes one value from each stored provider. createInstance skips the injections
 * entirely. The injection steps repeat those in BgChangeEntranceMembersInjector.injectMembers, so
 * adding or reordering a dependency needs the same change in both places.
 */
package room.entrance;

import app.roomcontroller.ControllerRegistry;
import app.selradex.entrance3.BaseEntranceController_MembersInjector;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;

public final class BgChangeEntranceControllerFactory implements factory.Factory<BgChangeEntranceController> {
  private final provider.Provider<GalteDexController> entranceProvider;

  private final provider.Provider<GalteDexController2> galteDexHelperProvider;

  private final provider.Provider<GamePlayRedPointControl> roomConfigProvider;

  private final provider.Provider<MoreEntranceController> pageProvider;

  private final provider.Provider<ControllerRegistry> eventProvider;

  public BgChangeEntranceControllerFactory(
      provider.Provider<GalteDexController> entranceProvider,
      provider.Provider<GalteDexController2> galteDexHelperProvider,
      provider.Provider<GamePlayRedPointControl> roomConfigProvider,
      provider.Provider<MoreEntranceController> pageProvider,
      provider.Provider<ControllerRegistry> eventProvider) {
    this.entranceProvider = entranceProvider;
    this.galteDexHelperProvider = galteDexHelperProvider;
    this.roomConfigProvider = roomConfigProvider;
    this.pageProvider = pageProvider;
    this.eventProvider = eventProvider;
  }

  public static BgChangeEntranceControllerFactory create(
          provider.Provider<GalteDexController> entranceProvider,
          provider.Provider<GalteDexController2> galteDexHelperProvider,
          provider.Provider<GamePlayRedPointControl> roomConfigProvider,
          provider.Provider<MoreEntranceController> pageProvider,
          provider.Provider<ControllerRegistry> eventProvider) {
    return new BgChangeEntranceControllerFactory(entranceProvider, galteDexHelperProvider, roomConfigProvider, pageProvider, eventProvider);
  }

  /**
   * Returns a controller with none of the five inherited dependencies set.
   */
  public static BgChangeEntranceController createInstance() {
    return new BgChangeEntranceController();
  }

  @Override
  public BgChangeEntranceController get() {
    BgChangeEntranceController instance = new BgChangeEntranceController();
    // Field names do not match the injector targets. The GalteDexController2 provider feeds
    // injectEntranceListener, and the GamePlayRedPointControl provider feeds injectTracker. The
    // MoreEntranceController provider feeds injectRoomAppRepository, and the ControllerRegistry
    // provider feeds injectEventTracker. Keep these pairings by type when editing.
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
