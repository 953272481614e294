package messagecenter.factory;

import com.netease.cc.message.enter.addressbook.AddressBookFansFragment;
import com.netease.cc.message.enter.controller.AddressBookFansController;

import wa0.a_2;

/**
 * Builds AddressBookFansController instances from fragmentProvider.
 */
public final class AddressBookFansControllerFactory implements a_2<AddressBookFansController> {
  private final ic0.a_2<AddressBookFansFragment> fragmentProvider;

  public AddressBookFansControllerFactory(ic0.a_2<AddressBookFansFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static AddressBookFansControllerFactory create(
      ic0.a_2<AddressBookFansFragment> fragmentProvider) {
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
    // Each call builds a new controller; the fragment is fetched from fragmentProvider at call
    // time, not when the factory is created.
    return new AddressBookFansController(fragmentProvider.get());
  }
}
