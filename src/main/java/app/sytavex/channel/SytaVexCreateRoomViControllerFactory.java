/*
 * Builds SytaVexCreateRoomViController objects whose only constructor argument is a create-room
 * dialog fragment, with no fields injected afterwards. get reads the fragment from
 * fragmentProvider on each call, while createInstance takes the fragment from its caller.
 */
package app.sytavex.channel;

import com.netease.cc.sytavex.roomcontroller.createroom.SytaVexCreateRoomDialogFragment;
import com.netease.cc.sytavex.roomcontroller.createroom.SytaVexCreateRoomViController;

public final class SytaVexCreateRoomViControllerFactory implements factory.Factory<SytaVexCreateRoomViController> {
  private final provider.Provider<SytaVexCreateRoomDialogFragment> fragmentProvider;

  public SytaVexCreateRoomViControllerFactory(
      provider.Provider<SytaVexCreateRoomDialogFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static SytaVexCreateRoomViControllerFactory create(
      provider.Provider<SytaVexCreateRoomDialogFragment> fragmentProvider) {
    return new SytaVexCreateRoomViControllerFactory(fragmentProvider);
  }

  public static SytaVexCreateRoomViController createInstance(
      SytaVexCreateRoomDialogFragment fragment) {
    return new SytaVexCreateRoomViController(fragment);
  }

  @Override
  public SytaVexCreateRoomViController get() {
    // The fragment provider is asked on every call, so each get builds a separate controller.
    return new SytaVexCreateRoomViController(fragmentProvider.get());
  }
}
