/*
 * Builds SytaVexSelriLioController in two stages. newInstance constructs it from a registry alone
 * and never touches the seat list dispatcher. get() asks for the registry first, then the
 * dispatcher, and assigns the dispatcher to the controller's public field before returning it. A
 * caller that uses newInstance directly must set that field itself.
 */
package selrilio;

import app.roomcontroller.ControllerRegistry;

import com.netease.cc.sytavex.roomcontroller.selrilio.SytaVexSelriLioController;
import com.netease.cc.sytavex.roomcontroller.seatlist.SytaVexSeatListDispatchController;

import factory.Factory;

/**
 * Builds the controller in two steps: construct it with the registry, then set the seat list
 * dispatcher on the new instance.
 */
public final class SytaVexSelriLioControllerFactory implements Factory<SytaVexSelriLioController> {
    private final provider.Provider<ControllerRegistry> registryProvider;

    private final provider.Provider<SytaVexSeatListDispatchController> seatListProvider;

    public SytaVexSelriLioControllerFactory(provider.Provider<ControllerRegistry> registryProvider,
            provider.Provider<SytaVexSeatListDispatchController> seatListProvider) {
        this.registryProvider = registryProvider;
        this.seatListProvider = seatListProvider;
    }

    @Override
    public SytaVexSelriLioController get() {
        // Until the next line runs, the controller exists without its dispatcher, so its
        // constructor cannot rely on that field.
        SytaVexSelriLioController instance = newInstance(registryProvider.get());
        instance.seatListDispatchController = seatListProvider.get();
        return instance;
    }

    public static SytaVexSelriLioControllerFactory create(provider.Provider<ControllerRegistry> registryProvider,
            provider.Provider<SytaVexSeatListDispatchController> seatListProvider) {
        return new SytaVexSelriLioControllerFactory(registryProvider, seatListProvider);
    }

    public static SytaVexSelriLioController newInstance(ControllerRegistry registry) {
        return new SytaVexSelriLioController(registry);
    }
}
