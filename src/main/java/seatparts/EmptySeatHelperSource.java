package seatparts;

import javax.inject.Inject;

import sytavex.seat.helper.EmptySeatHelper;

/**
 * The helpers of a team-mode seat: the empty-seat look and its lock and take-seat taps. Building
 * it builds them, and each registers itself with the seat's registry.
 */
public class EmptySeatHelperSource {
    public final EmptySeatHelper emptySeatHelper;

    @Inject
    public EmptySeatHelperSource(EmptySeatHelper emptySeatHelper) {
        this.emptySeatHelper = emptySeatHelper;
    }
}
