package addressbook;

import com.netease.cc.message.enter.addressbook.AddressBookLordanorFragment;
import com.netease.cc.message.enter.controller.AddressBookLordaNorController;

import dagger.MembersInjector;
import provider.Provider;

/**
 * Sets the lordanor fragment's controller. Each injectMembers call takes a fresh controller from
 * the provider, so the provider alone decides any sharing.
 */
public final class AddressBookLordanorFragmentInjector implements MembersInjector<AddressBookLordanorFragment> {
  private final Provider<AddressBookLordaNorController> provider;

  public AddressBookLordanorFragmentInjector(
      Provider<AddressBookLordaNorController> provider) {
    this.provider = provider;
  }

  public static MembersInjector<AddressBookLordanorFragment> create(
      Provider<AddressBookLordaNorController> provider) {
    return new AddressBookLordanorFragmentInjector(provider);
  }

  /**
   * Assigns lordaNorController directly, so that field must stay non-private and visible from this
   * package.
   */
  public static void injectController(AddressBookLordanorFragment instance,
                                      AddressBookLordaNorController controller) {
    instance.addressBookLordaNorController = controller;
  }

  @Override
  public void injectMembers(AddressBookLordanorFragment instance) {
    injectController(instance, provider.get());
  }
}
