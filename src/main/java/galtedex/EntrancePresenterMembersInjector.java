/*
 * Fills the five base-class members of an existing EntrancePresenter, using the same
 * provider-to-member pairing as EntrancePresenterFactory.get(). GalteDexController becomes the
 * entrance repository, GalteDexController2 the entrance listener, GamePlayRedPointControl the
 * tracker, MoreEntranceController the room app repository and ControllerRegistry the event
 * tracker. This suits a presenter built with newInstance, which leaves these members unset.
 */
package galtedex;

import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import dagger.MembersInjector;

import app.selradex.entrance3.BaseEntranceController_MembersInjector;

import selradex.moreentrance.MoreEntranceController;

import selradex.redpoint.GamePlayRedPointControl;

import app.roomcontroller.ControllerRegistry;

public final class EntrancePresenterMembersInjector implements MembersInjector<EntrancePresenter> {
  private final provider.Provider<GalteDexController> entranceProvider;

  private final provider.Provider<GalteDexController2> entranceHelperProvider;

  private final provider.Provider<GamePlayRedPointControl> configProvider;

  private final provider.Provider<MoreEntranceController> roomProvider;

  private final provider.Provider<ControllerRegistry> appProvider;

  public EntrancePresenterMembersInjector(provider.Provider<GalteDexController> entranceProvider,
      provider.Provider<GalteDexController2> entranceHelperProvider,
      provider.Provider<GamePlayRedPointControl> configProvider,
      provider.Provider<MoreEntranceController> roomProvider,
      provider.Provider<ControllerRegistry> appProvider) {
    this.entranceProvider = entranceProvider;
    this.entranceHelperProvider = entranceHelperProvider;
    this.configProvider = configProvider;
    this.roomProvider = roomProvider;
    this.appProvider = appProvider;
  }

  @Override
  public void injectMembers(EntrancePresenter instance) {
    // Every call queries each provider again, in the same order as the factory's get().
    BaseEntranceController_MembersInjector.injectEntranceRepository(instance, entranceProvider.get());
    BaseEntranceController_MembersInjector.injectEntranceListener(instance, entranceHelperProvider.get());
    BaseEntranceController_MembersInjector.injectTracker(instance, configProvider.get());
    BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, roomProvider.get());
    BaseEntranceController_MembersInjector.injectEventTracker(instance, appProvider.get());
  }

  public static MembersInjector<EntrancePresenter> create(
      provider.Provider<GalteDexController> entranceProvider,
      provider.Provider<GalteDexController2> entranceHelperProvider,
      provider.Provider<GamePlayRedPointControl> configProvider,
      provider.Provider<MoreEntranceController> roomProvider,
      provider.Provider<ControllerRegistry> appProvider) {
    // Only stores the providers; none is called until injectMembers.
    return new EntrancePresenterMembersInjector(entranceProvider, entranceHelperProvider, configProvider, roomProvider, appProvider);
  }
}
