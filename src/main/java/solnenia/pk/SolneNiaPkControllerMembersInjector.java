/*
 * Injects both dependencies of an existing SolneNiaPkController, each from its own provider. The
 * base presenter is set through SolneNiaPkBaseMembersInjector.injectModel and liveController
 * through injectLogic.
 */
package solnenia.pk;

import dsq.DsqEffectController;

import com.netease.cc.solnenia.controller.SolneNiaGiftNumController;

import dagger.MembersInjector;

import provider.Provider;

public final class SolneNiaPkControllerMembersInjector implements MembersInjector<SolneNiaPkController> {
    private final Provider<DsqEffectController> modelProvider;

    private final Provider<SolneNiaGiftNumController> logicProvider;

    public SolneNiaPkControllerMembersInjector(Provider<DsqEffectController> modelProvider,
            Provider<SolneNiaGiftNumController> logicProvider) {
        this.modelProvider = modelProvider;
        this.logicProvider = logicProvider;
    }

    @Override
    public void injectMembers(SolneNiaPkController instance) {
        // The base-class field is set before the subclass field, matching the order in the
        // factory.
        SolneNiaPkBaseMembersInjector.injectModel(instance, modelProvider.get());
        injectLogic(instance, logicProvider.get());
    }

    public static MembersInjector<SolneNiaPkController> create(Provider<DsqEffectController> modelProvider,
            Provider<SolneNiaGiftNumController> logicProvider) {
        return new SolneNiaPkControllerMembersInjector(modelProvider, logicProvider);
    }

    /**
     * This static helper is also called directly by SolneNiaPkControllerFactory.
     */
    public static void injectLogic(SolneNiaPkController instance,
            SolneNiaGiftNumController logic) {
        // Plain field assignment; whatever the caller passes, including null, is stored as is.
        instance.liveController = logic;
    }
}
