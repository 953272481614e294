/*
 * Creates AccompanyPlayerVHAdapter objects for injection: get() pulls an AccompanyPageAdapter from
 * the held provider and hands it to newInstance, which calls the adapter's constructor.
 */
package accompany;

import accompany3.AccompanyPageAdapter;
import com.netease.cc.main.accompany.player.AccompanyPlayerVHAdapter;
import factory.Factory;
import provider.Provider;

public final class AccompanyPlayerVHAdapterFactory implements Factory<AccompanyPlayerVHAdapter> {
  private final Provider<AccompanyPageAdapter> provider;

  public AccompanyPlayerVHAdapterFactory(Provider<AccompanyPageAdapter> provider) {
    this.provider = provider;
  }

  @Override
  public AccompanyPlayerVHAdapter get() {
    // The provider is queried on every call and a new adapter is built each time; nothing is
    // cached here.
    return newInstance(provider.get());
  }

  public static AccompanyPlayerVHAdapterFactory create(
      Provider<AccompanyPageAdapter> provider) {
    return new AccompanyPlayerVHAdapterFactory(provider);
  }

  public static AccompanyPlayerVHAdapter newInstance(AccompanyPageAdapter obj) {
    return new AccompanyPlayerVHAdapter(obj);
  }
}
