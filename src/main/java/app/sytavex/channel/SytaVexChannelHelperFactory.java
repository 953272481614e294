/*
 * Builds ChannelInfoDelegate objects, each wrapping a SytaVexChannelAdapter. get asks
 * adapterProvider for an adapter on every call, while createInstance takes the adapter straight
 * from its caller.
 */
package app.sytavex.channel;

public final class SytaVexChannelHelperFactory implements factory.Factory<ChannelInfoDelegate> {
  private final provider.Provider<SytaVexChannelAdapter> adapterProvider;

  public SytaVexChannelHelperFactory(provider.Provider<SytaVexChannelAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static SytaVexChannelHelperFactory create(
      provider.Provider<SytaVexChannelAdapter> adapterProvider) {
    return new SytaVexChannelHelperFactory(adapterProvider);
  }

  public static ChannelInfoDelegate createInstance(SytaVexChannelAdapter adapter) {
    return new ChannelInfoDelegate(adapter);
  }

  @Override
  public ChannelInfoDelegate get() {
    // The delegate is tied to whatever adapter the provider returns on this call.
    return new ChannelInfoDelegate(adapterProvider.get());
  }
}
