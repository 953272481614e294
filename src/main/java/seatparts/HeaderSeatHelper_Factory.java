/*
 * Builds a HeaderSeatHelper on demand from three providers, one per constructor argument. get()
 * asks each of them and passes the results straight to the constructor. create() only wraps the
 * constructor, so the factory holds no state beyond the providers.
 */
package seatparts;

import com.netease.cc.sytavex.roomcontroller.selrilio.seatuihelper.SeatAnimHelper;
import com.netease.cc.sytavex.roomcontroller.speakring.SytaVexSpeakIconController;

import factory.Factory;

import provider.Provider;

import sytavex.seat.helper.GradeSeatHelper;

/**
 * Creates a new HeaderSeatHelper on each get(), from the three helper providers.
 */
public final class HeaderSeatHelper_Factory implements Factory<HeaderSeatHelper> {
  private final Provider<SytaVexSpeakIconController> speakIconProvider;

  private final Provider<GradeSeatHelper> gradeHelperProvider;

  private final Provider<SeatAnimHelper> seatAnimHelperProvider;

  public HeaderSeatHelper_Factory(Provider<SytaVexSpeakIconController> speakIconProvider,
      Provider<GradeSeatHelper> gradeHelperProvider, Provider<SeatAnimHelper> seatAnimHelperProvider) {
    this.speakIconProvider = speakIconProvider;
    this.gradeHelperProvider = gradeHelperProvider;
    this.seatAnimHelperProvider = seatAnimHelperProvider;
  }

  @Override
  public HeaderSeatHelper get() {
    // The providers are asked left to right on each call, speak icon first, then grade, then
    // animation, matching the HeaderSeatHelper constructor's argument order.
    return new HeaderSeatHelper(speakIconProvider.get(), gradeHelperProvider.get(), seatAnimHelperProvider.get());
  }

  /**
   * A new factory on every call, holding the given providers as they are.
   */
  public static HeaderSeatHelper_Factory create(Provider<SytaVexSpeakIconController> speakIconProvider,
      Provider<GradeSeatHelper> gradeHelperProvider, Provider<SeatAnimHelper> seatAnimHelperProvider) {
    return new HeaderSeatHelper_Factory(speakIconProvider, gradeHelperProvider, seatAnimHelperProvider);
  }
}
