/*
 * Produces injected instances of the imported GiftShelfController from three providers: the
 * registry feeds the constructor, the AnchorGiftListController becomes anchorGiftManager and the
 * GiftExpireController becomes giftExpireController.
 */
package app.gift2;

import app.roomcontroller.ControllerRegistry;
import anchor.gift.AnchorGiftListController;

import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.controller.GiftExpireController;

import factory.Factory;

/**
 * Builds GiftShelfController and then fills its helper and controller fields. The constructor runs
 * before injection, so it cannot see those fields. Each provider is queried once per built
 * instance.
 */
public final class InjectedGiftControllerFactory implements Factory<GiftShelfController> {
  private final provider.Provider<ControllerRegistry> contextProvider;

  private final provider.Provider<AnchorGiftListController> helperProvider;

  private final provider.Provider<GiftExpireController> controllerProvider;

  public InjectedGiftControllerFactory(provider.Provider<ControllerRegistry> contextProvider,
      provider.Provider<AnchorGiftListController> helperProvider,
      provider.Provider<GiftExpireController> controllerProvider) {
    this.contextProvider = contextProvider;
    this.helperProvider = helperProvider;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public GiftShelfController get() {
    // Order matters: the instance must exist before the setters can write into it, and the helper
    // is assigned before the controller, as in GiftControllerMembersInjector.injectMembers.
    GiftShelfController instance = newInstance(contextProvider.get());
    GiftControllerMembersInjector.injectHelper(instance, helperProvider.get());
    GiftControllerMembersInjector.injectController(instance, controllerProvider.get());
    return instance;
  }

  public static InjectedGiftControllerFactory create(provider.Provider<ControllerRegistry> contextProvider,
      provider.Provider<AnchorGiftListController> helperProvider,
      provider.Provider<GiftExpireController> controllerProvider) {
    return new InjectedGiftControllerFactory(contextProvider, helperProvider, controllerProvider);
  }

  /**
   * Returns an instance whose anchorGiftManager and giftExpireController are still unassigned;
   * only get, or a separate injectMembers call on the instance, fills them.
   */
  public static GiftShelfController newInstance(ControllerRegistry context) {
    return new GiftShelfController(context);
  }
}
