/*
 * Builds a SeatAnimHelper from a seat's parent ViewGroup, its SeatHelperRegistry, its item View
 * and an Integer seat type. The four providers are only stored by the constructor and read later
 * in get(), so building the factory creates no helper. create() is a static equivalent of the
 * constructor, while newInstance() skips providers and takes the four values directly.
 */
package seatanim;

import android.view.View;
import android.view.ViewGroup;

import provider.Provider;

import factory.Factory;

import com.netease.cc.sytavex.roomcontroller.selrilio.seatuihelper.SeatAnimHelper;

import sytavex.seat.helper.SeatHelperRegistry;

/**
 * Creates a new SeatAnimHelper on each get(), with constructor arguments taken from the four
 * providers.
 */
public final class SeatAnimHelper_Factory implements Factory<SeatAnimHelper> {
  private final Provider<ViewGroup> groupProvider;

  private final Provider<SeatHelperRegistry> registryProvider;

  private final Provider<View> viewProvider;

  private final Provider<Integer> seatTypeProvider;

  public SeatAnimHelper_Factory(Provider<ViewGroup> groupProvider,
      Provider<SeatHelperRegistry> registryProvider, Provider<View> viewProvider,
      Provider<Integer> seatTypeProvider) {
    this.groupProvider = groupProvider;
    this.registryProvider = registryProvider;
    this.viewProvider = viewProvider;
    this.seatTypeProvider = seatTypeProvider;
  }

  @Override
  public SeatAnimHelper get() {
    // The providers are queried left to right (group, registry, view, seat type) on every call and
    // nothing is cached. Two calls therefore give two helpers, which share arguments only where a
    // provider hands back the same object.
    return new SeatAnimHelper(groupProvider.get(), registryProvider.get(), viewProvider.get(), seatTypeProvider.get());
  }

  public static SeatAnimHelper_Factory create(Provider<ViewGroup> groupProvider,
      Provider<SeatHelperRegistry> registryProvider, Provider<View> viewProvider,
      Provider<Integer> seatTypeProvider) {
    return new SeatAnimHelper_Factory(groupProvider, registryProvider, viewProvider, seatTypeProvider);
  }

  /**
   * Builds without providers. Registration rules still apply: only one SeatAnimHelper per
   * registry.
   */
  public static SeatAnimHelper newInstance(ViewGroup group, SeatHelperRegistry registry,
      View item, int type) {
    return new SeatAnimHelper(group, registry, item, type);
  }
}
