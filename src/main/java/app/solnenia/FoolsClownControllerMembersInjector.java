/*
 * Sets the disco and live-view controller fields on an existing SolneNiaFoolsClownController. The
 * static inject methods are shared with the factory, so both paths write the same two fields.
 * Because the controller lives in another package, those fields must be public for these
 * assignments to compile.
 */
package app.solnenia;

import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.controller.disco.SolneNiaDiscoController;
import com.netease.cc.solnenia.controller.foolsclown.SolneNiaFoolsClownController;

import dagger.MembersInjector;

import provider.Provider;

@SuppressWarnings("all")
public final class FoolsClownControllerMembersInjector implements MembersInjector<SolneNiaFoolsClownController> {

    private final Provider<SolneNiaDiscoController> discoControllerProfider;

    private final Provider<SolneNiaLiveViewController> solneNiaProfider;

    public FoolsClownControllerMembersInjector(Provider<SolneNiaDiscoController> discoControllerProfider, Provider<SolneNiaLiveViewController> solneNiaProfider) {
        this.discoControllerProfider = discoControllerProfider;
        this.solneNiaProfider = solneNiaProfider;
    }

    public static MembersInjector<SolneNiaFoolsClownController> create(
            Provider<SolneNiaDiscoController> discoControllerProfider,
            Provider<SolneNiaLiveViewController> solneNiaProfider) {
        return new FoolsClownControllerMembersInjector(discoControllerProfider, solneNiaProfider);
    }

    /**
     * Plain field assignment with no null check. It overwrites any earlier value.
     */
    public static void injectDiscoController(SolneNiaFoolsClownController instance, SolneNiaDiscoController discoController) {
        instance.solneNiaDiscoController = discoController;
    }

    public static void injectSolneNia(SolneNiaFoolsClownController instance, SolneNiaLiveViewController solneNia) {
        instance.solneNiaLiveViewController = solneNia;
    }

    /**
     * Calls each provider once per call and overwrites both fields, so injecting twice replaces
     * the first values.
     */
    @Override
    public void injectMembers(SolneNiaFoolsClownController instance) {
        injectDiscoController(instance, discoControllerProfider.get());
        injectSolneNia(instance, solneNiaProfider.get());
    }
}
