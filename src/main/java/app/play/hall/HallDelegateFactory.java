package app.play.hall;

import app.play.PlayLiveAdapter;

import factory.Factory;

/**
 * Factory class that creates a {@link HallDelegate} instance.
 *
 * <p>Calling {@link #get()} multiple times on this instance will return multiple instances.</p>
 */
public final class HallDelegateFactory implements Factory<HallDelegate> {
  private final provider.Provider<PlayLiveAdapter> provider;

  public HallDelegateFactory(provider.Provider<PlayLiveAdapter> provider) {
    this.provider = provider;
  }

  public static HallDelegateFactory create(provider.Provider<PlayLiveAdapter> provider) {
    return new HallDelegateFactory(provider);
  }

  public static HallDelegate newInstance(PlayLiveAdapter adapter) {
    return new HallDelegate(adapter);
  }

  @Override
  public HallDelegate get() {
    return newInstance(provider.get());
  }
}
