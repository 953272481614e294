/*
 * Builds SytaVexChannelListViController objects. get first constructs the controller with a
 * fragment. It then sets the adapter, the channel-info delegate and the empty-channel delegate
 * through the static methods of SytaVexChannelListViControllerMembersInjector. createInstance does
 * only the constructor step and leaves those three fields unset.
 */
package app.sytavex.channel;

import com.netease.cc.sytavex.roomcontroller.createroom.SytaVexChannelListViController;
import com.netease.cc.sytavex.roomcontroller.createroom.SytaVexRoomChannelDialogFragment;

public final class SytaVexChannelListViControllerFactory implements factory.Factory<SytaVexChannelListViController> {
  private final provider.Provider<SytaVexRoomChannelDialogFragment> fragmentProvider;

  private final provider.Provider<SytaVexChannelAdapter> adapterProvider;

  /**
   * Supplies the ChannelInfoDelegate that injectHelper stores.
   */
  private final provider.Provider<ChannelInfoDelegate> helperProvider;

  /**
   * Supplies the EmptyChannelDelegate that injectPresenter stores.
   */
  private final provider.Provider<EmptyChannelDelegate> presenterProvider;

  public SytaVexChannelListViControllerFactory(
      provider.Provider<SytaVexRoomChannelDialogFragment> fragmentProvider,
      provider.Provider<SytaVexChannelAdapter> adapterProvider,
      provider.Provider<ChannelInfoDelegate> helperProvider,
      provider.Provider<EmptyChannelDelegate> presenterProvider) {
    this.fragmentProvider = fragmentProvider;
    this.adapterProvider = adapterProvider;
    this.helperProvider = helperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static SytaVexChannelListViControllerFactory create(
      provider.Provider<SytaVexRoomChannelDialogFragment> fragmentProvider,
      provider.Provider<SytaVexChannelAdapter> adapterProvider,
      provider.Provider<ChannelInfoDelegate> helperProvider,
      provider.Provider<EmptyChannelDelegate> presenterProvider) {
    return new SytaVexChannelListViControllerFactory(fragmentProvider, adapterProvider, helperProvider, presenterProvider);
  }

  public static SytaVexChannelListViController createInstance(
      SytaVexRoomChannelDialogFragment fragment) {
    return new SytaVexChannelListViController(fragment);
  }

  @Override
  public SytaVexChannelListViController get() {
    // The fragment is the only constructor argument; the other three values are field writes that
    // follow.
    SytaVexChannelListViController instance = new SytaVexChannelListViController(fragmentProvider.get());
    // Each provider is called once per get; the adapter set here and the ones inside the two
    // delegates come from separate get calls, so they are the same object only if the adapter
    // provider returns a shared one.
    SytaVexChannelListViControllerMembersInjector.injectAdapter(instance, adapterProvider.get());
    SytaVexChannelListViControllerMembersInjector.injectHelper(instance, helperProvider.get());
    SytaVexChannelListViControllerMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }
}
