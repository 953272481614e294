/*
 * Produces GameShareController objects from a ControllerRegistry that a stored Provider supplies,
 * deferring the lookup until get is called.
 */
package gameroom;

import com.netease.cc.activity.channel.game.gameroomcontrollers.GameShareController;
import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a fresh GameShareController and asks the provider for the registry every time.
 */
public final class GameShareControllerFactory implements Factory<GameShareController> {
    /**
     * Never replaced after construction; a null provider would only fail once get is called.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public GameShareControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static GameShareControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new GameShareControllerFactory(registryProvider);
    }

    /**
     * Needs the registry already in hand; it does no provider lookup of its own.
     */
    public static GameShareController newInstance(ControllerRegistry registry) {
        return new GameShareController(registry);
    }

    @Override
    public GameShareController get() {
        return newInstance(registryProvider.get());
    }
}
