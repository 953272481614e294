/*
 * Builds an EmptySeatHelperSource on demand: get() asks the stored provider for a helper and wraps
 * it in a new holder, and create() is the static way to build the factory from that provider.
 */
package seatparts;

import factory.Factory;

import provider.Provider;

import sytavex.seat.helper.EmptySeatHelper;

/**
 * Creates a new EmptySeatHelperSource on each get(), from the empty-seat helper provider.
 */
public final class EmptySeatHelperSource_Factory implements Factory<EmptySeatHelperSource> {
  private final Provider<EmptySeatHelper> emptyHelperProvider;

  public EmptySeatHelperSource_Factory(Provider<EmptySeatHelper> emptyHelperProvider) {
    this.emptyHelperProvider = emptyHelperProvider;
  }

  @Override
  public EmptySeatHelperSource get() {
    // The provider is asked again on every call, so whether holders share one helper depends on
    // that provider.
    return new EmptySeatHelperSource(emptyHelperProvider.get());
  }

  public static EmptySeatHelperSource_Factory create(Provider<EmptySeatHelper> emptyHelperProvider) {
    return new EmptySeatHelperSource_Factory(emptyHelperProvider);
  }
}
