/*
 * Builds BlessMsgController instances for injection: each get() pulls a ControllerRegistry from
 * the provider and passes it to newInstance, so every call returns a new controller, while create
 * and newInstance let callers build the factory or a controller directly.
 */
package app.bless;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

public final class BlessMsgControllerFactory implements Factory<BlessMsgController> {
    private final Provider<ControllerRegistry> registryProvider;

    public BlessMsgControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static BlessMsgControllerFactory create(
            Provider<ControllerRegistry> registryProvider) {
        return new BlessMsgControllerFactory(registryProvider);
    }

    public static BlessMsgController newInstance(ControllerRegistry registry) {
        return new BlessMsgController(registry);
    }

    @Override
    public BlessMsgController get() {
        return newInstance(registryProvider.get());
    }
}
