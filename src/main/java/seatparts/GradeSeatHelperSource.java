package seatparts;

import com.netease.cc.sytavex.roomcontroller.seatlist.seathelper.SpeakTimeSeatUIHelper;

import javax.inject.Inject;

import sytavex.seat.helper.ReceptionSeatHelper;

/**
 * The helpers of a reception-mode seat: the reception seat look and the speaking-time countdown.
 * Building it builds them, and each registers itself with the seat's registry.
 */
public class GradeSeatHelperSource {
    public final ReceptionSeatHelper receptionHelper;
    public final SpeakTimeSeatUIHelper speakTimeHelper;

    @Inject
    public GradeSeatHelperSource(ReceptionSeatHelper receptionHelper, SpeakTimeSeatUIHelper speakTimeHelper) {
        this.receptionHelper = receptionHelper;
        this.speakTimeHelper = speakTimeHelper;
    }
}
