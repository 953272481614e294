/*
 * Builds AddressBookFollowController instances for injection. Each get() call pulls a fragment
 * from the provider and builds a fresh controller around it, and nothing is cached between calls.
 * The static newAddressBookFollowController does the same for a fragment the caller supplies.
 */
package messagecenter.factory;

import com.netease.cc.message.enter.addressbook.AddressBookFollowFragment;
import com.netease.cc.message.enter.controller.AddressBookFollowController;

import factory.Factory;

public final class AddressBookFollowControllerFactory implements Factory<AddressBookFollowController> {
  private final provider.Provider<AddressBookFollowFragment> fragmentProvider;

  public AddressBookFollowControllerFactory(provider.Provider<AddressBookFollowFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static AddressBookFollowControllerFactory create(
      provider.Provider<AddressBookFollowFragment> fragmentProvider) {
    return new AddressBookFollowControllerFactory(fragmentProvider);
  }

  /**
   * Proxies {@link AddressBookFollowController#AddressBookFollowController(AddressBookFollowFragment)}.
   */
  public static AddressBookFollowController newAddressBookFollowController(
      AddressBookFollowFragment fragment) {
    return new AddressBookFollowController(fragment);
  }

  @Override
  public AddressBookFollowController get() {
    // The provider is asked again on every call, so two calls can wrap two different fragments.
    return new AddressBookFollowController(fragmentProvider.get());
  }
}
