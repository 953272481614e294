/*
 * Supplies a new SolneNiaPeachBlossomController on each get(), built around the ControllerRegistry
 * the provider returns at that call. The static create and newInstance let a caller build the
 * factory, or a controller directly, without going through get().
 */
package peachblossom;

import com.netease.cc.activity.channel.game.gameroomcontrollers.peachblossom.SolneNiaPeachBlossomController;
import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a fresh SolneNiaPeachBlossomController and asks the provider for the registry every time.
 */
public final class SolneNiaPeachBlossomControllerFactory implements Factory<SolneNiaPeachBlossomController> {
    private final Provider<ControllerRegistry> registryProvider;

    public SolneNiaPeachBlossomControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static SolneNiaPeachBlossomControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new SolneNiaPeachBlossomControllerFactory(registryProvider);
    }

    public static SolneNiaPeachBlossomController newInstance(ControllerRegistry registry) {
        return new SolneNiaPeachBlossomController(registry);
    }

    @Override
    public SolneNiaPeachBlossomController get() {
        // The registry is fetched on each call and never stored, so every controller gets the
        // provider's answer at that moment.
        return newInstance(registryProvider.get());
    }
}
