package accompany;

import accompany3.AccompanyPageAdapter;

import factory.Factory;

/**
 * Factory class that creates a {@link AccompanyPageController} instance.
 *
 * <p>Calling {@link #get()} multiple times on this instance will return multiple instances.</p>
 */
public final class AccompanyPageControllerFactory implements Factory<AccompanyPageController> {
  private final provider.Provider<AccompanyPageAdapter> provider;

  public AccompanyPageControllerFactory(provider.Provider<AccompanyPageAdapter> provider) {
    this.provider = provider;
  }

  public static AccompanyPageControllerFactory create(provider.Provider<AccompanyPageAdapter> provider) {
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
