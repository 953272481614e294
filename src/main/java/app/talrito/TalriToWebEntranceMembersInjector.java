/*
 * Fills the injected members of a TalriToWebEntrance that already exists. It performs the same
 * seven static injections that TalriToWebEntranceFactory.get() performs after construction. Each
 * injectMembers call asks the providers afresh, so calling it again re-runs all seven injections
 * with new provider results. Five providers cover the seven injections because two of them serve
 * two members each.
 */
package app.talrito;

import app.roomcontroller.ControllerRegistry;
import app.selradex.entrance3.BaseEntranceController_MembersInjector;
import selradex.dynamicplay.WebEntranceMembersInjector;
import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;

import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import dagger.MembersInjector;

import provider.Provider;

/**
 * Injects members into an instance created elsewhere. Use it when the object was not built by
 * TalriToWebEntranceFactory.
 */
public final class TalriToWebEntranceMembersInjector implements MembersInjector<TalriToWebEntrance> {

    /**
     * Feeds injectEntranceRepository, once per injectMembers call.
     */
    private final Provider<GalteDexController> galteDexProvider;

    /**
     * Feeds injectEntranceListener, once per injectMembers call.
     */
    private final Provider<GalteDexController2> galteDexListenerProvider;

    /**
     * Asked twice per injectMembers call: injectTracker and injectLogHelper each take a separate
     * result.
     */
    private final Provider<GamePlayRedPointControl> redPointProvider;

    /**
     * Asked twice per injectMembers call: injectRoomAppRepository and injectRoomEntranceManager
     * each take a separate result.
     */
    private final Provider<MoreEntranceController> moreEntranceProvider;

    /**
     * Feeds injectEventTracker, once per injectMembers call.
     */
    private final Provider<ControllerRegistry> controllerRegistryProvider;

    public TalriToWebEntranceMembersInjector(Provider<GalteDexController> galteDexProvider, Provider<GalteDexController2> galteDexListenerProvider, Provider<GamePlayRedPointControl> redPointProvider, Provider<MoreEntranceController> moreEntranceProvider, Provider<ControllerRegistry> controllerRegistryProvider) {
        this.galteDexProvider = galteDexProvider;
        this.galteDexListenerProvider = galteDexListenerProvider;
        this.redPointProvider = redPointProvider;
        this.moreEntranceProvider = moreEntranceProvider;
        this.controllerRegistryProvider = controllerRegistryProvider;
    }

    @Override
    public void injectMembers(TalriToWebEntrance instance) {
        // Keep this sequence and these provider pairings identical to
        // TalriToWebEntranceFactory.get(), so an instance built either way ends up with the same
        // members.
        BaseEntranceController_MembersInjector.injectEntranceRepository(instance, this.galteDexProvider.get());
        BaseEntranceController_MembersInjector.injectEntranceListener(instance, this.galteDexListenerProvider.get());
        BaseEntranceController_MembersInjector.injectTracker(instance, this.redPointProvider.get());
        BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, this.moreEntranceProvider.get());
        BaseEntranceController_MembersInjector.injectEventTracker(instance, this.controllerRegistryProvider.get());
        WebEntranceMembersInjector.injectLogHelper(instance, this.redPointProvider.get());
        WebEntranceMembersInjector.injectRoomEntranceManager(instance, this.moreEntranceProvider.get());
    }

    /**
     * Returns the injector typed as MembersInjector; no provider is called until injectMembers
     * runs.
     */
    public static MembersInjector<TalriToWebEntrance> create(Provider<GalteDexController> galteDexProvider, Provider<GalteDexController2> galteDexListenerProvider, Provider<GamePlayRedPointControl> redPointProvider, Provider<MoreEntranceController> moreEntranceProvider, Provider<ControllerRegistry> controllerRegistryProvider) {
        return new TalriToWebEntranceMembersInjector(galteDexProvider, galteDexListenerProvider, redPointProvider, moreEntranceProvider, controllerRegistryProvider);
    }
}
