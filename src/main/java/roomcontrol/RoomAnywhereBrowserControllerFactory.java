/*
 * Supplies RoomAnywhereBrowserController instances to a Factory caller by joining a
 * ControllerRegistry provider with the controller's constructor. create and the public constructor
 * give the same factory. newInstance is the shared building step.
 */
package roomcontrol;

import app.audio.RoomAnywhereBrowserController;
import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a fresh RoomAnywhereBrowserController and asks the provider for the registry every time.
 */
public final class RoomAnywhereBrowserControllerFactory implements Factory<RoomAnywhereBrowserController> {
    /**
     * Final and unchecked; if it is null, get() throws a NullPointerException before any
     * controller is built.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public RoomAnywhereBrowserControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static RoomAnywhereBrowserControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new RoomAnywhereBrowserControllerFactory(registryProvider);
    }

    /**
     * Takes the registry directly, so callers that resolved it elsewhere can build a controller
     * with no provider.
     */
    public static RoomAnywhereBrowserController newInstance(ControllerRegistry registry) {
        return new RoomAnywhereBrowserController(registry);
    }

    /**
     * Nothing is cached, so two calls give two controllers; they share a registry only if the
     * provider returns the same one.
     */
    @Override
    public RoomAnywhereBrowserController get() {
        return newInstance(registryProvider.get());
    }
}
