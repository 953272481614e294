/*
 * Wraps a registry provider so an injector can obtain BlessDanmuController instances. create
 * builds the factory, and get() fetches a registry from the provider and passes it to newInstance,
 * which callers already holding a registry can also use directly.
 */
package bless;

import app.bless.BlessDanmuController;
import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a fresh BlessDanmuController and asks the provider for the registry every time.
 */
public final class BlessDanmuControllerFactory implements Factory<BlessDanmuController> {
    private final Provider<ControllerRegistry> registryProvider;

    public BlessDanmuControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static BlessDanmuControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new BlessDanmuControllerFactory(registryProvider);
    }

    /**
     * Constructs the controller with no caching or checks of its own.
     */
    public static BlessDanmuController newInstance(ControllerRegistry registry) {
        return new BlessDanmuController(registry);
    }

    @Override
    public BlessDanmuController get() {
        return newInstance(registryProvider.get());
    }
}
