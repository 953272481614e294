/*
 * Factory that builds a ListDelegate for a host it takes from the provider on each get(); the
 * BaseDelegate constructor then registers the new delegate with that host.
 */
package app.recycler2;

import factory.Factory;

import provider.Provider;

public final class ListDelegateFactory<A extends DelegateHost> implements Factory<ListDelegate<A>> {
  private final Provider<A> provider;

  public ListDelegateFactory(Provider<A> provider) {
    this.provider = provider;
  }

  public static <A extends DelegateHost> ListDelegateFactory<A> create(Provider<A> provider) {
    return new ListDelegateFactory<A>(provider);
  }

  /**
   * Builds from a host that is already resolved, without using any provider.
   */
  public static <A extends DelegateHost> ListDelegate<A> newInstance(A host) {
    return new ListDelegate<A>(host);
  }

  @Override
  public ListDelegate<A> get() {
    return new ListDelegate<A>(provider.get());
  }
}
