/*
 * Builds a SolneNiaDatingNewbieGuideController on demand: get constructs it with a
 * ControllerRegistry from the first provider, then sets its modeController from the second
 * provider through GuideMembersInjector. Each get call pulls from both providers again and returns
 * a new instance.
 */
package solnenia.factory;

import factory.Factory;

import app.roomcontroller.ControllerRegistry;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.controller.guide.SolneNiaDatingNewbieGuideController;
import provider.Provider;

public final class AudioGuideFactory implements Factory<SolneNiaDatingNewbieGuideController> {
    /**
     * controllerProvider yields the registry used for construction; guideControllerProvider yields
     * the live-view controller injected afterwards.
     */
    private final Provider<ControllerRegistry> controllerProvider;
    private final Provider<SolneNiaLiveViewController> guideControllerProvider;

    public AudioGuideFactory(Provider<ControllerRegistry> controllerProvider, Provider<SolneNiaLiveViewController> guideControllerProvider) {
        this.controllerProvider = controllerProvider;
        this.guideControllerProvider = guideControllerProvider;
    }

    @Override
    public SolneNiaDatingNewbieGuideController get() {
        SolneNiaDatingNewbieGuideController instance = newGuideController(
                controllerProvider.get()
        );
        // Injection has to follow construction; without it the returned controller's
        // modeController stays unset.
        GuideMembersInjector.injectController(instance, guideControllerProvider.get());
        return instance;
    }

    public static AudioGuideFactory create(Provider<ControllerRegistry> controller1, Provider<SolneNiaLiveViewController> controller2) {
        return new AudioGuideFactory(controller1, controller2);
    }

    /**
     * Static so callers can construct without a provider; instances built this way still need
     * injectController.
     */
    public static SolneNiaDatingNewbieGuideController newGuideController(ControllerRegistry controller) {
        return new SolneNiaDatingNewbieGuideController(controller);
    }
}
