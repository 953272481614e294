package app.play.hall;

import app.play.PlayLiveAdapter;

import factory.Factory;

/**
 * Factory class that creates a {@link HallEmptyDelegate} instance.
 *
 * <p>Calling {@link #get()} multiple times on this instance will return multiple instances.</p>
 */
public final class HallEmptyDelegateFactory implements Factory<HallEmptyDelegate> {
  private final provider.Provider<PlayLiveAdapter> provider;

  public HallEmptyDelegateFactory(provider.Provider<PlayLiveAdapter> provider) {
    this.provider = provider;
  }

  public static HallEmptyDelegateFactory create(provider.Provider<PlayLiveAdapter> provider) {
    return new HallEmptyDelegateFactory(provider);
  }

  public static HallEmptyDelegate newInstance(PlayLiveAdapter adapter) {
    return new HallEmptyDelegate(adapter);
  }

  @Override
  public HallEmptyDelegate get() {
    return newInstance(provider.get());
  }
}
