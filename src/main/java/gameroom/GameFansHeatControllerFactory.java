/*
 * Supplies GameFansHeatController instances for injection, building each one from a
 * ControllerRegistry that the provider yields.
 */
package gameroom;

import com.netease.cc.activity.channel.game.gameroomcontrollers.GameFansHeatController;
import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a fresh GameFansHeatController and asks the provider for the registry every time.
 */
public final class GameFansHeatControllerFactory implements Factory<GameFansHeatController> {
    private final Provider<ControllerRegistry> registryProvider;

    public GameFansHeatControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    /**
     * Does the same as the constructor; it only wraps it.
     */
    public static GameFansHeatControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new GameFansHeatControllerFactory(registryProvider);
    }

    /**
     * A shared building step for get() and for callers that already hold a registry.
     */
    public static GameFansHeatController newInstance(ControllerRegistry registry) {
        return new GameFansHeatController(registry);
    }

    @Override
    public GameFansHeatController get() {
        return newInstance(registryProvider.get());
    }
}
