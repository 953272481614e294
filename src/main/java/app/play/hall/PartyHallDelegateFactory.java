package app.play.hall;

import app.play.PlayLiveAdapter;

import wa0.a_2;

/**
 * Factory class that creates a {@link PartyHallDelegate} instance.
 *
 * <p>Calling {@link #get()} multiple times on this instance will return multiple instances.</p>
 */
public final class PartyHallDelegateFactory implements a_2<PartyHallDelegate> {
  private final ic0.a_2<PlayLiveAdapter> provider;

  public PartyHallDelegateFactory(ic0.a_2<PlayLiveAdapter> provider) {
    this.provider = provider;
  }

  public static PartyHallDelegateFactory create(ic0.a_2<PlayLiveAdapter> provider) {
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
