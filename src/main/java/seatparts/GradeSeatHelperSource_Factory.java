/*
 * Builds a GradeSeatHelperSource on demand from one provider per constructor argument. Each get()
 * asks both providers and passes their results to a new holder in constructor order: the reception
 * helper first, then the speak-time helper. create() only wraps the constructor.
 */
package seatparts;

import com.netease.cc.sytavex.roomcontroller.seatlist.seathelper.SpeakTimeSeatUIHelper;

import factory.Factory;

import provider.Provider;

import sytavex.seat.helper.ReceptionSeatHelper;

/**
 * Creates a new GradeSeatHelperSource on each get(), from the reception and speak-time helper
 * providers.
 */
public final class GradeSeatHelperSource_Factory implements Factory<GradeSeatHelperSource> {
  private final Provider<ReceptionSeatHelper> receptionHelperProvider;

  private final Provider<SpeakTimeSeatUIHelper> speakTimeHelperProvider;

  public GradeSeatHelperSource_Factory(Provider<ReceptionSeatHelper> receptionHelperProvider,
      Provider<SpeakTimeSeatUIHelper> speakTimeHelperProvider) {
    this.receptionHelperProvider = receptionHelperProvider;
    this.speakTimeHelperProvider = speakTimeHelperProvider;
  }

  @Override
  public GradeSeatHelperSource get() {
    // Every call yields a new holder; whether its two helpers are new as well depends on what each
    // provider returns.
    return new GradeSeatHelperSource(receptionHelperProvider.get(), speakTimeHelperProvider.get());
  }

  public static GradeSeatHelperSource_Factory create(Provider<ReceptionSeatHelper> receptionHelperProvider,
      Provider<SpeakTimeSeatUIHelper> speakTimeHelperProvider) {
    return new GradeSeatHelperSource_Factory(receptionHelperProvider, speakTimeHelperProvider);
  }
}
