/*
 * A Dagger-style Factory for a FragmentManager. Each get takes a TabPlayFragment from the provider
 * and asks TabPlayModule.provideFragmentManager for that fragment's manager, with no caching.
 */
package app.play;

import androidx.fragment.app.FragmentManager;

import com.netease.cc.main.play2021.TabPlayFragment;

import dagger.internal.Preconditions;

import factory.Factory;

public final class FragmentManagerFactory implements Factory<FragmentManager> {
  private final provider.Provider<TabPlayFragment> provider;

  public FragmentManagerFactory(provider.Provider<TabPlayFragment> provider) {
    this.provider = provider;
  }

  public static FragmentManagerFactory create(provider.Provider<TabPlayFragment> provider) {
    return new FragmentManagerFactory(provider);
  }

  public static FragmentManager provideFragmentManager(TabPlayFragment fragment) {
    // A null result throws through Preconditions.checkNotNull with the message shown.
    return Preconditions.checkNotNull(TabPlayModule.provideFragmentManager(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FragmentManager get() {
    return provideFragmentManager(provider.get());
  }
}
