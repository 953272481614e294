/*
 * Dagger factory that builds a TeamExposureController from a ControllerRegistry. get() asks the
 * provider for a registry and returns a new controller each time it is called.
 */
package catalog;

import dagger.internal.Factory;

import provider.Provider;

import app.roomcontroller.ControllerRegistry;

public final class ServiceProviderFactory implements Factory<TeamExposureController> {

    private final Provider<ControllerRegistry> factory;

    public ServiceProviderFactory(Provider<ControllerRegistry> provider) {

        this.factory = provider;
    }

    public static ServiceProviderFactory create(Provider<ControllerRegistry> provider) {

        return new ServiceProviderFactory(provider);
    }

    /**
     * Lets callers build a controller directly from a registry they already have, without a
     * provider.
     */
    public static TeamExposureController newInstance(ControllerRegistry controllerRegistry) {
        return new TeamExposureController(controllerRegistry);
    }

    @Override
    public TeamExposureController get() {
        return newInstance(factory.get());
    }
}
