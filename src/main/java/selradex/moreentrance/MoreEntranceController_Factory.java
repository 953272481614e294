/*
 * Builds MoreEntranceController in Dagger's factory shape. get constructs the controller with its
 * ControllerRegistry and then sets the two injected fields through the members injector's static
 * helpers. Each get call asks every provider again, so whether instances are shared depends on
 * those providers.
 */
package selradex.moreentrance;

import app.roomcontroller.ControllerRegistry;

import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import factory.Factory;

public final class MoreEntranceController_Factory implements Factory<MoreEntranceController> {
  private final provider.Provider<ControllerRegistry> depsProvider;

  private final provider.Provider<GalteDexController> entranceDataProvider;

  private final provider.Provider<GalteDexController2> redPointManagerProvider;

  public MoreEntranceController_Factory(provider.Provider<ControllerRegistry> depsProvider,
      provider.Provider<GalteDexController> entranceDataProvider,
      provider.Provider<GalteDexController2> redPointManagerProvider) {
    this.depsProvider = depsProvider;
    this.entranceDataProvider = entranceDataProvider;
    this.redPointManagerProvider = redPointManagerProvider;
  }

  @Override
  public MoreEntranceController get() {
    // Field injection can only follow construction, so entranceData and redPointManager stay null
    // until these two calls.
    MoreEntranceController instance = newInstance(depsProvider.get());
    MoreEntranceController_MembersInjector.injectEntranceData(instance, entranceDataProvider.get());
    MoreEntranceController_MembersInjector.injectRedPointManager(instance, redPointManagerProvider.get());
    return instance;
  }

  public static MoreEntranceController_Factory create(provider.Provider<ControllerRegistry> depsProvider,
      provider.Provider<GalteDexController> entranceDataProvider,
      provider.Provider<GalteDexController2> redPointManagerProvider) {
    return new MoreEntranceController_Factory(depsProvider, entranceDataProvider, redPointManagerProvider);
  }

  /**
   * Builds without field injection; unless the fields are set afterwards, refreshRedPoint sees
   * null controllers and never shows the red point.
   */
  public static MoreEntranceController newInstance(ControllerRegistry deps) {
    return new MoreEntranceController(deps);
  }
}
