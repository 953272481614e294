/*
 * Builds GameBunShoutController instances for the Factory interface, taking the controller
 * registry from an injected provider.
 */
package game.bunshout.factory;

import com.netease.cc.activity.channel.game.plugin.bunshout.GameBunShoutController;

import app.roomcontroller.ControllerRegistry;
import factory.Factory;
import provider.Provider;

public final class GameBunShoutControllerFactory implements Factory<GameBunShoutController> {
    private final Provider<ControllerRegistry> provider;

    public GameBunShoutControllerFactory(Provider<ControllerRegistry> controllerRegistryProvider) {
        provider = controllerRegistryProvider;
    }

    public static GameBunShoutControllerFactory create(
            Provider<ControllerRegistry> controllerRegistryProvider) {
        return new GameBunShoutControllerFactory(controllerRegistryProvider);
    }

    /**
     * Because it is static, callers holding a registry directly can build a controller without a
     * factory instance.
     */
    public static GameBunShoutController newInstance(ControllerRegistry controllerRegistry) {
        return new GameBunShoutController(controllerRegistry);
    }

    /**
     * Asks the provider on every call and returns a new controller each time; nothing is cached.
     */
    @Override
    public GameBunShoutController get() {
        return newInstance(provider.get());
    }
}
