package app.service2;

import factory.Factory;
import provider.Provider;
import app.roomcontroller.ControllerRegistry;
import app.audio.RoomStateController;

/**
 * Supplies RoomStateController instances from a ControllerRegistry provider.
 */
public final class ServiceFactory implements Factory<RoomStateController> {
    private final Provider<ControllerRegistry> factoryProvider;

    public ServiceFactory(Provider<ControllerRegistry> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    public static ServiceFactory create(Provider<ControllerRegistry> factoryProvider) {
        return new ServiceFactory(factoryProvider);
    }

    /**
     * Builds directly from a registry, without going through a provider.
     */
    public static RoomStateController newInstance(ControllerRegistry factory) {
        return new RoomStateController(factory);
    }

    @Override
    public RoomStateController get() {
        // Each call makes a new RoomStateController with the registry the provider returns at that moment.
        return new RoomStateController(factoryProvider.get());
    }
}
