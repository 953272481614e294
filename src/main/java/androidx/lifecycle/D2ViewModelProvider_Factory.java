/*
 * Builds a D2ViewModelProvider on each get() call. The store owner is fetched fresh from its
 * provider each time. The ViewModel provider itself is passed through rather than its value, so a
 * ViewModel is built only when the store lacks one for the key.
 */
package androidx.lifecycle;

import factory.Factory;

import provider.Provider;

public final class D2ViewModelProvider_Factory<T extends ViewModelStoreOwner, V extends ViewModel> implements Factory<D2ViewModelProvider<T, V>> {
  private final Provider<T> storeOwnerProvider;

  private final Provider<V> vModelProvider;

  public D2ViewModelProvider_Factory(Provider<T> storeOwnerProvider,
      Provider<V> vModelProvider) {
    this.storeOwnerProvider = storeOwnerProvider;
    this.vModelProvider = vModelProvider;
  }

  public static <T extends ViewModelStoreOwner, V extends ViewModel> D2ViewModelProvider_Factory<T, V> create(
      Provider<T> storeOwnerProvider, Provider<V> vModelProvider) {
    return new D2ViewModelProvider_Factory<T, V>(storeOwnerProvider, vModelProvider);
  }

  /**
   * Direct construction path that skips the owner provider, for callers that already hold the
   * owner.
   */
  public static <T extends ViewModelStoreOwner, V extends ViewModel> D2ViewModelProvider<T, V> newInstance(
      T storeOwner, Provider<V> vModelProvider) {
    return new D2ViewModelProvider<T, V>(storeOwner, vModelProvider);
  }

  @Override
  public D2ViewModelProvider<T, V> get() {
    // Each call yields a new D2ViewModelProvider, but the ViewModel behind it is shared through
    // the owner's store.
    return newInstance(storeOwnerProvider.get(), vModelProvider);
  }
}
