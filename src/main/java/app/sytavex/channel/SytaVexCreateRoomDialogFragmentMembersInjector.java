package app.sytavex.channel;

import com.netease.cc.sytavex.roomcontroller.createroom.SytaVexCreateRoomDialogFragment;
import com.netease.cc.sytavex.roomcontroller.createroom.SytaVexCreateRoomViController;

import dagger.MembersInjector;

/**
 * Sets sytaVexCreateRoomBinding on a dialog fragment that is already constructed. The field stays
 * unset until injectMembers runs.
 */
public final class SytaVexCreateRoomDialogFragmentMembersInjector implements MembersInjector<SytaVexCreateRoomDialogFragment> {
  private final provider.Provider<SytaVexCreateRoomViController> viControllerProvider;

  public SytaVexCreateRoomDialogFragmentMembersInjector(
      provider.Provider<SytaVexCreateRoomViController> viControllerProvider) {
    this.viControllerProvider = viControllerProvider;
  }

  public static MembersInjector<SytaVexCreateRoomDialogFragment> create(
      provider.Provider<SytaVexCreateRoomViController> viControllerProvider) {
    return new SytaVexCreateRoomDialogFragmentMembersInjector(viControllerProvider);
  }

  public static void injectViController(SytaVexCreateRoomDialogFragment instance,
      SytaVexCreateRoomViController arg1) {
    // Direct write from another package. Renaming sytaVexCreateRoomBinding or making it non-public
    // breaks this.
    instance.sytaVexCreateRoomBinding = arg1;
  }

  @Override
  public void injectMembers(SytaVexCreateRoomDialogFragment instance) {
    injectViController(instance, viControllerProvider.get());
  }
}
