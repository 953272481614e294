/*
 * Holds the same six providers as GalteDexFactory. On each injectMembers call, it runs nine static
 * injector steps on a SytaVexRoomWebEntranceController supplied by the caller: five base-entrance,
 * two web-entrance and two dynamic, in that order. The providers are queried anew on every call,
 * so a second injection of one object repeats all nine steps with fresh results. create exposes
 * the MembersInjector interface rather than this class.
 */
package app.selradex.webentrance;

import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import dagger.MembersInjector;
import selradex.dynamicplay.DynamicGalteDexMembersInjector;
import selradex.dynamicplay.WebEntranceMembersInjector;
import app.selradex.entrance3.BaseEntranceController_MembersInjector;
import selradex.inject.GalteDexItemController;
import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;
import app.roomcontroller.ControllerRegistry;

/**
 * Fills the nine fields of a SytaVexRoomWebEntranceController that already exists; it never
 * creates one. Keep its steps matched with GalteDexFactory.get().
 */
public final class GalteDexMembersInjector implements MembersInjector<SytaVexRoomWebEntranceController> {
    /**
     * Asked once per injectMembers call, for injectEntranceRepository.
     */
    private final provider.Provider<GalteDexController> galteDexProvider;

    /**
     * Asked once per call, for injectEntranceListener.
     */
    private final provider.Provider<GalteDexController2> galteDexController2Provider;

    /**
     * Asked twice per call, for injectTracker and for injectLogHelper.
     */
    private final provider.Provider<GamePlayRedPointControl> redPointProvider;

    /**
     * Asked twice per call, for injectRoomAppRepository and injectRoomEntranceManager. Whether
     * both receive one object is up to the provider.
     */
    private final provider.Provider<MoreEntranceController> moreEntranceProvider;

    /**
     * Asked twice per call, for injectEventTracker and injectDataStore.
     */
    private final provider.Provider<ControllerRegistry> controllerRegistryProvider;

    /**
     * Asked once per call, for injectGameAnswerManager only.
     */
    private final provider.Provider<GalteDexItemController> itemControllerProvider;

    public GalteDexMembersInjector(
        provider.Provider<GalteDexController> galteDexProvider,
                provider.Provider<GalteDexController2> galteDexController2Provider,
                provider.Provider<GamePlayRedPointControl> redPointProvider,
                provider.Provider<MoreEntranceController> moreEntranceProvider,
                provider.Provider<ControllerRegistry> controllerRegistryProvider,
                provider.Provider<GalteDexItemController> itemControllerProvider) {
        // No provider is checked for null. A null one throws a NullPointerException only once
        // injectMembers reaches its step.
        this.galteDexProvider = galteDexProvider;
        this.galteDexController2Provider = galteDexController2Provider;
        this.redPointProvider = redPointProvider;
        this.moreEntranceProvider = moreEntranceProvider;
        this.controllerRegistryProvider = controllerRegistryProvider;
        this.itemControllerProvider = itemControllerProvider;
    }

    public static MembersInjector<SytaVexRoomWebEntranceController> create( provider.Provider<GalteDexController> galteDexProvider, provider.Provider<GalteDexController2> galteDexController2Provider, provider.Provider<GamePlayRedPointControl> redPointProvider, provider.Provider<MoreEntranceController> moreEntranceProvider, provider.Provider<ControllerRegistry> controllerRegistryProvider, provider.Provider<GalteDexItemController> itemControllerProvider) {
        return new GalteDexMembersInjector(galteDexProvider, galteDexController2Provider, redPointProvider, moreEntranceProvider, controllerRegistryProvider, itemControllerProvider);
    }

    @Override
    public void injectMembers(SytaVexRoomWebEntranceController instance) {
        // The caller supplies an already constructed object, such as one from
        // GalteDexFactory.newInstance. If a step throws, the steps before it have run and the rest
        // are skipped.
        BaseEntranceController_MembersInjector.injectEntranceRepository(instance, galteDexProvider.get());
        BaseEntranceController_MembersInjector.injectEntranceListener(instance, galteDexController2Provider.get());
        BaseEntranceController_MembersInjector.injectTracker(instance, redPointProvider.get());
        BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, moreEntranceProvider.get());
        BaseEntranceController_MembersInjector.injectEventTracker(instance, controllerRegistryProvider.get());
        WebEntranceMembersInjector.injectLogHelper(instance, redPointProvider.get());
        WebEntranceMembersInjector.injectRoomEntranceManager(instance, moreEntranceProvider.get());
        DynamicGalteDexMembersInjector.injectGameAnswerManager(instance, itemControllerProvider.get());
        DynamicGalteDexMembersInjector.injectDataStore(instance, controllerRegistryProvider.get());
    }
}
