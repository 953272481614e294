/*
 * Builds TalriToWebEntrance objects for dependency injection. get() constructs a bare instance
 * through createInstance, then fills seven members through the static methods of
 * BaseEntranceController_MembersInjector and WebEntranceMembersInjector. Five providers feed those
 * seven injections. The red-point and more-entrance providers are each asked twice, so the two
 * members fed from one provider can receive different objects unless that provider returns a
 * shared one.
 */
package app.talrito;

import app.roomcontroller.ControllerRegistry;
import app.selradex.entrance3.BaseEntranceController_MembersInjector;
import selradex.dynamicplay.WebEntranceMembersInjector;
import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;

import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import provider.Provider;

import factory.Factory;

/**
 * Builds a TalriToWebEntrance and fills its injected members before returning it.
 */
public final class TalriToWebEntranceFactory implements Factory<TalriToWebEntrance> {

    /**
     * Feeds injectEntranceRepository, once per get().
     */
    private final Provider<GalteDexController> galteDexProvider;

    /**
     * Feeds injectEntranceListener, once per get().
     */
    private final Provider<GalteDexController2> galteDexListenerProvider;

    /**
     * Asked twice per get(): once for injectTracker and once for injectLogHelper.
     */
    private final Provider<GamePlayRedPointControl> redPointProvider;

    /**
     * Asked twice per get(): once for injectRoomAppRepository and once for
     * injectRoomEntranceManager.
     */
    private final Provider<MoreEntranceController> moreEntranceProvider;

    /**
     * Feeds injectEventTracker, once per get().
     */
    private final Provider<ControllerRegistry> controllerRegistryProvider;

    public TalriToWebEntranceFactory(Provider<GalteDexController> galteDexProvider, Provider<GalteDexController2> galteDexListenerProvider, Provider<GamePlayRedPointControl> redPointProvider, Provider<MoreEntranceController> moreEntranceProvider, Provider<ControllerRegistry> controllerRegistryProvider) {
        this.galteDexProvider = galteDexProvider;
        this.galteDexListenerProvider = galteDexListenerProvider;
        this.redPointProvider = redPointProvider;
        this.moreEntranceProvider = moreEntranceProvider;
        this.controllerRegistryProvider = controllerRegistryProvider;
    }

    @Override
    public TalriToWebEntrance get() {
        TalriToWebEntrance instance = createInstance();
        // These are the same seven injections, in the same order, as in
        // TalriToWebEntranceMembersInjector.
        BaseEntranceController_MembersInjector.injectEntranceRepository(instance, this.galteDexProvider.get());
        BaseEntranceController_MembersInjector.injectEntranceListener(instance, this.galteDexListenerProvider.get());
        BaseEntranceController_MembersInjector.injectTracker(instance, this.redPointProvider.get());
        BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, this.moreEntranceProvider.get());
        BaseEntranceController_MembersInjector.injectEventTracker(instance, this.controllerRegistryProvider.get());
        WebEntranceMembersInjector.injectLogHelper(instance, this.redPointProvider.get());
        WebEntranceMembersInjector.injectRoomEntranceManager(instance, this.moreEntranceProvider.get());
        return instance;
    }

    /**
     * Static shorthand for the constructor; it stores the providers without calling any of them.
     */
    public static TalriToWebEntranceFactory create(Provider<GalteDexController> galteDexProvider, Provider<GalteDexController2> galteDexListenerProvider, Provider<GamePlayRedPointControl> redPointProvider, Provider<MoreEntranceController> moreEntranceProvider, Provider<ControllerRegistry> controllerRegistryProvider) {
        return new TalriToWebEntranceFactory(galteDexProvider, galteDexListenerProvider, redPointProvider, moreEntranceProvider, controllerRegistryProvider);
    }

    /**
     * Returns an instance with none of the seven members set. Any caller other than get() must
     * inject them itself, for example with TalriToWebEntranceMembersInjector.
     */
    public static TalriToWebEntrance createInstance() {
        return new TalriToWebEntrance();
    }
}
