/*
 * Makes RoomChildrenTipsController instances on demand from a Provider of ControllerRegistry; the
 * factory keeps only the provider and resolves it in get, never at construction.
 */
package gameroom;

import com.netease.cc.activity.channel.game.gameroomcontrollers.RoomChildrenTipsController;
import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a fresh RoomChildrenTipsController and asks the provider for the registry every time.
 */
public final class RoomChildrenTipsControllerFactory implements Factory<RoomChildrenTipsController> {
    private final Provider<ControllerRegistry> registryProvider;

    public RoomChildrenTipsControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static RoomChildrenTipsControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new RoomChildrenTipsControllerFactory(registryProvider);
    }

    /**
     * Shared by get and by callers holding a registry, so the controller is built in one place.
     */
    public static RoomChildrenTipsController newInstance(ControllerRegistry registry) {
        return new RoomChildrenTipsController(registry);
    }

    @Override
    public RoomChildrenTipsController get() {
        // Whatever the provider returns at this moment, null included, is passed on unchecked.
        return newInstance(registryProvider.get());
    }
}
