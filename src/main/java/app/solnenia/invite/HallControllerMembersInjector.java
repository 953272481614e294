/*
 * Injects two collaborators, each from its own provider, into an already built
 * SolneNiaGiftLeaderController: a SolneNiaController and a SolneNiaPkController. injectMembers
 * sets the SolneNiaController first, then the PK controller, and both are plain field writes.
 */
package app.solnenia.invite;

import com.netease.cc.solnenia.controller.SolneNiaController;

import dagger.MembersInjector;

import solnenia.pk.SolneNiaPkController;

/**
 * Sets two fields on an SolneNiaGiftLeaderController that already exists.
 * HallMainControllerFactory calls the same static setters, so a field added here must also be set
 * there.
 */
public final class HallControllerMembersInjector implements MembersInjector<SolneNiaGiftLeaderController> {
    /**
     * Supplies the value that setModel writes.
     */
    private final provider.Provider<SolneNiaController> controllerProvider;
    /**
     * Supplies the value that setData writes.
     */
    private final provider.Provider<SolneNiaPkController> dataProvider;

    public HallControllerMembersInjector(provider.Provider<SolneNiaController> provider, provider.Provider<SolneNiaPkController> provider2) {
        this.controllerProvider = provider;
        this.dataProvider = provider2;
    }

    public static MembersInjector<SolneNiaGiftLeaderController> create(provider.Provider<SolneNiaController> provider, provider.Provider<SolneNiaPkController> provider2) {
        return new HallControllerMembersInjector(provider, provider2);
    }

    /**
     * setData writes the giftManager field.
     */
    public static void setData(SolneNiaGiftLeaderController solneNiaGiftLeaderController, SolneNiaPkController solneNiaPkController) {
        solneNiaGiftLeaderController.giftManager = solneNiaPkController;
    }

    /**
     * setModel writes the solneNiaController field.
     */
    public static void setModel(SolneNiaGiftLeaderController solneNiaGiftLeaderController, SolneNiaController solneNiaController) {
        solneNiaGiftLeaderController.solneNiaController = solneNiaController;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(SolneNiaGiftLeaderController solneNiaGiftLeaderController) {
        // Model first, then data, the same order HallMainControllerFactory.get() uses. Both
        // providers are asked again on every call.
        setModel(solneNiaGiftLeaderController, this.controllerProvider.get());
        setData(solneNiaGiftLeaderController, this.dataProvider.get());
    }
}
