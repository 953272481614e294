/*
 * Factory that creates GradeSeatHelper objects from four providers, one per constructor argument.
 * Every get reads all four providers again and constructs a new helper, whose constructor also
 * finds the grade label view. newInstance builds the same object from plain values without any
 * provider.
 */
package sytavex.seat.helper;

import android.view.View;
import android.view.ViewGroup;

import provider.Provider;

import factory.Factory;

public final class GradeSeatHelperFactory implements Factory<GradeSeatHelper> {
  private final Provider<ViewGroup> groupProvider;

  private final Provider<SeatHelperRegistry> registryProvider;

  private final Provider<View> viewProvider;

  private final Provider<Integer> seatTypeProvider;

  public GradeSeatHelperFactory(Provider<ViewGroup> groupProvider,
      Provider<SeatHelperRegistry> registryProvider, Provider<View> viewProvider,
      Provider<Integer> seatTypeProvider) {
    this.groupProvider = groupProvider;
    this.registryProvider = registryProvider;
    this.viewProvider = viewProvider;
    this.seatTypeProvider = seatTypeProvider;
  }

  @Override
  public GradeSeatHelper get() {
    // Arguments are read in constructor order. A null Integer from seatTypeProvider fails on
    // unboxing to int.
    return new GradeSeatHelper(groupProvider.get(), registryProvider.get(), viewProvider.get(), seatTypeProvider.get());
  }

  public static GradeSeatHelperFactory create(Provider<ViewGroup> groupProvider,
      Provider<SeatHelperRegistry> registryProvider, Provider<View> viewProvider,
      Provider<Integer> seatTypeProvider) {
    // No instance is shared; each call wraps the given providers in a new factory.
    return new GradeSeatHelperFactory(groupProvider, registryProvider, viewProvider, seatTypeProvider);
  }

  public static GradeSeatHelper newInstance(ViewGroup group, SeatHelperRegistry registry,
      View item, int type) {
    return new GradeSeatHelper(group, registry, item, type);
  }
}
