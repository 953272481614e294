/*
 * Supplies GameChannelViewController instances for injection, building each one from a
 * ControllerRegistry that the provider yields.
 */
package gameroom;

import com.netease.cc.activity.channel.game.gameroomcontrollers.GameChannelViewController;
import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a fresh GameChannelViewController and asks the provider for the registry every time.
 */
public final class GameChannelViewControllerFactory implements Factory<GameChannelViewController> {
    private final Provider<ControllerRegistry> registryProvider;

    public GameChannelViewControllerFactory(Provider<ControllerRegistry> registryProvider) {
        // Keeps the provider itself, so the factory can exist before any registry is available.
        this.registryProvider = registryProvider;
    }

    public static GameChannelViewControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new GameChannelViewControllerFactory(registryProvider);
    }

    /**
     * Builds one controller directly from the registry given; get() uses it too.
     */
    public static GameChannelViewController newInstance(ControllerRegistry registry) {
        return new GameChannelViewController(registry);
    }

    @Override
    public GameChannelViewController get() {
        return newInstance(registryProvider.get());
    }
}
