/*
 * Sets the GameRoomDisplayController dependency on a RoomIMEntryFragment's roomHelper field,
 * either from a provider or directly through the static injectUser.
 */
package game.im.di;

import com.netease.cc.activity.channel.game.im.RoomIMEntryFragment;

import app.channel.room.GameRoomDisplayController;

import dagger.MembersInjector;

import provider.Provider;

public final class GameImMembersInjector implements MembersInjector<RoomIMEntryFragment> {
  private final Provider<GameRoomDisplayController> userProvider;

  public GameImMembersInjector(Provider<GameRoomDisplayController> userProvider) {
    this.userProvider = userProvider;
  }

  @Override
  public void injectMembers(RoomIMEntryFragment instance) {
    injectUser(instance, userProvider.get());
  }

  public static MembersInjector<RoomIMEntryFragment> create(
      Provider<GameRoomDisplayController> userProvider) {
    return new GameImMembersInjector(userProvider);
  }

  /**
   * Shared with GameImFactory.get, which calls it right after constructing the fragment; it
   * overwrites any value already held in roomHelper.
   */
  public static void injectUser(RoomIMEntryFragment instance,
      GameRoomDisplayController user) {
    instance.roomHelper = user;
  }
}
