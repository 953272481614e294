/*
 * Fills the manager2 field of an already built MiriZoPresenter: injectMembers takes a
 * MiriZoManager from the provider and assigns it through the static injectManager, which the
 * presenter factory also calls directly.
 */
package app.mirizo;

import dagger.MembersInjector;

import provider.Provider;

public final class MiriZoInjector implements MembersInjector<MiriZoPresenter> {
    private final Provider<MiriZoManager> managerProvider;

    public MiriZoInjector(Provider<MiriZoManager> provider) {
        this.managerProvider = provider;
    }

    public static MembersInjector<MiriZoPresenter> create(Provider<MiriZoManager> provider) {
        return new MiriZoInjector(provider);
    }

    public static void injectManager(MiriZoPresenter presenter, MiriZoManager manager) {
        presenter.manager2 = manager;
    }

    @Override
    public void injectMembers(MiriZoPresenter miriZoPresenter) {
        injectManager(miriZoPresenter, this.managerProvider.get());
    }
}
