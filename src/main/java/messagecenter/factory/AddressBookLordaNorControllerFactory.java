/*
 * Supplies AddressBookLordaNorController objects for injection. get() asks the provider for an
 * AddressBookLordanorFragment on each call and returns a new controller built on it, keeping no
 * instance. The static newAddressBookLordaNorController builds one directly from a given fragment.
 */
package messagecenter.factory;

import com.netease.cc.message.enter.addressbook.AddressBookLordanorFragment;
import com.netease.cc.message.enter.controller.AddressBookLordaNorController;

import factory.Factory;

/**
 * Builds AddressBookLordaNorController instances from fragmentProvider.
 */
public final class AddressBookLordaNorControllerFactory implements Factory<AddressBookLordaNorController> {
  private final provider.Provider<AddressBookLordanorFragment> fragmentProvider;

  public AddressBookLordaNorControllerFactory(
      provider.Provider<AddressBookLordanorFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static AddressBookLordaNorControllerFactory create(
      provider.Provider<AddressBookLordanorFragment> fragmentProvider) {
    return new AddressBookLordaNorControllerFactory(fragmentProvider);
  }

  /**
   * Proxies {@link AddressBookLordaNorController#AddressBookLordaNorController(AddressBookLordanorFragment)}.
   */
  public static AddressBookLordaNorController newAddressBookLordaNorController(
      AddressBookLordanorFragment fragment) {
    return new AddressBookLordaNorController(fragment);
  }

  @Override
  public AddressBookLordaNorController get() {
    // The factory does no caching, so each call yields a distinct controller.
    return new AddressBookLordaNorController(fragmentProvider.get());
  }
}
