/*
 * Builds RankListEntryController instances from a provider of ControllerRegistry. create only
 * wraps the provider. get fetches a registry from it and hands it to newInstance, which callers
 * can also call directly with a registry.
 */
package app.channel.room;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link app.channel.room.RankListEntryController}
 */
public final class RankListEntryControllerFactory implements Factory<RankListEntryController> {
    /**
     * Kept for the factory's lifetime, and read on each get.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public RankListEntryControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static RankListEntryControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new RankListEntryControllerFactory(registryProvider);
    }

    /**
     * Returns a new controller on each call; nothing is cached.
     */
    public static RankListEntryController newInstance(ControllerRegistry registry) {
        return new RankListEntryController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public RankListEntryController get() {
        return newInstance(registryProvider.get());
    }
}
