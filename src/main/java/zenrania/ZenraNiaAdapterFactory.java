package zenrania;

import app.play.PlayLiveAdapter;

import wa0.a_2;

/**
 * Builds ZenraNiaAdapter instances for injection.
 */
public final class ZenraNiaAdapterFactory implements a_2<ZenraNiaAdapter> {
  private final ic0.a_2<PlayLiveAdapter> dataSourceProvider;

  public ZenraNiaAdapterFactory(ic0.a_2<PlayLiveAdapter> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  public static ZenraNiaAdapterFactory create(ic0.a_2<PlayLiveAdapter> dataSourceProvider) {
    return new ZenraNiaAdapterFactory(dataSourceProvider);
  }

  /** Proxies {@link ZenraNiaAdapter#ZenraNiaAdapter(PlayLiveAdapter)}. */
  public static ZenraNiaAdapter newZenraNiaAdapter(PlayLiveAdapter dataSource) {
    return new ZenraNiaAdapter(dataSource);
  }

  @Override
  public ZenraNiaAdapter get() {
    // Builds a new adapter on every call, fetching the data source from dataSourceProvider each
    // time.
    return new ZenraNiaAdapter(dataSourceProvider.get());
  }
}
