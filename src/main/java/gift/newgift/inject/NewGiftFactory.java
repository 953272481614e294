package gift.newgift.inject;

import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.newgift.NewGiftController;

import anchor.gift.AnchorGiftListController;

import app.roomcontroller.ControllerRegistry;

import provider.InstanceProvider;

import factory.ObjectFactory;

/**
 * Each get() builds a new NewGiftController, then sets its members through NewGiftMembersInjector.
 */
public final class NewGiftFactory implements ObjectFactory<NewGiftController> {
  private final InstanceProvider<ControllerRegistry> contextProvider;

  private final InstanceProvider<AnchorGiftListController> dmProvider;

  private final InstanceProvider<GiftShelfController> controllerProvider;

  public NewGiftFactory(InstanceProvider<ControllerRegistry> contextProvider,
      InstanceProvider<AnchorGiftListController> dmProvider,
      InstanceProvider<GiftShelfController> controllerProvider) {
    this.contextProvider = contextProvider;
    this.dmProvider = dmProvider;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public NewGiftController get() {
    NewGiftController instance = new NewGiftController(contextProvider.get());
    // giftHelper and giftController are assigned only after the constructor returns, so the
    // constructor sees them unset.
    NewGiftMembersInjector.injectDm(instance, dmProvider.get());
    NewGiftMembersInjector.injectController(instance, controllerProvider.get());
    return instance;
  }

  public static NewGiftFactory create(InstanceProvider<ControllerRegistry> contextProvider,
      InstanceProvider<AnchorGiftListController> dmProvider,
      InstanceProvider<GiftShelfController> controllerProvider) {
    return new NewGiftFactory(contextProvider, dmProvider, controllerProvider);
  }

  /**
   * Unlike get(), this returns the controller with giftHelper and giftController not assigned by
   * this method.
   */
  public static NewGiftController newInstance(ControllerRegistry controllerRegistry) {
    return new NewGiftController(controllerRegistry);
  }
}
