/*
 * Builds GameDataStore instances for injection and takes the ControllerRegistry from a provider
 * each time one is built.
 */
package gamedata;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link gamedata.GameDataStore}
 */
public final class GameDataStoreFactory implements Factory<GameDataStore> {
    private final Provider<ControllerRegistry> registryProvider;

    public GameDataStoreFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static GameDataStoreFactory create(Provider<ControllerRegistry> registryProvider) {
        return new GameDataStoreFactory(registryProvider);
    }

    /**
     * Each new store takes GameDataStore's pending game data and clears it, so only the first
     * store built after setGameData receives that data.
     */
    public static GameDataStore newInstance(ControllerRegistry registry) {
        return new GameDataStore(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public GameDataStore get() {
        // After one setGameData, a second get() call builds a store whose data is null.
        return newInstance(registryProvider.get());
    }
}
