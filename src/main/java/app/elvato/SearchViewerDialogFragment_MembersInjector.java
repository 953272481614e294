/*
 * Dagger members injector for SearchViewerDialogFragment: it keeps a provider of
 * RoomAdminController and, on each injectMembers call, takes one controller from it and writes it
 * into the fragment's roomAdminManager field through the static injectRoomAdmin, which can also be
 * called directly with a ready controller.
 */
package app.elvato;

import com.netease.cc.activity.channel.mlive.fragment.SearchViewerDialogFragment;
import com.netease.cc.activity.channel.roomcontrollers.roomadmin.RoomAdminController;

import dagger.MembersInjector;

import provider.Provider;

public final class SearchViewerDialogFragment_MembersInjector implements MembersInjector<SearchViewerDialogFragment> {
  private final Provider<RoomAdminController> roomAdminProvider;

  public SearchViewerDialogFragment_MembersInjector(Provider<RoomAdminController> roomAdminProvider) {
    this.roomAdminProvider = roomAdminProvider;
  }

  public static MembersInjector<SearchViewerDialogFragment> create(Provider<RoomAdminController> roomAdminProvider) {

    return new SearchViewerDialogFragment_MembersInjector(roomAdminProvider);
  }

  @Override
  public void injectMembers(SearchViewerDialogFragment instance) {
    injectRoomAdmin(instance, roomAdminProvider.get());
  }
  public static void injectRoomAdmin(SearchViewerDialogFragment instance, RoomAdminController roomAdmin) {
    // Plain field assignment; whatever value is passed, null included, is stored as is.
    instance.roomAdminManager = roomAdmin;
  }
}
