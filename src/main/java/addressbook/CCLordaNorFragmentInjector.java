/*
 * Sets CCLordaNorFragment's controller. The constructor or create stores a provider, and each
 * injectMembers call takes one controller from it and passes it to injectController, which is
 * public and static so it can be used without an injector instance.
 */
package addressbook;

import com.netease.cc.message.enter.addressbook.CCLordaNorFragment;

import dagger.MembersInjector;
import provider.Provider;

public final class CCLordaNorFragmentInjector implements MembersInjector<CCLordaNorFragment> {
  /**
   * The controller type is spelled out with its full package name instead of being imported; this
   * provider is the only source of controllers here.
   */
  private final Provider<com.netease.cc.message.enter.controller.CCLordaNorController> provider;

  public CCLordaNorFragmentInjector(
      Provider<com.netease.cc.message.enter.controller.CCLordaNorController> provider) {
    this.provider = provider;
  }

  public static MembersInjector<CCLordaNorFragment> create(
      Provider<com.netease.cc.message.enter.controller.CCLordaNorController> provider) {
    return new CCLordaNorFragmentInjector(provider);
  }

  /**
   * Assigns ccLordaNorController directly, so that field must stay non-private and visible from
   * this package.
   */
  public static void injectController(CCLordaNorFragment instance,
                                      com.netease.cc.message.enter.controller.CCLordaNorController controller) {
    instance.ccLordaNorController = controller;
  }

  @Override
  public void injectMembers(CCLordaNorFragment instance) {
    // get() runs on each call, so injecting twice can swap in a different controller if the
    // provider hands out a new one.
    injectController(instance, provider.get());
  }
}
