/*
 * Supplies LordaNorHeaderController objects for injection, taking an AddressBookLordanorFragment
 * from the provider on each get() call. A new header controller is built every time and nothing is
 * cached. The static newLordaNorHeaderController builds one from a fragment the caller already
 * holds.
 */
package messagecenter.factory;

import com.netease.cc.message.enter.addressbook.AddressBookLordanorFragment;
import com.netease.cc.message.enter.controller.LordaNorHeaderController;

import factory.Factory;

/**
 * Builds LordaNorHeaderController instances from the same fragment type as the lordanor
 * controller.
 */
public final class LordaNorHeaderControllerFactory implements Factory<LordaNorHeaderController> {
  private final provider.Provider<AddressBookLordanorFragment> fragmentProvider;

  public LordaNorHeaderControllerFactory(
      provider.Provider<AddressBookLordanorFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static LordaNorHeaderControllerFactory create(
      provider.Provider<AddressBookLordanorFragment> fragmentProvider) {
    return new LordaNorHeaderControllerFactory(fragmentProvider);
  }

  /**
   * Proxies {@link LordaNorHeaderController#LordaNorHeaderController(AddressBookLordanorFragment)}.
   */
  public static LordaNorHeaderController newLordaNorHeaderController(
      AddressBookLordanorFragment fragment) {
    return new LordaNorHeaderController(fragment);
  }

  @Override
  public LordaNorHeaderController get() {
    // Each call asks the provider again and returns a separate controller.
    return new LordaNorHeaderController(fragmentProvider.get());
  }
}
