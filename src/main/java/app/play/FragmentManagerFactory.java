package app.play;

import androidx.fragment.app.FragmentManager;

import com.netease.cc.main.play2021.TabPlayFragment;

import dagger.internal.Preconditions;

import wa0.a_2;

public final class FragmentManagerFactory implements a_2<FragmentManager> {
  private final ic0.a_2<TabPlayFragment> provider;

  public FragmentManagerFactory(ic0.a_2<TabPlayFragment> provider) {
    this.provider = provider;
  }

  public static FragmentManagerFactory create(ic0.a_2<TabPlayFragment> provider) {
    return new FragmentManagerFactory(provider);
  }

  /**
   * A null from TabPlayModule.provideFragmentManager becomes a NullPointerException carrying this
   * message, so the result is never null.
   */
  public static FragmentManager provideFragmentManager(TabPlayFragment fragment) {
    return Preconditions.checkNotNull(TabPlayModule.provideFragmentManager(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FragmentManager get() {
    // The fragment is resolved again on every call; nothing is cached here.
    return provideFragmentManager(provider.get());
  }
}
