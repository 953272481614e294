package seatparts;

import com.netease.cc.sytavex.roomcontroller.selrilio.seatuihelper.SeatAnimHelper;
import com.netease.cc.sytavex.roomcontroller.speakring.SytaVexSpeakIconController;

import javax.inject.Inject;

import sytavex.seat.helper.GradeSeatHelper;

/**
 * The helpers every seat has whatever the mode: the speaking ring, the grade line and the gift
 * highlight. Building it builds them, and each registers itself with the seat's registry.
 */
public class HeaderSeatHelper {
    public final SytaVexSpeakIconController speakIconHelper;
    public final GradeSeatHelper gradeHelper;
    public final SeatAnimHelper seatAnimHelper;

    @Inject
    public HeaderSeatHelper(SytaVexSpeakIconController speakIconHelper, GradeSeatHelper gradeHelper,
            SeatAnimHelper seatAnimHelper) {
        this.speakIconHelper = speakIconHelper;
        this.gradeHelper = gradeHelper;
        this.seatAnimHelper = seatAnimHelper;
    }
}
