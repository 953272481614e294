/*
 * Supplies GameEffectController objects through the Factory interface: the registry provider is
 * stored at construction and resolved only when get() runs, then passed to newInstance.
 */
package roomcontrol;

import com.netease.cc.activity.channel.roomcontrollers.GameEffectController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.GameEffectController}
 */
public final class GameEffectControllerFactory implements Factory<GameEffectController> {
    /**
     * Not checked for null here, so a null provider fails only once get() calls it.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public GameEffectControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static GameEffectControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new GameEffectControllerFactory(registryProvider);
    }

    /**
     * Builds from a registry already in hand, bypassing the provider; get() goes through here too.
     */
    public static GameEffectController newInstance(ControllerRegistry registry) {
        return new GameEffectController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public GameEffectController get() {
        return newInstance(registryProvider.get());
    }
}
