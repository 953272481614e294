/*
 * Sets BaseFragmentPagerAdapter.helper from a FragmentHost provider; injectMembers must run before
 * the pager asks for a page, since createFragment calls the helper.
 */
package pager;

import dagger.MembersInjector;

import provider.Provider;

/**
 * Field injector for the helper that BaseFragmentPagerAdapter builds its pages with.
 */
public final class BaseFragmentPagerAdapter_MembersInjector implements MembersInjector<BaseFragmentPagerAdapter> {
  private final Provider<FragmentHost> helperProvider;

  public BaseFragmentPagerAdapter_MembersInjector(Provider<FragmentHost> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<BaseFragmentPagerAdapter> create(Provider<FragmentHost> helperProvider) {
    return new BaseFragmentPagerAdapter_MembersInjector(helperProvider);
  }

  /**
   * Can also be called directly to set a chosen host.
   */
  public static void injectHelper(BaseFragmentPagerAdapter instance, FragmentHost helper) {
    instance.helper = helper;
  }

  @Override
  public void injectMembers(BaseFragmentPagerAdapter instance) {
    // Takes one FragmentHost from the provider for each adapter injected.
    injectHelper(instance, helperProvider.get());
  }
}
