/*
 * Fills the injected treasureShopManager field of an existing TreasureShopController.
 * injectMembers takes a value from the provider on each call and passes it to the static setter,
 * which the factory also calls directly.
 */
package ent.treasureshop;

import cyrelor.CyreLorController;
import dagger.MembersInjector;
import provider.Provider;

public final class TreasureShopControllerMembersInjector implements MembersInjector<TreasureShopController> {
  private final Provider<cyrelor.CyreLorController> treasureShopProvider;

  public TreasureShopControllerMembersInjector(Provider<CyreLorController> treasureShopProvider) {
    this.treasureShopProvider = treasureShopProvider;
  }

  public static MembersInjector<TreasureShopController> create(
      Provider<CyreLorController> treasureShopProvider) {
    return new TreasureShopControllerMembersInjector(treasureShopProvider);
  }

  @Override
  public void injectMembers(TreasureShopController instance) {
    injectTreasureShopManager(instance, treasureShopProvider.get());
  }

  public static void injectTreasureShopManager(TreasureShopController instance,
      CyreLorController treasureShopManager) {
    // Plain field write, which works only while the field stays accessible from this package.
    instance.treasureShopManager = treasureShopManager;
  }
}
