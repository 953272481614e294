/*
 * Supplies a new GalteDexController per get(), constructing it with the host and then handing
 * field assignment to NormalEntranceControllerMembersInjector's static setters.
 */
package selradex.inject;

import com.netease.cc.selradex.galtedex.GalteDexController;
import selradex.redpoint.GamePlayRedPointControl;

import app.roomcontroller.ControllerRegistry;
import dagger.internal.DoubleCheck;
import factory.Factory;
import provider.Provider;

/**
 * Builds a GalteDexController from the host, then fills entranceCreator eagerly and
 * dataProvider lazily.
 */
public final class NormalEntranceControllerFactory implements Factory<GalteDexController> {
  private final Provider<ControllerRegistry> hostProvider;

  private final Provider<GalteDexItemController> playerProvider;

  private final Provider<GamePlayRedPointControl> entranceProvider;

  public NormalEntranceControllerFactory(Provider<ControllerRegistry> hostProvider,
      Provider<GalteDexItemController> playerProvider,
      Provider<GamePlayRedPointControl> entranceProvider) {
    this.hostProvider = hostProvider;
    this.playerProvider = playerProvider;
    this.entranceProvider = entranceProvider;
  }

  public static NormalEntranceControllerFactory create(Provider<ControllerRegistry> hostProvider,
      Provider<GalteDexItemController> playerProvider,
      Provider<GamePlayRedPointControl> entranceProvider) {
    return new NormalEntranceControllerFactory(hostProvider, playerProvider, entranceProvider);
  }

  public static GalteDexController newInstance(ControllerRegistry host) {
    return new GalteDexController(host);
  }

  @Override
  public GalteDexController get() {
    GalteDexController instance = newInstance(hostProvider.get());
    // The GalteDexItemController provider is called now, during get(), so the item controller is
    // obtained before this one is returned.
    NormalEntranceControllerMembersInjector.injectPlayer(instance, playerProvider.get());
    // DoubleCheck.lazy wraps the red-point provider so it is first called on dataProvider.get()
    // and its result cached in that Lazy; each get() makes a new Lazy, so every GalteDexController
    // keeps its own cache.
    NormalEntranceControllerMembersInjector.injectEntrance(instance, DoubleCheck.lazy(entranceProvider));
    return instance;
  }
}
