/*
 * Sets the dispatchController field on an already-built SytaVexSeatMicController. injectMembers
 * pulls the value from its provider, and the static injectSeatListDispatcher is also called by
 * SeatMicControllerFactory, so both paths write the same field.
 */
package sydarix;

import com.netease.cc.sytavex.roomcontroller.seatlist.SytaVexSeatListDispatchController;
import com.netease.cc.sytavex.roomcontroller.seatmic.SytaVexSeatMicController;

import dagger.MembersInjector;

import provider.Provider;

public final class SeatMicControllerMembersInjector implements MembersInjector<SytaVexSeatMicController> {
    private final Provider<SytaVexSeatListDispatchController> seatListProvider;

    public SeatMicControllerMembersInjector(
            Provider<SytaVexSeatListDispatchController> seatListProvider) {
        this.seatListProvider = seatListProvider;
    }

    @Override
    public void injectMembers(SytaVexSeatMicController instance) {
        injectSeatListDispatcher(instance, seatListProvider.get());
    }

    public static MembersInjector<SytaVexSeatMicController> create(
            Provider<SytaVexSeatListDispatchController> seatListProvider) {
        return new SeatMicControllerMembersInjector(seatListProvider);
    }

    public static void injectSeatListDispatcher(SytaVexSeatMicController instance,
                                                SytaVexSeatListDispatchController dispatchController) {
        // A plain field write: it replaces any earlier value, and a null argument is stored as is.
        instance.dispatchController = dispatchController;
    }
}
