/*
 * Dagger factory that turns the PlayRoomActivity from its provider into a FragmentActivity by
 * calling PlayRoomModule.provideFragmentActivity. Each get() reads the provider anew and runs the
 * result through Preconditions.checkNotNull, so a null from the module method fails with the
 * quoted message instead of being returned.
 */
package app.mainpage.di;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.main.play2021.room.PlayRoomActivity;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import provider.Provider;

public final class PlayRoomActivityFactory implements Factory<FragmentActivity> {
  private final Provider<PlayRoomActivity> activityProvider;

  public PlayRoomActivityFactory(Provider<PlayRoomActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static PlayRoomActivityFactory create(Provider<PlayRoomActivity> activityProvider) {
    return new PlayRoomActivityFactory(activityProvider);
  }

  public static FragmentActivity provideFragmentActivity(PlayRoomActivity activity) {
    return Preconditions.checkNotNull(PlayRoomModule.provideFragmentActivity(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FragmentActivity get() {
    return provideFragmentActivity(activityProvider.get());
  }
}
