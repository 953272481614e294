/*
 * Injects five inherited dependencies into a BgChangeEntranceController that has already been
 * constructed. It uses the same BaseEntranceController_MembersInjector calls, in the same order,
 * as BgChangeEntranceControllerFactory.get. Each injectMembers call asks every provider for a
 * value again, so repeated injection replaces earlier values.
 */
package room.entrance;

import app.roomcontroller.ControllerRegistry;
import app.selradex.entrance3.BaseEntranceController_MembersInjector;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import dagger.MembersInjector;
import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;

public final class BgChangeEntranceMembersInjector implements MembersInjector<BgChangeEntranceController> {
  private final provider.Provider<GalteDexController> entranceProvider;

  private final provider.Provider<GalteDexController2> galteDexHelperProvider;

  private final provider.Provider<GamePlayRedPointControl> roomConfigProvider;

  private final provider.Provider<MoreEntranceController> pageProvider;

  private final provider.Provider<ControllerRegistry> eventProvider;

  public BgChangeEntranceMembersInjector(
      provider.Provider<GalteDexController> entranceProvider,
      provider.Provider<GalteDexController2> galteDexHelperProvider,
      provider.Provider<GamePlayRedPointControl> roomConfigProvider,
      provider.Provider<MoreEntranceController> pageProvider,
      provider.Provider<ControllerRegistry> eventProvider) {
    // The providers are only stored here; they are resolved on each injectMembers call.
    this.entranceProvider = entranceProvider;
    this.galteDexHelperProvider = galteDexHelperProvider;
    this.roomConfigProvider = roomConfigProvider;
    this.pageProvider = pageProvider;
    this.eventProvider = eventProvider;
  }

  public static MembersInjector<BgChangeEntranceController> create(
          provider.Provider<GalteDexController> entranceProvider,
          provider.Provider<GalteDexController2> galteDexHelperProvider,
          provider.Provider<GamePlayRedPointControl> roomConfigProvider,
          provider.Provider<MoreEntranceController> pageProvider,
          provider.Provider<ControllerRegistry> eventProvider) {
    return new BgChangeEntranceMembersInjector(entranceProvider, galteDexHelperProvider, roomConfigProvider, pageProvider, eventProvider);
  }

  @Override
  public void injectMembers(BgChangeEntranceController instance) {
    // Pairings go by type, not by field name. The GalteDexController2 provider feeds
    // injectEntranceListener, and the GamePlayRedPointControl provider feeds injectTracker. The
    // MoreEntranceController provider feeds injectRoomAppRepository, and the ControllerRegistry
    // provider feeds injectEventTracker.
    BaseEntranceController_MembersInjector.injectEntranceRepository(
        instance, entranceProvider.get());
    BaseEntranceController_MembersInjector.injectEntranceListener(
        instance, galteDexHelperProvider.get());
    BaseEntranceController_MembersInjector.injectTracker(instance, roomConfigProvider.get());
    BaseEntranceController_MembersInjector.injectRoomAppRepository(
        instance, pageProvider.get());
    BaseEntranceController_MembersInjector.injectEventTracker(instance, eventProvider.get());
  }
}
