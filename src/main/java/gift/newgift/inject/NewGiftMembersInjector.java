/*
 * Sets the two injected fields of an existing NewGiftController: the AnchorGiftListController goes
 * into giftHelper and the GiftShelfController into giftController. injectMembers takes both values
 * from its providers at call time. The static injectDm and injectController each set one field
 * from a value they are given, and NewGiftFactory also calls them after construction.
 */
package gift.newgift.inject;

import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.newgift.NewGiftController;

import anchor.gift.AnchorGiftListController;

import provider.Provider;

import dagger.MembersInjector;

public final class NewGiftMembersInjector implements MembersInjector<NewGiftController> {
  private final Provider<AnchorGiftListController> dmProvider;

  private final Provider<GiftShelfController> controllerProvider;

  public NewGiftMembersInjector(Provider<AnchorGiftListController> dmProvider,
      Provider<GiftShelfController> controllerProvider) {
    this.dmProvider = dmProvider;
    this.controllerProvider = controllerProvider;
  }

  public static MembersInjector<NewGiftController> create(
      Provider<AnchorGiftListController> dmProvider,
      Provider<GiftShelfController> controllerProvider) {
    return new NewGiftMembersInjector(dmProvider, controllerProvider);
  }

  @Override
  public void injectMembers(NewGiftController instance) {
    // The providers are asked again on every call, so whether repeated injections share instances
    // is up to the providers.
    injectDm(instance, dmProvider.get());
    injectController(instance, controllerProvider.get());
  }

  public static void injectDm(NewGiftController instance, AnchorGiftListController dm) {
    instance.giftHelper = dm;
  }

  public static void injectController(NewGiftController instance, GiftShelfController controller) {
    instance.giftController = controller;
  }
}
