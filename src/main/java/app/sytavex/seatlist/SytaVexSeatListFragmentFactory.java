/*
 * Builds a new SytaVexSeatListFragment on each get() call, using a ControllerRegistry fetched from
 * the injected Provider at that moment. create wraps a provider, and newInstance builds directly
 * from a registry.
 */
package app.sytavex.seatlist;

import app.roomcontroller.ControllerRegistry;
import provider.Provider;

import factory.Factory;

public final class SytaVexSeatListFragmentFactory implements Factory<SytaVexSeatListFragment> {
  private final Provider<ControllerRegistry> provider;

  public SytaVexSeatListFragmentFactory(Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  public static SytaVexSeatListFragmentFactory create(
      Provider<ControllerRegistry> provider) {
    return new SytaVexSeatListFragmentFactory(provider);
  }

  public static SytaVexSeatListFragment newInstance(ControllerRegistry registry) {
    return new SytaVexSeatListFragment(registry);
  }

  @Override
  public SytaVexSeatListFragment get() {
    return newInstance(provider.get());
  }
}
