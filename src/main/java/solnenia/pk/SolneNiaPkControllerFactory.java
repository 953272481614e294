/*
 * Builds SolneNiaPkController instances. get() constructs one with a registry from the view
 * provider, fills presenter through the base injector, then fills liveController through the
 * controller's own injector, asking each provider once. newInstance only constructs and leaves
 * both injected fields unset.
 */
package solnenia.pk;

import dsq.DsqEffectController;

import com.netease.cc.solnenia.controller.SolneNiaGiftNumController;

import app.roomcontroller.ControllerRegistry;
import provider.Provider;

import factory.Factory;

public final class SolneNiaPkControllerFactory implements Factory<SolneNiaPkController> {
    private final Provider<ControllerRegistry> viewProvider;

    private final Provider<DsqEffectController> modelProvider;

    private final Provider<SolneNiaGiftNumController> logicProvider;

    public SolneNiaPkControllerFactory(Provider<ControllerRegistry> viewProvider,
            Provider<DsqEffectController> modelProvider, Provider<SolneNiaGiftNumController> logicProvider) {
        this.viewProvider = viewProvider;
        this.modelProvider = modelProvider;
        this.logicProvider = logicProvider;
    }

    @Override
    public SolneNiaPkController get() {
        SolneNiaPkController instance = new SolneNiaPkController(viewProvider.get());
        // Same order as SolneNiaPkControllerMembersInjector: the base-class field first, then the
        // subclass field. Both are set before the instance is returned.
        SolneNiaPkBaseMembersInjector.injectModel(instance, modelProvider.get());
        SolneNiaPkControllerMembersInjector.injectLogic(instance, logicProvider.get());
        return instance;
    }

    public static SolneNiaPkControllerFactory create(Provider<ControllerRegistry> viewProvider,
            Provider<DsqEffectController> modelProvider, Provider<SolneNiaGiftNumController> logicProvider) {
        return new SolneNiaPkControllerFactory(viewProvider, modelProvider, logicProvider);
    }

    /**
     * Constructor only. The caller must supply liveController before setupPkView, which uses it.
     */
    public static SolneNiaPkController newInstance(ControllerRegistry registry) {
        return new SolneNiaPkController(registry);
    }
}
