package app.sytavex.channel;

/**
 * get() and createInstance() return a new adapter on every call. Nothing is cached here.
 */
public final class SytaVexChannelAdapterFactory implements wa0.a_2<SytaVexChannelAdapter> {
  private static final SytaVexChannelAdapterFactory INSTANCE = new SytaVexChannelAdapterFactory();

  public static SytaVexChannelAdapterFactory getInstance() {
    return INSTANCE;
  }

  public static SytaVexChannelAdapter createInstance() {
    return new SytaVexChannelAdapter();
  }

  @Override
  public SytaVexChannelAdapter get() {
    return new SytaVexChannelAdapter();
  }
}
