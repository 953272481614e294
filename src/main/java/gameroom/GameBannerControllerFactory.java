/*
 * Supplies GameBannerController instances for injection, building each one from a
 * ControllerRegistry that the provider yields.
 */
package gameroom;

import com.netease.cc.activity.channel.game.gameroomcontrollers.GameBannerController;
import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a fresh GameBannerController and asks the provider for the registry every time.
 */
public final class GameBannerControllerFactory implements Factory<GameBannerController> {
    /**
     * The registry is looked up only inside get(), not when the factory is made.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public GameBannerControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static GameBannerControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new GameBannerControllerFactory(registryProvider);
    }

    /**
     * Lets callers that already hold a registry build a controller without a provider.
     */
    public static GameBannerController newInstance(ControllerRegistry registry) {
        return new GameBannerController(registry);
    }

    @Override
    public GameBannerController get() {
        return newInstance(registryProvider.get());
    }
}
