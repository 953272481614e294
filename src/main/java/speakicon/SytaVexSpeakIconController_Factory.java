/*
 * Builds a SytaVexSpeakIconController from a seat's parent ViewGroup, its SeatHelperRegistry, its
 * item View and an Integer seat type. The constructor only keeps the four providers, and they are
 * first read when get() runs, so creating the factory builds no controller. create() wraps the
 * constructor, and newInstance() takes ready values instead of providers.
 */
package speakicon;

import android.view.View;
import android.view.ViewGroup;

import provider.Provider;

import factory.Factory;

import com.netease.cc.sytavex.roomcontroller.speakring.SytaVexSpeakIconController;

import sytavex.seat.helper.SeatHelperRegistry;

/**
 * Creates a new SytaVexSpeakIconController on each get(), with constructor arguments taken from
 * the four providers.
 */
public final class SytaVexSpeakIconController_Factory implements Factory<SytaVexSpeakIconController> {
  private final Provider<ViewGroup> groupProvider;

  private final Provider<SeatHelperRegistry> registryProvider;

  private final Provider<View> viewProvider;

  private final Provider<Integer> seatTypeProvider;

  public SytaVexSpeakIconController_Factory(Provider<ViewGroup> groupProvider,
      Provider<SeatHelperRegistry> registryProvider, Provider<View> viewProvider,
      Provider<Integer> seatTypeProvider) {
    this.groupProvider = groupProvider;
    this.registryProvider = registryProvider;
    this.viewProvider = viewProvider;
    this.seatTypeProvider = seatTypeProvider;
  }

  @Override
  public SytaVexSpeakIconController get() {
    // Each call asks all four providers again, in argument order group, registry, view, seat type,
    // and returns a fresh controller. Nothing is kept between calls, so any sharing of the group,
    // registry or view depends only on what the providers return.
    return new SytaVexSpeakIconController(groupProvider.get(), registryProvider.get(), viewProvider.get(), seatTypeProvider.get());
  }

  public static SytaVexSpeakIconController_Factory create(Provider<ViewGroup> groupProvider,
      Provider<SeatHelperRegistry> registryProvider, Provider<View> viewProvider,
      Provider<Integer> seatTypeProvider) {
    return new SytaVexSpeakIconController_Factory(groupProvider, registryProvider, viewProvider, seatTypeProvider);
  }

  /**
   * Builds without providers. Registration rules still apply: only one SytaVexSpeakIconController per
   * registry.
   */
  public static SytaVexSpeakIconController newInstance(ViewGroup group, SeatHelperRegistry registry,
      View item, int type) {
    return new SytaVexSpeakIconController(group, registry, item, type);
  }
}
