package app.sytavex.channel;

/**
 * Wraps the adapter from the provider in a ChannelInfoDelegate. The provider is asked on each
 * get(), so sharing depends on the provider.
 */
public final class SytaVexChannelHelperFactory implements wa0.a_2<ChannelInfoDelegate> {
  private final ic0.a_2<SytaVexChannelAdapter> adapterProvider;

  public SytaVexChannelHelperFactory(ic0.a_2<SytaVexChannelAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static SytaVexChannelHelperFactory create(
      ic0.a_2<SytaVexChannelAdapter> adapterProvider) {
    return new SytaVexChannelHelperFactory(adapterProvider);
  }

  public static ChannelInfoDelegate createInstance(SytaVexChannelAdapter adapter) {
    return new ChannelInfoDelegate(adapter);
  }

  @Override
  public ChannelInfoDelegate get() {
    return new ChannelInfoDelegate(adapterProvider.get());
  }
}
