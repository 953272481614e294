/*
 * Writes two dependencies into a GiftShelfController that already exists: injectMembers takes one
 * AnchorGiftListController and one GiftExpireController from its providers and stores them through
 * the static setters.
 */
package app.gift2;

import anchor.gift.AnchorGiftListController;

import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.controller.GiftExpireController;

import dagger.MembersInjector;

/**
 * Sets GiftShelfController's anchorGiftManager and giftExpireController on an existing instance. The
 * static setters are shared with InjectedGiftControllerFactory, so both paths assign the same
 * fields.
 */
public final class GiftControllerMembersInjector implements MembersInjector<GiftShelfController> {
  private final provider.Provider<AnchorGiftListController> helperProvider;

  private final provider.Provider<GiftExpireController> controllerProvider;

  public GiftControllerMembersInjector(provider.Provider<AnchorGiftListController> helperProvider,
      provider.Provider<GiftExpireController> controllerProvider) {
    this.helperProvider = helperProvider;
    this.controllerProvider = controllerProvider;
  }

  public static MembersInjector<GiftShelfController> create(
      provider.Provider<AnchorGiftListController> helperProvider,
      provider.Provider<GiftExpireController> controllerProvider) {
    return new GiftControllerMembersInjector(helperProvider, controllerProvider);
  }

  /**
   * Each call queries both providers again, so injecting the same instance twice replaces both
   * fields with whatever the providers return the second time; the helper is set before the
   * controller.
   */
  @Override
  public void injectMembers(GiftShelfController instance) {
    injectHelper(instance, helperProvider.get());
    injectController(instance, controllerProvider.get());
  }

  public static void injectHelper(GiftShelfController instance,
      AnchorGiftListController helper) {
    // A plain field assignment with no null check, so a null from the provider is stored as null.
    instance.anchorGiftManager = helper;
  }

  public static void injectController(GiftShelfController instance,
      GiftExpireController controller) {
    instance.giftExpireController = controller;
  }
}
