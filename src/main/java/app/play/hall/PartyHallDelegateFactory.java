package app.play.hall;

import app.play.PlayLiveAdapter;

import factory.Factory;

/**
 * Factory class that creates a {@link PartyHallDelegate} instance.
 *
 * <p>Calling {@link #get()} multiple times on this instance will return multiple instances.</p>
 */
public final class PartyHallDelegateFactory implements Factory<PartyHallDelegate> {
  private final provider.Provider<PlayLiveAdapter> provider;

  public PartyHallDelegateFactory(provider.Provider<PlayLiveAdapter> provider) {
    this.provider = provider;
  }

  public static PartyHallDelegateFactory create(provider.Provider<PlayLiveAdapter> provider) {
    return new PartyHallDelegateFactory(provider);
  }

  public static PartyHallDelegate newInstance(PlayLiveAdapter adapter) {
    return new PartyHallDelegate(adapter);
  }

  @Override
  public PartyHallDelegate get() {
    return newInstance(provider.get());
  }
}
