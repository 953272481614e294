package accompany;

import accompany3.AccompanyPageAdapter;

import wa0.a_2;

/**
 * Factory class that creates a {@link AccompanyPageController} instance.
 *
 * <p>Calling {@link #get()} multiple times on this instance will return multiple instances.</p>
 */
public final class AccompanyPageControllerFactory implements a_2<AccompanyPageController> {
  private final ic0.a_2<AccompanyPageAdapter> provider;

  public AccompanyPageControllerFactory(ic0.a_2<AccompanyPageAdapter> provider) {
    this.provider = provider;
  }

  public static AccompanyPageControllerFactory create(ic0.a_2<AccompanyPageAdapter> provider) {
    return new AccompanyPageControllerFactory(provider);
  }

  public static AccompanyPageController newInstance(AccompanyPageAdapter adapter) {
    return new AccompanyPageController(adapter);
  }

  @Override
  public AccompanyPageController get() {
    return newInstance(provider.get());
  }
}
