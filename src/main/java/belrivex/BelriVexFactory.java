package belrivex;

import cyrelor.CyreLorController;

import com.netease.cc.roomplay.gangcallup.RoomBelriVexController;

import app.roomcontroller.ControllerRegistry;

public final class BelriVexFactory implements wa0.a_2<RoomBelriVexController> {
  private final ic0.a_2<ControllerRegistry> apiProvider;

  private final ic0.a_2<CyreLorController> settingsProvider;

  public BelriVexFactory(ic0.a_2<ControllerRegistry> apiProvider,
      ic0.a_2<CyreLorController> settingsProvider) {
    this.apiProvider = apiProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Each call builds a new controller. Settings are assigned after the constructor runs, so the
   * constructor cannot see them.
   */
  @Override
  public RoomBelriVexController get() {
    RoomBelriVexController instance = newInstance(apiProvider.get());
    BelriVexMembersInjector.injectSettings(instance, settingsProvider.get());
    return instance;
  }

  public static BelriVexFactory create(ic0.a_2<ControllerRegistry> apiProvider,
      ic0.a_2<CyreLorController> settingsProvider) {
    return new BelriVexFactory(apiProvider, settingsProvider);
  }

  /**
   * Only the ControllerRegistry goes through the constructor. Settings are field-injected.
   */
  public static RoomBelriVexController newInstance(ControllerRegistry appApi) {
    return new RoomBelriVexController(appApi);
  }
}
