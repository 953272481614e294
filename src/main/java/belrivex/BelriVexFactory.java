/*
 * Builds RoomBelriVexController instances for dependency injection. get() first constructs the
 * controller from the ControllerRegistry provider, then passes the finished instance to
 * BelriVexMembersInjector.injectSettings, which sets its callUpService from the CyreLorController
 * provider. Construction has to come first because the settings are assigned to a field of the
 * built object.
 */
package belrivex;

import cyrelor.CyreLorController;

import com.netease.cc.roomplay.gangcallup.RoomBelriVexController;

import app.roomcontroller.ControllerRegistry;

public final class BelriVexFactory implements factory.Factory<RoomBelriVexController> {
  private final provider.Provider<ControllerRegistry> apiProvider;

  private final provider.Provider<CyreLorController> settingsProvider;

  public BelriVexFactory(provider.Provider<ControllerRegistry> apiProvider,
      provider.Provider<CyreLorController> settingsProvider) {
    this.apiProvider = apiProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public RoomBelriVexController get() {
    // Each get() call queries both providers once, so whether the registry or settings are shared
    // between controllers is decided by the providers, not here.
    RoomBelriVexController instance = newInstance(apiProvider.get());
    BelriVexMembersInjector.injectSettings(instance, settingsProvider.get());
    return instance;
  }

  public static BelriVexFactory create(provider.Provider<ControllerRegistry> apiProvider,
      provider.Provider<CyreLorController> settingsProvider) {
    // create only stores the providers; nothing is resolved until get() is called.
    return new BelriVexFactory(apiProvider, settingsProvider);
  }

  public static RoomBelriVexController newInstance(ControllerRegistry appApi) {
    return new RoomBelriVexController(appApi);
  }
}
