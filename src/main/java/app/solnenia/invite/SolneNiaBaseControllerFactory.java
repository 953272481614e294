/*
 * Factory for SolneNiaController that reads four providers. The registry is used for construction;
 * a SolneNiaFloatController, an SolneNiaInviteController and a SolneNiaSkinController are then
 * handed in through three static injector methods. Each get() builds a new controller and asks
 * every provider once.
 */
package app.solnenia.invite;

import com.netease.cc.solnenia.controller.SolneNiaController;
import com.netease.cc.solnenia.controller.SolneNiaFloatController;
import com.netease.cc.solnenia.controller.SolneNiaSkinController;

import app.roomcontroller.ControllerRegistry;

/**
 * Builds an SolneNiaController from the registry, then hands over three collaborators through
 * SolneNiaBaseControllerMembersInjector after construction. The constructor must not rely on
 * them.
 */
public final class SolneNiaBaseControllerFactory implements factory.Factory<SolneNiaController> {
    private final provider.Provider<ControllerRegistry> contextProvider;
    /**
     * Supplies the value passed to injectPrimaryController.
     */
    private final provider.Provider<SolneNiaFloatController> controllerProvider;
    /**
     * Supplies the value passed to injectSecondaryController.
     */
    private final provider.Provider<SolneNiaInviteController> presenterProvider;
    /**
     * Supplies the value passed to injectSkinController.
     */
    private final provider.Provider<SolneNiaSkinController> skinProvider;

    public SolneNiaBaseControllerFactory(provider.Provider<ControllerRegistry> provider,
            provider.Provider<SolneNiaFloatController> provider2, provider.Provider<SolneNiaInviteController> provider3,
            provider.Provider<SolneNiaSkinController> provider4) {
        this.contextProvider = provider;
        this.controllerProvider = provider2;
        this.presenterProvider = provider3;
        this.skinProvider = provider4;
    }

    public static SolneNiaBaseControllerFactory create(provider.Provider<ControllerRegistry> provider,
            provider.Provider<SolneNiaFloatController> provider2, provider.Provider<SolneNiaInviteController> provider3,
            provider.Provider<SolneNiaSkinController> provider4) {
        return new SolneNiaBaseControllerFactory(provider, provider2, provider3, provider4);
    }

    /**
     * Builds the controller without collaborators; calling this alone leaves all three unset.
     */
    public static SolneNiaController provideInstance(ControllerRegistry controllerRegistry) {
        return new SolneNiaController(controllerRegistry);
    }

    @Override
    public SolneNiaController get() {
        SolneNiaController solneNiaControllerProvideInstance = provideInstance(this.contextProvider.get());
        // Injection order is the float controller, then the invite controller, then the skin
        // controller, all after the constructor has returned.
        SolneNiaBaseControllerMembersInjector.injectPrimaryController(solneNiaControllerProvideInstance, this.controllerProvider.get());
        SolneNiaBaseControllerMembersInjector.injectSecondaryController(solneNiaControllerProvideInstance, this.presenterProvider.get());
        SolneNiaBaseControllerMembersInjector.injectSkinController(solneNiaControllerProvideInstance, this.skinProvider.get());
        return solneNiaControllerProvideInstance;
    }
}
