/*
 * Builds a SytaVexSeatMicController in two steps: get() constructs it with a ControllerRegistry
 * from the first provider, then sets its dispatcher through the members injector's static method
 * using the second provider. Both providers are asked again on every get call, so whether
 * instances are shared depends entirely on those providers.
 */
package sydarix;

import com.netease.cc.sytavex.roomcontroller.seatlist.SytaVexSeatListDispatchController;
import com.netease.cc.sytavex.roomcontroller.seatmic.SytaVexSeatMicController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

public final class SeatMicControllerFactory implements Factory<SytaVexSeatMicController> {
    private final provider.Provider<ControllerRegistry> serviceProvider;

    private final provider.Provider<SytaVexSeatListDispatchController> seatListProvider;

    public SeatMicControllerFactory(provider.Provider<ControllerRegistry> serviceProvider,
                                    provider.Provider<SytaVexSeatListDispatchController> seatListProvider) {
        this.serviceProvider = serviceProvider;
        this.seatListProvider = seatListProvider;
    }

    @Override
    public SytaVexSeatMicController get() {
        // Construction comes first and the dispatcher is set afterwards, so the controller's
        // constructor cannot yet see dispatchController.
        SytaVexSeatMicController instance = newInstance(serviceProvider.get());
        SeatMicControllerMembersInjector.injectSeatListDispatcher(instance, seatListProvider.get());
        return instance;
    }

    public static SeatMicControllerFactory create(
            provider.Provider<ControllerRegistry> serviceProvider,
            provider.Provider<SytaVexSeatListDispatchController> seatListProvider) {
        return new SeatMicControllerFactory(serviceProvider, seatListProvider);
    }

    /**
     * Builds the controller from the registry alone, without setting the dispatcher.
     */
    public static SytaVexSeatMicController newInstance(ControllerRegistry service) {
        return new SytaVexSeatMicController(service);
    }
}
