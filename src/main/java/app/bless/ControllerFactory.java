/*
 * Builds BlessDanmuController instances for injection: each get() pulls a ControllerRegistry from
 * the provider and passes it to newInstance, so every call returns a new controller, while create
 * offers a static way to build the factory.
 */
package app.bless;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

public final class ControllerFactory implements Factory<BlessDanmuController> {
    private final Provider<ControllerRegistry> registryProvider;

    public ControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static ControllerFactory create(
            Provider<ControllerRegistry> registryProvider) {
        return new ControllerFactory(registryProvider);
    }

    public static BlessDanmuController newInstance(ControllerRegistry registry) {
        return new BlessDanmuController(registry);
    }

    @Override
    public BlessDanmuController get() {
        return newInstance(registryProvider.get());
    }
}
