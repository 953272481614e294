package app.service2;

import factory.Factory;
import provider.Provider;
import app.roomcontroller.ControllerRegistry;

/**
 * Supplies Service instances from a ControllerRegistry provider.
 */
public final class ServiceFactory implements Factory<Service> {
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
    public static Service newInstance(ControllerRegistry factory) {
        return new Service(factory);
    }

    @Override
    public Service get() {
        // Each call makes a new Service with the registry the provider returns at that moment.
        return new Service(factoryProvider.get());
    }
}
