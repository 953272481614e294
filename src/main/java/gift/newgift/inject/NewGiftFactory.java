/*
 * Creates NewGiftController instances for injection. get constructs the controller from the
 * registry provider, then sets its fields through NewGiftMembersInjector's static helpers, using
 * values from the other two providers. Each call therefore returns a new controller with both
 * fields set. newInstance only constructs the controller.
 */
package gift.newgift.inject;

import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.newgift.NewGiftController;

import anchor.gift.AnchorGiftListController;

import app.roomcontroller.ControllerRegistry;

import provider.Provider;

import factory.Factory;

public final class NewGiftFactory implements Factory<NewGiftController> {
  private final Provider<ControllerRegistry> contextProvider;

  private final Provider<AnchorGiftListController> dmProvider;

  private final Provider<GiftShelfController> controllerProvider;

  public NewGiftFactory(Provider<ControllerRegistry> contextProvider,
      Provider<AnchorGiftListController> dmProvider,
      Provider<GiftShelfController> controllerProvider) {
    this.contextProvider = contextProvider;
    this.dmProvider = dmProvider;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public NewGiftController get() {
    NewGiftController instance = new NewGiftController(contextProvider.get());
    // Fields are set after construction, so the provided values are not yet in place while the
    // constructor runs.
    NewGiftMembersInjector.injectDm(instance, dmProvider.get());
    NewGiftMembersInjector.injectController(instance, controllerProvider.get());
    return instance;
  }

  public static NewGiftFactory create(Provider<ControllerRegistry> contextProvider,
      Provider<AnchorGiftListController> dmProvider,
      Provider<GiftShelfController> controllerProvider) {
    return new NewGiftFactory(contextProvider, dmProvider, controllerProvider);
  }

  /**
   * Unlike get, this returns a controller with giftHelper and giftController not set;
   * NewGiftMembersInjector can fill them in afterwards.
   */
  public static NewGiftController newInstance(ControllerRegistry controllerRegistry) {
    return new NewGiftController(controllerRegistry);
  }
}
