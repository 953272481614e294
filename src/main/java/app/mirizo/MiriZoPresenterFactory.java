package app.mirizo;

import app.roomcontroller.ControllerRegistry;

import wa0.a_2;

/**
 * The presenter is built first and the manager injected afterwards; manager2 is null between these
 * two steps.
 */
public final class MiriZoPresenterFactory implements a_2<MiriZoPresenter> {
    private final ic0.a_2<ControllerRegistry> contextProvider;
    private final ic0.a_2<MiriZoManager> managerProvider;

    public MiriZoPresenterFactory(ic0.a_2<ControllerRegistry> provider, ic0.a_2<MiriZoManager> provider2) {
        this.contextProvider = provider;
        this.managerProvider = provider2;
    }

    public static MiriZoPresenterFactory create(ic0.a_2<ControllerRegistry> provider, ic0.a_2<MiriZoManager> provider2) {
        return new MiriZoPresenterFactory(provider, provider2);
    }

    public static MiriZoPresenter newInstance(ControllerRegistry registry) {
        return new MiriZoPresenter(registry);
    }

    @Override
    public MiriZoPresenter get() {
        // newInstance alone leaves manager2 unset, so getManager() would return null despite
        // @NonNull until injectManager runs.
        MiriZoPresenter instance = newInstance(this.contextProvider.get());
        MiriZoInjector.injectManager(instance, this.managerProvider.get());
        return instance;
    }
}
