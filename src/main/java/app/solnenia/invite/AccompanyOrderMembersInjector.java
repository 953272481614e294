/*
 * Fills the only injected field of an existing AccompanyOrderController, roomPresenter, from a
 * provider. injectMembers calls the static setPresenter, which AccompanyOrderControllerFactory
 * also calls directly.
 */
package app.solnenia.invite;

import dagger.MembersInjector;

public final class AccompanyOrderMembersInjector implements MembersInjector<AccompanyOrderController> {
    private final provider.Provider<SolneNiaInviteController> presenterProvider;

    public AccompanyOrderMembersInjector(provider.Provider<SolneNiaInviteController> provider) {
        this.presenterProvider = provider;
    }

    public static MembersInjector<AccompanyOrderController> create(provider.Provider<SolneNiaInviteController> provider) {
        return new AccompanyOrderMembersInjector(provider);
    }

    public static void setPresenter(AccompanyOrderController accompanyOrderController, SolneNiaInviteController solneNiaPermissionEventHandler) {
        // A plain field write with no null check; passing null leaves roomPresenter null.
        accompanyOrderController.roomPresenter = solneNiaPermissionEventHandler;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(AccompanyOrderController accompanyOrderController) {
        // Each injection asks the provider again rather than reusing a value held by this
        // injector.
        setPresenter(accompanyOrderController, this.presenterProvider.get());
    }
}
