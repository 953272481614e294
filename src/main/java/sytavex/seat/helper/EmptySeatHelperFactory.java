/*
 * Dagger-style factory that builds EmptySeatHelper objects. It keeps one provider per constructor
 * argument and asks each provider again on every get, so each call constructs a new helper from
 * whatever the providers return at that moment. The static newInstance skips the providers and
 * takes the four values directly.
 */
package sytavex.seat.helper;

import android.view.View;
import android.view.ViewGroup;

import provider.Provider;

import factory.Factory;

public final class EmptySeatHelperFactory implements Factory<EmptySeatHelper> {
  private final Provider<ViewGroup> groupProvider;

  private final Provider<SeatHelperRegistry> registryProvider;

  private final Provider<View> viewProvider;

  private final Provider<Integer> seatTypeProvider;

  public EmptySeatHelperFactory(Provider<ViewGroup> groupProvider,
      Provider<SeatHelperRegistry> registryProvider, Provider<View> viewProvider,
      Provider<Integer> seatTypeProvider) {
    this.groupProvider = groupProvider;
    this.registryProvider = registryProvider;
    this.viewProvider = viewProvider;
    this.seatTypeProvider = seatTypeProvider;
  }

  @Override
  public EmptySeatHelper get() {
    // The providers are queried in constructor order. The Integer from seatTypeProvider is unboxed
    // to int, so a null there throws NullPointerException.
    return new EmptySeatHelper(groupProvider.get(), registryProvider.get(), viewProvider.get(), seatTypeProvider.get());
  }

  public static EmptySeatHelperFactory create(Provider<ViewGroup> groupProvider,
      Provider<SeatHelperRegistry> registryProvider, Provider<View> viewProvider,
      Provider<Integer> seatTypeProvider) {
    // Same as calling the constructor. No factory is cached, so each call returns a new one.
    return new EmptySeatHelperFactory(groupProvider, registryProvider, viewProvider, seatTypeProvider);
  }

  public static EmptySeatHelper newInstance(ViewGroup group, SeatHelperRegistry registry, View item,
      int type) {
    return new EmptySeatHelper(group, registry, item, type);
  }
}
