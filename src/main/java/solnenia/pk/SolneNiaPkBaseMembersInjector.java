/*
 * Member injector that takes a DsqEffectController from its provider and stores it in an existing
 * BaseSolneNiaPKController.
 */
package solnenia.pk;

import dsq.DsqEffectController;

import com.netease.cc.solnenia.controller.audiohallpk.BaseSolneNiaPKController;

import dagger.MembersInjector;

import provider.Provider;

/**
 * Injects only the presenter field declared on BaseSolneNiaPKController.
 */
public final class SolneNiaPkBaseMembersInjector implements MembersInjector<BaseSolneNiaPKController> {
    private final Provider<DsqEffectController> modelProvider;

    public SolneNiaPkBaseMembersInjector(Provider<DsqEffectController> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public void injectMembers(BaseSolneNiaPKController instance) {
        // The provider is called once per injection, and its result goes straight to injectModel.
        injectModel(instance, modelProvider.get());
    }

    public static MembersInjector<BaseSolneNiaPKController> create(
            Provider<DsqEffectController> modelProvider) {
        return new SolneNiaPkBaseMembersInjector(modelProvider);
    }

    /**
     * Static so that SolneNiaPkControllerMembersInjector and SolneNiaPkControllerFactory can set
     * the field without building this injector. It writes the field directly, so presenter must
     * stay visible to this package.
     */
    public static void injectModel(BaseSolneNiaPKController instance, DsqEffectController model) {
        instance.presenter = model;
    }
}
