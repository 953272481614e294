/*
 * Supplies GameHighlightController instances for injection, building each one from a
 * ControllerRegistry that the provider yields.
 */
package gameroom;

import com.netease.cc.activity.channel.game.gameroomcontrollers.GameHighlightController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.game.gameroomcontrollers.GameHighlightController}
 */
public final class GameHighlightControllerFactory implements Factory<GameHighlightController> {
    /**
     * Only read inside get(), so the registry is looked up when a controller is built, not when
     * this factory is made.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public GameHighlightControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static GameHighlightControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new GameHighlightControllerFactory(registryProvider);
    }

    /**
     * Callers that already hold a registry can use this directly and skip the provider.
     */
    public static GameHighlightController newInstance(ControllerRegistry registry) {
        return new GameHighlightController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public GameHighlightController get() {
        return newInstance(registryProvider.get());
    }
}
