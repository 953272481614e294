/*
 * Wraps a registry provider so an injector can obtain RoomBubbleController instances. create
 * builds the factory, and get() fetches a registry from the provider and passes it to newInstance,
 * which callers already holding a registry can also use directly.
 */
package bubble;

import app.inject.factory.RoomBubbleController;
import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a fresh RoomBubbleController and asks the provider for the registry every time.
 */
public final class RoomBubbleControllerFactory implements Factory<RoomBubbleController> {
    private final Provider<ControllerRegistry> registryProvider;

    public RoomBubbleControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static RoomBubbleControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new RoomBubbleControllerFactory(registryProvider);
    }

    /**
     * Constructs the controller with no caching or checks of its own.
     */
    public static RoomBubbleController newInstance(ControllerRegistry registry) {
        return new RoomBubbleController(registry);
    }

    @Override
    public RoomBubbleController get() {
        return newInstance(registryProvider.get());
    }
}
