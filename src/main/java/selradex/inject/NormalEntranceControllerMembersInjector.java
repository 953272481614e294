/*
 * Injects an existing GalteDexController: the GalteDexItemController goes into entranceCreator and
 * a Lazy over the red-point provider into dataProvider. injectMembers does this in that order, and
 * NormalEntranceControllerFactory.get calls the same static setters.
 */
package selradex.inject;

import com.netease.cc.selradex.galtedex.GalteDexController;
import dagger.Lazy;
import selradex.redpoint.GamePlayRedPointControl;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import provider.Provider;

public final class NormalEntranceControllerMembersInjector implements
    MembersInjector<GalteDexController> {
  private final Provider<GalteDexItemController> playerProvider;

  private final Provider<GamePlayRedPointControl> entranceProvider;

  public NormalEntranceControllerMembersInjector(
      Provider<GalteDexItemController> playerProvider,
      Provider<GamePlayRedPointControl> entranceProvider) {
    this.playerProvider = playerProvider;
    this.entranceProvider = entranceProvider;
  }

  public static MembersInjector<GalteDexController> create(
      Provider<GalteDexItemController> playerProvider,
      Provider<GamePlayRedPointControl> entranceProvider) {
    return new NormalEntranceControllerMembersInjector(playerProvider, entranceProvider);
  }

  public static void injectEntrance(GalteDexController instance,
      Lazy<GamePlayRedPointControl> entrance) {
    // Stores the Lazy itself, so GamePlayRedPointControl is not created until the controller calls
    // get() on it.
    instance.dataProvider = entrance;
  }

  public static void injectPlayer(GalteDexController instance,
      GalteDexItemController player) {
    instance.entranceCreator = player;
  }

  @Override
  public void injectMembers(GalteDexController instance) {
    injectPlayer(instance, playerProvider.get());
    // A fresh Lazy per call, so re-injection drops any red-point instance cached by the earlier
    // one.
    injectEntrance(instance, DoubleCheck.lazy(entranceProvider));
  }
}
