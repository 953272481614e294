package app.sytavex.channel;

import com.netease.cc.sytavex.roomcontroller.createroom.SytaVexChannelListViController;
import com.netease.cc.sytavex.roomcontroller.createroom.SytaVexRoomChannelDialogFragment;

import dagger.MembersInjector;

/**
 * Sets sytaVexChannelListViController on the channel dialog fragment after construction. The
 * controller itself is built with a fragment by SytaVexChannelListViControllerFactory.
 */
public final class SytaVexRoomChannelDialogFragmentMembersInjector implements MembersInjector<SytaVexRoomChannelDialogFragment> {
  private final provider.Provider<SytaVexChannelListViController> viControllerProvider;

  public SytaVexRoomChannelDialogFragmentMembersInjector(
      provider.Provider<SytaVexChannelListViController> viControllerProvider) {
    this.viControllerProvider = viControllerProvider;
  }

  public static MembersInjector<SytaVexRoomChannelDialogFragment> create(
      provider.Provider<SytaVexChannelListViController> viControllerProvider) {
    return new SytaVexRoomChannelDialogFragmentMembersInjector(viControllerProvider);
  }

  public static void injectViController(SytaVexRoomChannelDialogFragment instance,
      SytaVexChannelListViController arg1) {
    // Direct write from another package. Renaming sytaVexChannelListViController or making it
    // non-public breaks this.
    instance.sytaVexChannelListViController = arg1;
  }

  @Override
  public void injectMembers(SytaVexRoomChannelDialogFragment instance) {
    injectViController(instance, viControllerProvider.get());
  }
}
