/*
 * Dagger factory that gets the PlayRoomActivity from its provider on each get() and returns the
 * FragmentManager from PlayRoomModule.provideFragmentManager, which is the activity's support
 * FragmentManager. Preconditions.checkNotNull turns a null result into a failure carrying the
 * quoted message, so callers never receive null.
 */
package app.mainpage.di;

import androidx.fragment.app.FragmentManager;

import com.netease.cc.main.play2021.room.PlayRoomActivity;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import provider.Provider;

public final class PlayRoomFragmentManagerFactory implements Factory<FragmentManager> {
  private final Provider<PlayRoomActivity> activityProvider;

  public PlayRoomFragmentManagerFactory(Provider<PlayRoomActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static PlayRoomFragmentManagerFactory create(
      Provider<PlayRoomActivity> activityProvider) {
    return new PlayRoomFragmentManagerFactory(activityProvider);
  }

  public static FragmentManager provideFragmentManager(PlayRoomActivity activity) {
    return Preconditions.checkNotNull(PlayRoomModule.provideFragmentManager(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FragmentManager get() {
    return provideFragmentManager(activityProvider.get());
  }
}
