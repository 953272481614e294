/*
 * Builds EmptyChannelDelegate objects around a SytaVexChannelAdapter; get takes the adapter from
 * adapterProvider on each call, and createInstance uses one passed in by the caller.
 */
package app.sytavex.channel;

public final class SytaVexChannelPresenterFactory implements factory.Factory<EmptyChannelDelegate> {
  private final provider.Provider<SytaVexChannelAdapter> adapterProvider;

  public SytaVexChannelPresenterFactory(provider.Provider<SytaVexChannelAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static SytaVexChannelPresenterFactory create(
      provider.Provider<SytaVexChannelAdapter> adapterProvider) {
    return new SytaVexChannelPresenterFactory(adapterProvider);
  }

  public static EmptyChannelDelegate createInstance(SytaVexChannelAdapter adapter) {
    return new EmptyChannelDelegate(adapter);
  }

  @Override
  public EmptyChannelDelegate get() {
    // A delegate built here ends up in the list controller's channelInfoEmptyVH field through
    // injectPresenter.
    return new EmptyChannelDelegate(adapterProvider.get());
  }
}
