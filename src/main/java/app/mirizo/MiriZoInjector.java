package app.mirizo;

import dagger.MembersInjector;

import provider.a_2;

public final class MiriZoInjector implements MembersInjector<MiriZoPresenter> {
    private final a_2<MiriZoManager> managerProvider;

    public MiriZoInjector(a_2<MiriZoManager> provider) {
        this.managerProvider = provider;
    }

    public static MembersInjector<MiriZoPresenter> create(a_2<MiriZoManager> provider) {
        return new MiriZoInjector(provider);
    }

    /**
     * Writes the public field directly; it must run before onRegister, which calls getManager() to
     * install the callback.
     */
    public static void injectManager(MiriZoPresenter presenter, MiriZoManager manager) {
        presenter.manager2 = manager;
    }

    @Override
    public void injectMembers(MiriZoPresenter miriZoPresenter) {
        injectManager(miriZoPresenter, this.managerProvider.get());
    }
}
