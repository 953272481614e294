/*
 * Gives PlayRoomRoomListFragment deferred access to its history-room and followed-room
 * controllers: injectMembers wraps each stored provider in a Lazy and hands it to a static setter
 * that writes the fragment field. The controllers are therefore not built during injection but
 * when the fragment first asks for them.
 */
package playroom;

import com.netease.cc.main.play2021.room.PlayRoomRoomListFragment;
import com.netease.cc.main.play2021.room.controller.PlayRoomFollowRoomViController;
import com.netease.cc.main.play2021.room.controller.PlayRoomHistoryRoomViController;

import dagger.MembersInjector;
import dagger.Lazy;
import provider.Provider;

/**
 * Fills the fragment's two Lazy fields, one for history rooms and one for followed
 * rooms, from the matching providers.
 */
public final class PlayRoomRoomListFragmentMembersInjector implements MembersInjector<PlayRoomRoomListFragment> {
  private final Provider<PlayRoomHistoryRoomViController> historyRoomProvider;

  private final Provider<PlayRoomFollowRoomViController> followRoomProvider;

  public PlayRoomRoomListFragmentMembersInjector(
      Provider<PlayRoomHistoryRoomViController> historyRoomProvider,
      Provider<PlayRoomFollowRoomViController> followRoomProvider) {
    this.historyRoomProvider = historyRoomProvider;
    this.followRoomProvider = followRoomProvider;
  }

  public static MembersInjector<PlayRoomRoomListFragment> create(
      Provider<PlayRoomHistoryRoomViController> historyRoomProvider,
      Provider<PlayRoomFollowRoomViController> followRoomProvider) {
    return new PlayRoomRoomListFragmentMembersInjector(historyRoomProvider, followRoomProvider);
  }

  /**
   * DoubleCheck.lazy returns a Lazy that calls the provider only on its first get() and caches
   * that result; every injectMembers call makes new wrappers, so two fragments never share a
   * cached value through them.
   */
  @Override
  public void injectMembers(PlayRoomRoomListFragment instance) {
    // Each Provider is turned into the Lazy type its field needs before assignment.
    // History is set before follow.
    injectHistoryRoomProvider(instance, dagger.internal.DoubleCheck.lazy(historyRoomProvider));
    injectFollowRoomProvider(instance, dagger.internal.DoubleCheck.lazy(followRoomProvider));
  }

  /**
   * Takes a Lazy rather than a Provider, so a caller setting the field by hand must do the
   * wrapping itself.
   */
  public static void injectHistoryRoomProvider(PlayRoomRoomListFragment instance,
      Lazy<PlayRoomHistoryRoomViController> historyRoomProvider) {
    instance.historyRoomProvider = historyRoomProvider;
  }

  public static void injectFollowRoomProvider(PlayRoomRoomListFragment instance,
      Lazy<PlayRoomFollowRoomViController> followRoomProvider) {
    instance.followRoomProvider = followRoomProvider;
  }
}
