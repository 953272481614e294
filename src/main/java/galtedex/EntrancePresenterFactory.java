/*
 * Creates EntrancePresenter instances. get() builds one with the no-argument constructor, then
 * fills five base-class members through BaseEntranceController_MembersInjector, each from its own
 * provider. The pairs are: entranceProvider as entrance repository, entranceHelperProvider as
 * entrance listener, configProvider as tracker, roomProvider as room app repository, and
 * appProvider as event tracker. The presenter is returned only after all five injections have run.
 */
package galtedex;

import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import app.selradex.entrance3.BaseEntranceController_MembersInjector;

import selradex.moreentrance.MoreEntranceController;

import selradex.redpoint.GamePlayRedPointControl;

import app.roomcontroller.ControllerRegistry;

public final class EntrancePresenterFactory implements factory.Factory<EntrancePresenter> {
  private final provider.Provider<GalteDexController> entranceProvider;

  private final provider.Provider<GalteDexController2> entranceHelperProvider;

  private final provider.Provider<GamePlayRedPointControl> configProvider;

  private final provider.Provider<MoreEntranceController> roomProvider;

  private final provider.Provider<ControllerRegistry> appProvider;

  public EntrancePresenterFactory(provider.Provider<GalteDexController> entranceProvider,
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
  public EntrancePresenter get() {
    // newInstance alone leaves the base-class members unset; a presenter built that way still
    // needs them injected, for example through EntrancePresenterMembersInjector.
    EntrancePresenter instance = newInstance();
    BaseEntranceController_MembersInjector.injectEntranceRepository(instance, entranceProvider.get());
    BaseEntranceController_MembersInjector.injectEntranceListener(instance, entranceHelperProvider.get());
    BaseEntranceController_MembersInjector.injectTracker(instance, configProvider.get());
    BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, roomProvider.get());
    BaseEntranceController_MembersInjector.injectEventTracker(instance, appProvider.get());
    return instance;
  }

  public static EntrancePresenterFactory create(provider.Provider<GalteDexController> entranceProvider,
      provider.Provider<GalteDexController2> entranceHelperProvider,
      provider.Provider<GamePlayRedPointControl> configProvider,
      provider.Provider<MoreEntranceController> roomProvider,
      provider.Provider<ControllerRegistry> appProvider) {
    // create only wraps the providers; none of them is queried until get().
    return new EntrancePresenterFactory(entranceProvider, entranceHelperProvider, configProvider, roomProvider, appProvider);
  }

  public static EntrancePresenter newInstance() {
    return new EntrancePresenter();
  }
}
