/*
 * Supplies CCLordaNorController objects for injection, built around a CCLordaNorFragment taken
 * from the provider. Each get() call creates a new controller and stores nothing. The static
 * newCCLordaNorController builds one from a fragment the caller passes in.
 */
package messagecenter.factory;

import com.netease.cc.message.enter.addressbook.CCLordaNorFragment;
import com.netease.cc.message.enter.controller.CCLordaNorController;

import factory.Factory;

/**
 * Builds CCLordaNorController instances from fragmentProvider.
 */
public final class CCLordaNorControllerFactory implements Factory<CCLordaNorController> {
  private final provider.Provider<CCLordaNorFragment> fragmentProvider;

  public CCLordaNorControllerFactory(provider.Provider<CCLordaNorFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static CCLordaNorControllerFactory create(
      provider.Provider<CCLordaNorFragment> fragmentProvider) {
    return new CCLordaNorControllerFactory(fragmentProvider);
  }

  /**
   * Proxies {@link CCLordaNorController#CCLordaNorController(CCLordaNorFragment)}.
   */
  public static CCLordaNorController newCCLordaNorController(CCLordaNorFragment fragment) {
    return new CCLordaNorController(fragment);
  }

  @Override
  public CCLordaNorController get() {
    // A new controller is made on every call.
    return new CCLordaNorController(fragmentProvider.get());
  }
}
