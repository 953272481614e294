/*
 * Builds CliffDrawEntrancePresenter objects as a Factory. It keeps five providers, and each get
 * call constructs a new presenter with newInstance, then sets its members through the
 * base-entrance injector first and the web-entrance injector second. The roomProvider and
 * dataProvider values are each fetched twice, once for each injector, so whether those members
 * share one object depends on what those providers return. newInstance on its own skips every
 * injection.
 */
package di.selradex;

import app.roomcontroller.ControllerRegistry;

import app.selradex.entrance3.BaseEntranceController_MembersInjector;

import com.netease.cc.selradex.cliff.CliffDrawEntrancePresenter;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import factory.Factory;

import provider.Provider;

import selradex.dynamicplay.WebEntranceMembersInjector;

import selradex.moreentrance.MoreEntranceController;

import selradex.redpoint.GamePlayRedPointControl;

public final class CliffFactory implements Factory<CliffDrawEntrancePresenter> {
  private final Provider<GalteDexController> galteDexController;

  private final Provider<GalteDexController2> galteDexManager;

  private final Provider<GamePlayRedPointControl> roomProvider;

  private final Provider<MoreEntranceController> dataProvider;

  private final Provider<ControllerRegistry> liveProvider;

  /**
   * Stores the providers without calling them; nothing is resolved until get runs.
   */
  public CliffFactory(Provider<GalteDexController> galteDexController,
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
   * Static entry point equivalent to the constructor, taking the providers in the same order.
   */
  public static CliffFactory create(
      Provider<GalteDexController> galteDexControllerProvider,
      Provider<GalteDexController2> galteDexManagerProvider,
      Provider<GamePlayRedPointControl> roomProviderProvider,
      Provider<MoreEntranceController> dataProviderProvider,
      Provider<ControllerRegistry> liveProviderProvider) {
    return new CliffFactory(galteDexControllerProvider, galteDexManagerProvider, roomProviderProvider, dataProviderProvider, liveProviderProvider);
  }

  public static CliffDrawEntrancePresenter newInstance() {
    return new CliffDrawEntrancePresenter();
  }

  @Override
  public CliffDrawEntrancePresenter get() {
    CliffDrawEntrancePresenter instance = newInstance();
    // Each provider's get runs here, at build time, so a provider that throws makes get fail
    // before any presenter is returned.
    BaseEntranceController_MembersInjector.injectEntranceRepository(instance, galteDexController.get());
    BaseEntranceController_MembersInjector.injectEntranceListener(instance, galteDexManager.get());
    BaseEntranceController_MembersInjector.injectTracker(instance, roomProvider.get());
    BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, dataProvider.get());
    BaseEntranceController_MembersInjector.injectEventTracker(instance, liveProvider.get());
    // Second fetch from roomProvider and dataProvider, this time feeding the web-entrance members
    // of the same presenter.
    WebEntranceMembersInjector.injectLogHelper(instance, roomProvider.get());
    WebEntranceMembersInjector.injectRoomEntranceManager(instance, dataProvider.get());
    return instance;
  }
}
