package app.sytavex.channel;

/**
 * Wraps the adapter from the provider in an EmptyChannelDelegate. The provider is asked on each
 * get(), so sharing depends on the provider.
 */
public final class SytaVexChannelPresenterFactory implements wa0.a_2<EmptyChannelDelegate> {
  private final ic0.a_2<SytaVexChannelAdapter> adapterProvider;

  public SytaVexChannelPresenterFactory(ic0.a_2<SytaVexChannelAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static SytaVexChannelPresenterFactory create(
      ic0.a_2<SytaVexChannelAdapter> adapterProvider) {
    return new SytaVexChannelPresenterFactory(adapterProvider);
  }

  public static EmptyChannelDelegate createInstance(SytaVexChannelAdapter adapter) {
    return new EmptyChannelDelegate(adapter);
  }

  @Override
  public EmptyChannelDelegate get() {
    return new EmptyChannelDelegate(adapterProvider.get());
  }
}
