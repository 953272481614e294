/*
 * Supplies GameNewGuideController instances for injection, building each one from a
 * ControllerRegistry that the provider yields.
 */
package gameroom;

import com.netease.cc.activity.channel.game.gameroomcontrollers.GameNewGuideController;
import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a fresh GameNewGuideController and asks the provider for the registry every time.
 */
public final class GameNewGuideControllerFactory implements Factory<GameNewGuideController> {
    private final Provider<ControllerRegistry> registryProvider;

    /**
     * Keeps the provider itself, so the registry lookup waits until get().
     */
    public GameNewGuideControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static GameNewGuideControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new GameNewGuideControllerFactory(registryProvider);
    }

    /**
     * A shared building step for get() and for callers that already hold a registry.
     */
    public static GameNewGuideController newInstance(ControllerRegistry registry) {
        return new GameNewGuideController(registry);
    }

    @Override
    public GameNewGuideController get() {
        return newInstance(registryProvider.get());
    }
}
