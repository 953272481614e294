/*
 * Sets the adapter field of an existing MoreActPlayFragment to a GalteDexAdapter from the
 * provider; the static injectController can also be called with an adapter the caller already has.
 */
package selradex.inject;

import com.netease.cc.selradex.galtedex.MoreActPlayFragment;
import com.netease.cc.selradex.galtedex.GalteDexAdapter;

import dagger.MembersInjector;
import provider.Provider;

public final class MoreActPlayFragmentMembersInjector implements
    MembersInjector<MoreActPlayFragment> {
  private final Provider<GalteDexAdapter> controllerProvider;

  public MoreActPlayFragmentMembersInjector(
      Provider<GalteDexAdapter> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  public static MembersInjector<MoreActPlayFragment> create(
      Provider<GalteDexAdapter> controllerProvider) {
    return new MoreActPlayFragmentMembersInjector(controllerProvider);
  }

  public static void injectController(MoreActPlayFragment instance,
      GalteDexAdapter controller) {
    instance.adapter = controller;
  }

  @Override
  public void injectMembers(MoreActPlayFragment instance) {
    // The provider is queried on each injection, not once at creation.
    injectController(instance, controllerProvider.get());
  }
}
