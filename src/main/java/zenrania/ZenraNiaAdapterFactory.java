/*
 * Supplies ZenraNiaAdapter objects for injection. Each get() call takes a PlayLiveAdapter from the
 * provider and builds a new adapter, and the factory keeps no instance of its own. It does not
 * call setControllers, so callers must do that before any item is bound.
 */
package zenrania;

import app.play.PlayLiveAdapter;

import factory.Factory;

/**
 * Builds ZenraNiaAdapter instances for injection.
 */
public final class ZenraNiaAdapterFactory implements Factory<ZenraNiaAdapter> {
  private final provider.Provider<PlayLiveAdapter> dataSourceProvider;

  public ZenraNiaAdapterFactory(provider.Provider<PlayLiveAdapter> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  public static ZenraNiaAdapterFactory create(provider.Provider<PlayLiveAdapter> dataSourceProvider) {
    return new ZenraNiaAdapterFactory(dataSourceProvider);
  }

  /** Proxies {@link ZenraNiaAdapter#ZenraNiaAdapter(PlayLiveAdapter)}. */
  public static ZenraNiaAdapter newZenraNiaAdapter(PlayLiveAdapter dataSource) {
    return new ZenraNiaAdapter(dataSource);
  }

  @Override
  public ZenraNiaAdapter get() {
    return new ZenraNiaAdapter(dataSourceProvider.get());
  }
}
