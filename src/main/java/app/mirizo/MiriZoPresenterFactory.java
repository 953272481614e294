/*
 * Builds MiriZoPresenter by constructor and then by field injection. On every call, get() takes a
 * ControllerRegistry and a MiriZoManager from the two providers and assigns the manager through
 * MiriZoInjector.injectManager, so the returned presenter is complete.
 */
package app.mirizo;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

public final class MiriZoPresenterFactory implements Factory<MiriZoPresenter> {
    private final provider.Provider<ControllerRegistry> contextProvider;
    private final provider.Provider<MiriZoManager> managerProvider;

    public MiriZoPresenterFactory(provider.Provider<ControllerRegistry> provider, provider.Provider<MiriZoManager> provider2) {
        this.contextProvider = provider;
        this.managerProvider = provider2;
    }

    public static MiriZoPresenterFactory create(provider.Provider<ControllerRegistry> provider, provider.Provider<MiriZoManager> provider2) {
        return new MiriZoPresenterFactory(provider, provider2);
    }

    /**
     * Builds the presenter without a manager; manager2 must be injected before getManager is used.
     */
    public static MiriZoPresenter newInstance(ControllerRegistry registry) {
        return new MiriZoPresenter(registry);
    }

    @Override
    public MiriZoPresenter get() {
        MiriZoPresenter instance = newInstance(this.contextProvider.get());
        MiriZoInjector.injectManager(instance, this.managerProvider.get());
        return instance;
    }
}
