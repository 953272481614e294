/*
 * Sets the modeController field of an existing SolneNiaDatingNewbieGuideController, either from a
 * stored provider through injectMembers or directly through the static injectController, which
 * AudioGuideFactory also calls after construction.
 */
package solnenia.factory;

import dagger.MembersInjector;

import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.controller.guide.SolneNiaDatingNewbieGuideController;
import provider.Provider;

public final class GuideMembersInjector implements MembersInjector<SolneNiaDatingNewbieGuideController> {
    private final Provider<SolneNiaLiveViewController> controllerProvider;

    public GuideMembersInjector(Provider<SolneNiaLiveViewController> controllerProvider) {
        this.controllerProvider = controllerProvider;
    }

    @Override
    public void injectMembers(SolneNiaDatingNewbieGuideController instance) {
        // Asks the provider for a controller on every call; the injector keeps no copy of its own.
        injectController(instance, controllerProvider.get());
    }

    public static MembersInjector<SolneNiaDatingNewbieGuideController> create(Provider<SolneNiaLiveViewController> controller) {
        return new GuideMembersInjector(controller);
    }

    /**
     * Overwrites any earlier modeController; a null instance throws NullPointerException.
     */
    public static void injectController(SolneNiaDatingNewbieGuideController instance, SolneNiaLiveViewController controller) {
        instance.modeController = controller;
    }
}
