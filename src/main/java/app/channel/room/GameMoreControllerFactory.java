/*
 * Builds GameMoreController instances from a provider of ControllerRegistry. create only wraps the
 * provider. get fetches a registry from it and passes it to newInstance, which callers with a
 * registry in hand can call themselves.
 */
package app.channel.room;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link app.channel.room.GameMoreController}
 */
public final class GameMoreControllerFactory implements Factory<GameMoreController> {
    /**
     * Kept for the factory's lifetime, and read on each get.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public GameMoreControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static GameMoreControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new GameMoreControllerFactory(registryProvider);
    }

    /**
     * Returns a new controller on each call; nothing is cached here.
     */
    public static GameMoreController newInstance(ControllerRegistry registry) {
        return new GameMoreController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public GameMoreController get() {
        return newInstance(registryProvider.get());
    }
}
