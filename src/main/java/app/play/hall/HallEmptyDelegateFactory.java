package app.play.hall;

import app.play.PlayLiveAdapter;

import wa0.a_2;

/**
 * Factory class that creates a {@link HallEmptyDelegate} instance.
 *
 * <p>Calling {@link #get()} multiple times on this instance will return multiple instances.</p>
 */
public final class HallEmptyDelegateFactory implements a_2<HallEmptyDelegate> {
  private final ic0.a_2<PlayLiveAdapter> provider;

  public HallEmptyDelegateFactory(ic0.a_2<PlayLiveAdapter> provider) {
    this.provider = provider;
  }

  public static HallEmptyDelegateFactory create(ic0.a_2<PlayLiveAdapter> provider) {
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
