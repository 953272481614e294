/*
 * Hands out SytaVexChannelAdapter objects through a singleton factory; get and createInstance both
 * call the no-argument constructor, so each call here yields a new adapter.
 */
package app.sytavex.channel;

public final class SytaVexChannelAdapterFactory implements factory.Factory<SytaVexChannelAdapter> {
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
