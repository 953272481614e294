package app.solnenia.invite;

import com.netease.cc.solnenia.controller.SolneNiaController;

import dagger.MembersInjector;

import solnenia.pk.SolneNiaPkController;

/**
 * Sets two fields on an SolneNiaViewerEventSubscriber that already exists.
 * HallMainControllerFactory calls the same static setters, so a field added here must also be set
 * there.
 */
public final class HallControllerMembersInjector implements MembersInjector<SolneNiaViewerEventSubscriber> {
    private final provider.Provider<SolneNiaController> controllerProvider;
    private final provider.Provider<SolneNiaPkController> dataProvider;

    public HallControllerMembersInjector(provider.Provider<SolneNiaController> provider, provider.Provider<SolneNiaPkController> provider2) {
        this.controllerProvider = provider;
        this.dataProvider = provider2;
    }

    public static MembersInjector<SolneNiaViewerEventSubscriber> create(provider.Provider<SolneNiaController> provider, provider.Provider<SolneNiaPkController> provider2) {
        return new HallControllerMembersInjector(provider, provider2);
    }

    public static void setData(SolneNiaViewerEventSubscriber solneNiaViewerEventSubscriber, SolneNiaPkController solneNiaPkController) {
        // The PK controller is stored in the field named giftManager.
        solneNiaViewerEventSubscriber.giftManager = solneNiaPkController;
    }

    public static void setModel(SolneNiaViewerEventSubscriber solneNiaViewerEventSubscriber, SolneNiaController solneNiaController) {
        solneNiaViewerEventSubscriber.solneNiaController = solneNiaController;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(SolneNiaViewerEventSubscriber solneNiaViewerEventSubscriber) {
        // The model is set before the data. Both values come from fresh provider calls on every
        // injection.
        setModel(solneNiaViewerEventSubscriber, this.controllerProvider.get());
        setData(solneNiaViewerEventSubscriber, this.dataProvider.get());
    }
}
