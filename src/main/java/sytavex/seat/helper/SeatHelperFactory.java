/*
 * Factory that creates SpeakTimeSeatUIHelper objects, not SeatHelper, from four providers for the
 * group, registry, item view and seat type. Each get reads every provider again and constructs a
 * new helper. newInstance builds one from values passed in directly. The factory keeps no state
 * beyond the four providers it was given.
 */
package sytavex.seat.helper;

import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.sytavex.roomcontroller.seatlist.seathelper.SpeakTimeSeatUIHelper;

import provider.Provider;

import factory.Factory;

public final class SeatHelperFactory implements Factory<SpeakTimeSeatUIHelper> {
  private final Provider<ViewGroup> groupProvider;

  private final Provider<SeatHelperRegistry> registryProvider;

  private final Provider<View> viewProvider;

  private final Provider<Integer> seatTypeProvider;

  public SeatHelperFactory(Provider<ViewGroup> groupProvider,
      Provider<SeatHelperRegistry> registryProvider, Provider<View> viewProvider,
      Provider<Integer> seatTypeProvider) {
    this.groupProvider = groupProvider;
    this.registryProvider = registryProvider;
    this.viewProvider = viewProvider;
    this.seatTypeProvider = seatTypeProvider;
  }

  @Override
  public SpeakTimeSeatUIHelper get() {
    // Arguments are read in constructor order. The seat type Integer is unboxed, so a null from
    // its provider throws.
    return new SpeakTimeSeatUIHelper(groupProvider.get(), registryProvider.get(), viewProvider.get(), seatTypeProvider.get());
  }

  public static SeatHelperFactory create(Provider<ViewGroup> groupProvider,
      Provider<SeatHelperRegistry> registryProvider, Provider<View> viewProvider,
      Provider<Integer> seatTypeProvider) {
    // Creates a new factory on each call around the given providers.
    return new SeatHelperFactory(groupProvider, registryProvider, viewProvider, seatTypeProvider);
  }

  public static SpeakTimeSeatUIHelper newInstance(ViewGroup group, SeatHelperRegistry registry,
      View item, int type) {
    // The fourth value is passed unchanged as the helper's seat type.
    return new SpeakTimeSeatUIHelper(group, registry, item, type);
  }
}
