/*
 * Builds TreasureShopController instances for dependency injection. get creates a controller from
 * the registry provider and then sets treasureShopManager through the members injector, so the
 * field is filled only after the constructor returns. create wraps two providers in a factory.
 * newInstance builds a controller without setting the field.
 */
package ent.treasureshop;

import app.roomcontroller.ControllerRegistry;
import cyrelor.CyreLorController;
import provider.Provider;
import factory.Factory;

public final class TreasureShopControllerFactory implements Factory<TreasureShopController> {
  private final Provider<ControllerRegistry> contextProvider;

  private final Provider<cyrelor.CyreLorController> treasureShopProvider;

  public TreasureShopControllerFactory(Provider<ControllerRegistry> contextProvider,
      Provider<CyreLorController> treasureShopProvider) {
    this.contextProvider = contextProvider;
    this.treasureShopProvider = treasureShopProvider;
  }

  @Override
  public TreasureShopController get() {
    // Each get call builds a new controller and asks both providers for values again.
    TreasureShopController instance = newInstance(contextProvider.get());
    TreasureShopControllerMembersInjector.injectTreasureShopManager(instance, treasureShopProvider.get());
    return instance;
  }

  public static TreasureShopControllerFactory create(
      Provider<ControllerRegistry> contextProvider,
      Provider<CyreLorController> treasureShopProvider) {
    return new TreasureShopControllerFactory(contextProvider, treasureShopProvider);
  }

  public static TreasureShopController newInstance(ControllerRegistry context) {
    return new TreasureShopController(context);
  }
}
