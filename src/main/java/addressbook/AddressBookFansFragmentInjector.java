/*
 * Puts a controller into the fans fragment in the shape of a Dagger MembersInjector. create wraps
 * a provider, and each injectMembers call takes one controller from it and hands it to the static
 * injectController.
 */
package addressbook;

import com.netease.cc.message.enter.addressbook.AddressBookFansFragment;
import com.netease.cc.message.enter.controller.AddressBookFansController;

import dagger.MembersInjector;
import provider.Provider;

public final class AddressBookFansFragmentInjector implements MembersInjector<AddressBookFansFragment> {
  private final Provider<AddressBookFansController> provider;

  public AddressBookFansFragmentInjector(
      Provider<AddressBookFansController> provider) {
    this.provider = provider;
  }

  public static MembersInjector<AddressBookFansFragment> create(Provider<AddressBookFansController> provider) {
    return new AddressBookFansFragmentInjector(provider);
  }

  /**
   * Writes the field directly, so addressBookFansController must stay non-private and visible from
   * this package; a null controller is stored as given.
   */
  public static void injectController(AddressBookFansFragment instance, AddressBookFansController controller) {
    instance.addressBookFansController = controller;
  }

  @Override
  public void injectMembers(AddressBookFansFragment instance) {
    injectController(instance, provider.get());
  }
}
