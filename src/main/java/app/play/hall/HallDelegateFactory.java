package app.play.hall;

import app.play.PlayLiveAdapter;

import wa0.a_2;

/**
 * Factory class that creates a {@link HallDelegate} instance.
 *
 * <p>Calling {@link #get()} multiple times on this instance will return multiple instances.</p>
 */
public final class HallDelegateFactory implements a_2<HallDelegate> {
  private final ic0.a_2<PlayLiveAdapter> provider;

  public HallDelegateFactory(ic0.a_2<PlayLiveAdapter> provider) {
    this.provider = provider;
  }

  public static HallDelegateFactory create(ic0.a_2<PlayLiveAdapter> provider) {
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
