/*
 * Sets the follow fragment's controller as a Dagger MembersInjector. The constructor or create
 * stores a provider, and injectMembers asks it for one controller per call and passes it to
 * injectController.
 */
package addressbook;

import com.netease.cc.message.enter.addressbook.AddressBookFollowFragment;
import com.netease.cc.message.enter.controller.AddressBookFollowController;

import dagger.MembersInjector;
import provider.Provider;

public final class AddressBookFollowFragmentInjector implements MembersInjector<AddressBookFollowFragment> {
  private final Provider<AddressBookFollowController> provider;

  public AddressBookFollowFragmentInjector(
      Provider<AddressBookFollowController> provider) {
    this.provider = provider;
  }

  public static MembersInjector<AddressBookFollowFragment> create(
      Provider<AddressBookFollowController> provider) {
    return new AddressBookFollowFragmentInjector(provider);
  }

  public static void injectController(AddressBookFollowFragment instance,
                                      AddressBookFollowController controller) {
    // A direct field write, so addressBookFollowController cannot be private or hidden from this
    // package.
    instance.addressBookFollowController = controller;
  }

  @Override
  public void injectMembers(AddressBookFollowFragment instance) {
    // The provider is asked again on every call, so whether fragments share a controller depends
    // only on that provider.
    injectController(instance, provider.get());
  }
}
