/*
 * Builds a SolneNiaFoolsClownController in two steps: the constructor receives the
 * ControllerRegistry, then the disco and live-view controller fields are set through the members
 * injector's static methods. Each get call asks all three providers once. Whether that yields new
 * or shared objects depends on those providers.
 */
package app.solnenia;

import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.controller.disco.SolneNiaDiscoController;
import com.netease.cc.solnenia.controller.foolsclown.SolneNiaFoolsClownController;

import factory.Factory;

import app.roomcontroller.ControllerRegistry;

@SuppressWarnings("all")
public final class FoolsClownControllerFactory implements Factory<SolneNiaFoolsClownController> {
    /**
     * Supplies the only constructor argument. The other two providers feed field injection only.
     */
    private final provider.Provider<ControllerRegistry> dependencyProvider;

    private final provider.Provider<SolneNiaDiscoController> discoControllerProvider;

    private final provider.Provider<SolneNiaLiveViewController> solneNiaProvider;

    public FoolsClownControllerFactory(provider.Provider<ControllerRegistry> dep,
                                       provider.Provider<SolneNiaDiscoController> discoControllerProvider,
                                       provider.Provider<SolneNiaLiveViewController> solneNiaProvider) {
        this.dependencyProvider = dep;
        this.discoControllerProvider = discoControllerProvider;
        this.solneNiaProvider = solneNiaProvider;
    }

    /**
     * Only wraps the constructor; no provider is called until get.
     */
    public static FoolsClownControllerFactory create(provider.Provider<ControllerRegistry> dep,
                                                     provider.Provider<SolneNiaDiscoController> discoControllerProvider,
                                                     provider.Provider<SolneNiaLiveViewController> solneNiaProvider) {
        return new FoolsClownControllerFactory(dep, discoControllerProvider, solneNiaProvider);
    }

    /**
     * Performs constructor injection only, so both injected fields are still unset on the returned
     * controller.
     */
    public static SolneNiaFoolsClownController newInstance(ControllerRegistry dep) {
        return new SolneNiaFoolsClownController(dep);
    }

    @Override
    public SolneNiaFoolsClownController get() {
        // The constructor runs before either member field is set, so the controller must not use
        // solneNiaDiscoController or solneNiaLiveViewController inside it.
        SolneNiaFoolsClownController ins = newInstance(dependencyProvider.get());
        FoolsClownControllerMembersInjector.injectDiscoController(ins, discoControllerProvider.get());
        FoolsClownControllerMembersInjector.injectSolneNia(ins, solneNiaProvider.get());
        return ins;
    }
}
