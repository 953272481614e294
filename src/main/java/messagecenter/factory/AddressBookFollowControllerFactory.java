package messagecenter.factory;

import com.netease.cc.message.enter.addressbook.AddressBookFollowFragment;
import com.netease.cc.message.enter.controller.AddressBookFollowController;

import wa0.a_2;

/**
 * Builds AddressBookFollowController instances from fragmentProvider.
 */
public final class AddressBookFollowControllerFactory implements a_2<AddressBookFollowController> {
  private final ic0.a_2<AddressBookFollowFragment> fragmentProvider;

  public AddressBookFollowControllerFactory(ic0.a_2<AddressBookFollowFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static AddressBookFollowControllerFactory create(
      ic0.a_2<AddressBookFollowFragment> fragmentProvider) {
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
    // Each call builds a new controller; the fragment is fetched from fragmentProvider at call
    // time, not when the factory is created.
    return new AddressBookFollowController(fragmentProvider.get());
  }
}
