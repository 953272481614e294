/*
 * Dependency-injection factory for SolneNiaDecorationPresenter. It holds a Provider of
 * ControllerRegistry and, on every get, takes a registry from it and builds a new presenter
 * through newInstance. The static create and newInstance methods build the factory or a presenter
 * directly.
 */
package solnenia;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

public final class SolneNiaDecorationPresenter_Factory
        implements Factory<SolneNiaDecorationPresenter> {

    private final Provider<ControllerRegistry> provider;

    public SolneNiaDecorationPresenter_Factory(Provider<ControllerRegistry> provider) {
        this.provider = provider;
    }

    public static SolneNiaDecorationPresenter_Factory create(
            Provider<ControllerRegistry> provider) {
        return new SolneNiaDecorationPresenter_Factory(provider);
    }

    public static SolneNiaDecorationPresenter newInstance(ControllerRegistry t) {
        return new SolneNiaDecorationPresenter(t);
    }

    @Override
    public SolneNiaDecorationPresenter get() {
        // The registry is fetched on each call rather than cached in the factory.
        ControllerRegistry controllerRegistry = provider.get();
        SolneNiaDecorationPresenter instance = newInstance(controllerRegistry);
        return instance;
    }
}
