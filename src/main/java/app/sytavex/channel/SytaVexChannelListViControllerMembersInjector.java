/*
 * Sets three public fields on a SytaVexChannelListViController that has already been built.
 * SytaVexChannelListViControllerFactory.get also calls these static inject methods, so both paths
 * write the same fields in the same order: adapter, channel-info delegate, then empty-channel
 * delegate.
 */
package app.sytavex.channel;

import com.netease.cc.sytavex.roomcontroller.createroom.SytaVexChannelListViController;

import dagger.MembersInjector;

public final class SytaVexChannelListViControllerMembersInjector implements MembersInjector<SytaVexChannelListViController> {
  private final provider.Provider<SytaVexChannelAdapter> adapterProvider;

  private final provider.Provider<ChannelInfoDelegate> helperProvider;

  private final provider.Provider<EmptyChannelDelegate> presenterProvider;

  public SytaVexChannelListViControllerMembersInjector(
      provider.Provider<SytaVexChannelAdapter> adapterProvider,
      provider.Provider<ChannelInfoDelegate> helperProvider,
      provider.Provider<EmptyChannelDelegate> presenterProvider) {
    this.adapterProvider = adapterProvider;
    this.helperProvider = helperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SytaVexChannelListViController> create(
      provider.Provider<SytaVexChannelAdapter> adapterProvider,
      provider.Provider<ChannelInfoDelegate> helperProvider,
      provider.Provider<EmptyChannelDelegate> presenterProvider) {
    return new SytaVexChannelListViControllerMembersInjector(adapterProvider, helperProvider, presenterProvider);
  }

  public static void injectAdapter(SytaVexChannelListViController instance,
      SytaVexChannelAdapter arg1) {
    // A direct write into a class in another package, so channelAdapter must stay public for this
    // to compile.
    instance.channelAdapter = arg1;
  }

  public static void injectPresenter(SytaVexChannelListViController instance,
      EmptyChannelDelegate arg1) {
    // The "presenter" provider fills channelInfoEmptyVH, and the "helper" provider fills
    // channelInfoVH.
    instance.channelInfoEmptyVH = arg1;
  }

  public static void injectHelper(SytaVexChannelListViController instance,
      ChannelInfoDelegate arg1) {
    // Also a direct cross-package write; renaming channelInfoVH or making it non-public breaks
    // this.
    instance.channelInfoVH = arg1;
  }

  @Override
  public void injectMembers(SytaVexChannelListViController instance) {
    // Every call takes new values from the three providers and overwrites whatever the fields held
    // before.
    injectAdapter(instance, adapterProvider.get());
    injectHelper(instance, helperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }
}
