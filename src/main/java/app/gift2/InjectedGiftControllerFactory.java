package app.gift2;

import app.roomcontroller.ControllerRegistry;
import anchor.gift.AnchorGiftListController;

import com.netease.cc.gift.controller.GiftController;
import com.netease.cc.gift.controller.GiftExpireController;

import wa0.a_2;

/**
 * Builds GiftController and then fills its helper and controller fields. The constructor runs
 * before injection, so it cannot see those fields. Each provider is queried once per built
 * instance.
 */
public final class InjectedGiftControllerFactory implements a_2<GiftController> {
  private final ic0.a_2<ControllerRegistry> contextProvider;

  private final ic0.a_2<AnchorGiftListController> helperProvider;

  private final ic0.a_2<GiftExpireController> controllerProvider;

  public InjectedGiftControllerFactory(ic0.a_2<ControllerRegistry> contextProvider,
      ic0.a_2<AnchorGiftListController> helperProvider,
      ic0.a_2<GiftExpireController> controllerProvider) {
    this.contextProvider = contextProvider;
    this.helperProvider = helperProvider;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public GiftController get() {
    GiftController instance = newInstance(contextProvider.get());
    GiftControllerMembersInjector.injectHelper(instance, helperProvider.get());
    GiftControllerMembersInjector.injectController(instance, controllerProvider.get());
    return instance;
  }

  public static InjectedGiftControllerFactory create(ic0.a_2<ControllerRegistry> contextProvider,
      ic0.a_2<AnchorGiftListController> helperProvider,
      ic0.a_2<GiftExpireController> controllerProvider) {
    return new InjectedGiftControllerFactory(contextProvider, helperProvider, controllerProvider);
  }

  public static GiftController newInstance(ControllerRegistry context) {
    return new GiftController(context);
  }
}
