/*
 * Supplies AccompanyEmptyDelegate objects: each get() takes an AccompanyPageAdapter from the
 * provider and passes it to the delegate's constructor through newInstance.
 */
package accompany;

import accompany3.AccompanyPageAdapter;
import factory.Factory;
import provider.Provider;

public final class AccompanyPresenterFactory implements Factory<AccompanyEmptyDelegate> {
  private final Provider<AccompanyPageAdapter> provider;

  public AccompanyPresenterFactory(Provider<AccompanyPageAdapter> provider) {
    this.provider = provider;
  }

  @Override
  public AccompanyEmptyDelegate get() {
    return newInstance(provider.get());
  }

  public static AccompanyPresenterFactory create(Provider<AccompanyPageAdapter> provider) {
    return new AccompanyPresenterFactory(provider);
  }

  /**
   * Can be called directly with an adapter, bypassing the provider.
   */
  public static AccompanyEmptyDelegate newInstance(AccompanyPageAdapter obj) {
    return new AccompanyEmptyDelegate(obj);
  }
}
