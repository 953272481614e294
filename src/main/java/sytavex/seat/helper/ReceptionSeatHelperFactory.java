/*
 * Factory for ReceptionSeatHelper that stores one provider per constructor argument. Each get
 * pulls a fresh value from every provider and builds a new helper, so nothing is reused between
 * calls. newInstance builds the helper from values the caller already holds, without the
 * providers.
 */
package sytavex.seat.helper;

import android.view.View;
import android.view.ViewGroup;

import provider.Provider;

import factory.Factory;

public final class ReceptionSeatHelperFactory implements Factory<ReceptionSeatHelper> {
  private final Provider<ViewGroup> groupProvider;

  private final Provider<SeatHelperRegistry> registryProvider;

  private final Provider<View> viewProvider;

  private final Provider<Integer> seatTypeProvider;

  public ReceptionSeatHelperFactory(Provider<ViewGroup> groupProvider,
      Provider<SeatHelperRegistry> registryProvider, Provider<View> viewProvider,
      Provider<Integer> seatTypeProvider) {
    this.groupProvider = groupProvider;
    this.registryProvider = registryProvider;
    this.viewProvider = viewProvider;
    this.seatTypeProvider = seatTypeProvider;
  }

  @Override
  public ReceptionSeatHelper get() {
    // The four providers are read in the order the constructor takes them. The seat type Integer
    // is unboxed, so a null value throws here.
    return new ReceptionSeatHelper(groupProvider.get(), registryProvider.get(), viewProvider.get(), seatTypeProvider.get());
  }

  public static ReceptionSeatHelperFactory create(Provider<ViewGroup> groupProvider,
      Provider<SeatHelperRegistry> registryProvider, Provider<View> viewProvider,
      Provider<Integer> seatTypeProvider) {
    // Equivalent to the public constructor; nothing is cached.
    return new ReceptionSeatHelperFactory(groupProvider, registryProvider, viewProvider, seatTypeProvider);
  }

  public static ReceptionSeatHelper newInstance(ViewGroup group, SeatHelperRegistry registry,
      View item, int type) {
    return new ReceptionSeatHelper(group, registry, item, type);
  }
}
