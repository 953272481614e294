/*
 * Builds AddressBookFansController instances for injection. get() asks the fragment provider for a
 * fragment and wraps it in a new controller on every call, and keeps no cached controller. The
 * static newAddressBookFansController builds one from a fragment the caller already holds.
 */
package messagecenter.factory;

import com.netease.cc.message.enter.addressbook.AddressBookFansFragment;
import com.netease.cc.message.enter.controller.AddressBookFansController;

import factory.Factory;

public final class AddressBookFansControllerFactory implements Factory<AddressBookFansController> {
  private final provider.Provider<AddressBookFansFragment> fragmentProvider;

  public AddressBookFansControllerFactory(provider.Provider<AddressBookFansFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static AddressBookFansControllerFactory create(
      provider.Provider<AddressBookFansFragment> fragmentProvider) {
    return new AddressBookFansControllerFactory(fragmentProvider);
  }

  /**
   * Proxies {@link AddressBookFansController#AddressBookFansController(AddressBookFansFragment)}.
   */
  public static AddressBookFansController newAddressBookFansController(
      AddressBookFansFragment fragment) {
    return new AddressBookFansController(fragment);
  }

  @Override
  public AddressBookFansController get() {
    // Each call builds a new controller and calls fragmentProvider.get() again.
    return new AddressBookFansController(fragmentProvider.get());
  }
}
