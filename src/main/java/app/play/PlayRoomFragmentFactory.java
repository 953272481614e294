/*
 * Exposes a PlayRoomFragment as a plain Fragment. get takes the fragment from the stored provider
 * and passes it through PlayRoomModule.provideFragment, which returns that same object. It then
 * rejects a null result.
 */
package app.play;

import androidx.fragment.app.Fragment;

import com.netease.cc.main.play2021.room.PlayRoomFragment;

import dagger.internal.Preconditions;

import provider.Provider;

import factory.Factory;

public final class PlayRoomFragmentFactory implements Factory<Fragment> {
  private final Provider<PlayRoomFragment> fragmentProvider;

  public PlayRoomFragmentFactory(Provider<PlayRoomFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static PlayRoomFragmentFactory create(Provider<PlayRoomFragment> fragmentProvider) {
    return new PlayRoomFragmentFactory(fragmentProvider);
  }

  public static Fragment provideFragment(PlayRoomFragment fragment) {
    Fragment result = PlayRoomModule.provideFragment(fragment);
    // A null result throws a NullPointerException with this message rather than being injected.
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Fragment get() {
    return provideFragment(fragmentProvider.get());
  }
}
