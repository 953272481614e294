/*
 * Sets the careGuideController field of AlvaDexGuideDialogFragment for Dagger members injection.
 * create wraps a provider in an injector, and injectMembers asks that provider for a
 * RoomCareGuideController and passes it to the static setter, which writes the field directly. The
 * static setter can also be called on its own to assign a controller without a provider.
 */
package alvadex.inject;

import com.netease.cc.activity.channel.game.fragment.mainfragment.AlvaDexGuideDialogFragment;
import com.netease.cc.activity.channel.game.gameroomcontrollers.RoomCareGuideController;

import dagger.MembersInjector;

public final class AlvaDexGuideDialogFragmentInjector implements MembersInjector<AlvaDexGuideDialogFragment> {
  private final provider.Provider<RoomCareGuideController> roomCareGuideControllerProvider;

  public AlvaDexGuideDialogFragmentInjector(provider.Provider<RoomCareGuideController> roomCareGuideControllerProvider) {
    this.roomCareGuideControllerProvider = roomCareGuideControllerProvider;
  }

  public static MembersInjector<AlvaDexGuideDialogFragment> create(
      provider.Provider<RoomCareGuideController> roomCareGuideControllerProvider) {
    return new AlvaDexGuideDialogFragmentInjector(roomCareGuideControllerProvider);
  }

  @Override
  public void injectMembers(AlvaDexGuideDialogFragment instance) {
    // Calls get() on every injection, so whether fragments share one controller depends on the
    // provider passed in.
    injectRoomCareGuideController(instance, roomCareGuideControllerProvider.get());
  }

  public static void injectRoomCareGuideController(AlvaDexGuideDialogFragment instance,
      RoomCareGuideController roomCareGuideController) {
    instance.careGuideController = roomCareGuideController;
  }
}
