/*
 * Injection factory for RoomNavController: each get() asks the provider for a ControllerRegistry
 * and builds a new controller from it, so the factory holds no controller itself.
 */
package nav;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link nav.RoomNavController}
 */
public final class RoomNavControllerFactory implements Factory<RoomNavController> {
    private final Provider<ControllerRegistry> registryProvider;

    public RoomNavControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static RoomNavControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new RoomNavControllerFactory(registryProvider);
    }

    /**
     * Usable without a factory when a registry is already at hand.
     */
    public static RoomNavController newInstance(ControllerRegistry registry) {
        return new RoomNavController(registry);
    }

    @Override
    public RoomNavController get() {
        return newInstance(registryProvider.get());
    }
}
