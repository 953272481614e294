/*
 * Dagger members injector for ViewerListFragment: each injectMembers call asks the stored provider
 * for a RoomAdminController and hands it to the static injectRoomAdmin, which sets the fragment's
 * roomAdminManager field and can also be called without a provider.
 */
package app.elvato;

import com.netease.cc.activity.channel.mlive.fragment.ViewerListFragment;
import com.netease.cc.activity.channel.roomcontrollers.roomadmin.RoomAdminController;

import dagger.MembersInjector;

import provider.Provider;

public final class ViewerListFragment_MembersInjector implements MembersInjector<ViewerListFragment> {
  private final Provider<RoomAdminController> roomAdminProvider;

  public ViewerListFragment_MembersInjector(Provider<RoomAdminController> roomAdminProvider) {
    this.roomAdminProvider = roomAdminProvider;
  }

  public static MembersInjector<ViewerListFragment> create(Provider<RoomAdminController> roomAdminProvider) {

    return new ViewerListFragment_MembersInjector(roomAdminProvider);
  }

  @Override
  public void injectMembers(ViewerListFragment instance) {
    injectRoomAdmin(instance, roomAdminProvider.get());
  }
  public static void injectRoomAdmin(ViewerListFragment instance, RoomAdminController roomAdmin) {
    // Plain field assignment; a null controller is stored unchanged.
    instance.roomAdminManager = roomAdmin;
  }
}
