/*
 * Stateless factory kept as a single shared instance. Each get or newInstance call constructs a
 * new PlayLiveAdapter, since the adapter needs no dependencies.
 */
package app.play;

import factory.Factory;

public final class PlayLiveAdapterFactory implements Factory<PlayLiveAdapter> {
  private static final PlayLiveAdapterFactory INSTANCE = new PlayLiveAdapterFactory();

  public static PlayLiveAdapterFactory getInstance() {
    return INSTANCE;
  }

  public static PlayLiveAdapter newInstance() {
    return new PlayLiveAdapter();
  }

  @Override
  public PlayLiveAdapter get() {
    return newInstance();
  }
}
