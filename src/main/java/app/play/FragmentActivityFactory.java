/*
 * Supplies the FragmentActivity that hosts a TabPlayFragment. get fetches the fragment from the
 * stored provider and delegates to TabPlayModule.provideActivity, then enforces a non-null result
 * before returning it.
 */
package app.play;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.main.play2021.TabPlayFragment;

import dagger.internal.Preconditions;

import provider.Provider;

import factory.Factory;

public final class FragmentActivityFactory implements Factory<FragmentActivity> {
  private final Provider<TabPlayFragment> fragmentProvider;

  public FragmentActivityFactory(Provider<TabPlayFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static FragmentActivityFactory create(Provider<TabPlayFragment> fragmentProvider) {
    return new FragmentActivityFactory(fragmentProvider);
  }

  public static FragmentActivity provideActivity(TabPlayFragment fragment) {
    FragmentActivity result = TabPlayModule.provideActivity(fragment);
    // getActivity returns null while the fragment is not attached. Here that case becomes a
    // NullPointerException carrying this message rather than a null dependency.
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FragmentActivity get() {
    return provideActivity(fragmentProvider.get());
  }
}
