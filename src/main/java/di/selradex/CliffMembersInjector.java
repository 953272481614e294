/*
 * Sets the members of a CliffDrawEntrancePresenter that the caller has already constructed and
 * then passes to injectMembers. It keeps the same five providers and runs the same sequence of
 * inject calls as CliffFactory.get: five base-entrance members first, then two web-entrance
 * members. Providers are called only inside injectMembers, so each injection asks them again, and
 * roomProvider and dataProvider are each read twice per call.
 */
package di.selradex;

import app.roomcontroller.ControllerRegistry;

import app.selradex.entrance3.BaseEntranceController_MembersInjector;

import com.netease.cc.selradex.cliff.CliffDrawEntrancePresenter;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import dagger.MembersInjector;

import provider.Provider;

import selradex.dynamicplay.WebEntranceMembersInjector;

import selradex.moreentrance.MoreEntranceController;

import selradex.redpoint.GamePlayRedPointControl;

public final class CliffMembersInjector implements MembersInjector<CliffDrawEntrancePresenter> {
  private final Provider<GalteDexController> galteDexController;

  private final Provider<GalteDexController2> galteDexManager;

  private final Provider<GamePlayRedPointControl> roomProvider;

  private final Provider<MoreEntranceController> dataProvider;

  private final Provider<ControllerRegistry> liveProvider;

  public CliffMembersInjector(Provider<GalteDexController> galteDexController,
      Provider<GalteDexController2> galteDexManager,
      Provider<GamePlayRedPointControl> roomProvider, Provider<MoreEntranceController> dataProvider,
      Provider<ControllerRegistry> liveProvider) {
    this.galteDexController = galteDexController;
    this.galteDexManager = galteDexManager;
    this.roomProvider = roomProvider;
    this.dataProvider = dataProvider;
    this.liveProvider = liveProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface rather than the concrete class;
   * arguments keep the constructor's order.
   */
  public static MembersInjector<CliffDrawEntrancePresenter> create(
      Provider<GalteDexController> galteDexControllerProvider,
      Provider<GalteDexController2> galteDexManagerProvider,
      Provider<GamePlayRedPointControl> roomProviderProvider,
      Provider<MoreEntranceController> dataProviderProvider,
      Provider<ControllerRegistry> liveProviderProvider) {
    return new CliffMembersInjector(galteDexControllerProvider, galteDexManagerProvider, roomProviderProvider, dataProviderProvider, liveProviderProvider);
  }

  @Override
  public void injectMembers(CliffDrawEntrancePresenter instance) {
    // The instance is not null-checked; it goes straight to each static inject call.
    BaseEntranceController_MembersInjector.injectEntranceRepository(instance, galteDexController.get());
    BaseEntranceController_MembersInjector.injectEntranceListener(instance, galteDexManager.get());
    BaseEntranceController_MembersInjector.injectTracker(instance, roomProvider.get());
    BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, dataProvider.get());
    BaseEntranceController_MembersInjector.injectEventTracker(instance, liveProvider.get());
    // Web-entrance members come after the base ones and reuse roomProvider and dataProvider
    // through separate get calls.
    WebEntranceMembersInjector.injectLogHelper(instance, roomProvider.get());
    WebEntranceMembersInjector.injectRoomEntranceManager(instance, dataProvider.get());
  }
}
