/*
 * Builds SytaVexRoomWebEntranceController objects, a class in this same package and so used
 * without an import. Each get() constructs a new one and runs nine static injector calls against
 * it. Five come from BaseEntranceController_MembersInjector, two from WebEntranceMembersInjector
 * and two from DynamicGalteDexMembersInjector, drawing on six providers stored at construction. No
 * result is kept between calls, so every get() yields a distinct object and queries the providers
 * afresh.
 */
package app.selradex.webentrance;

import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import selradex.dynamicplay.DynamicGalteDexMembersInjector;
import selradex.dynamicplay.WebEntranceMembersInjector;
import app.selradex.entrance3.BaseEntranceController_MembersInjector;
import selradex.inject.GalteDexItemController;
import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;
import app.roomcontroller.ControllerRegistry;
import factory.Factory;

/**
 * Builds a fully injected SytaVexRoomWebEntranceController. get() repeats the steps of
 * GalteDexMembersInjector.injectMembers, so a field added to one must be added to the other.
 */
public final class GalteDexFactory implements Factory<SytaVexRoomWebEntranceController> {
    /**
     * Asked once per get(), for injectEntranceRepository.
     */
    private final provider.Provider<GalteDexController> galteDexProvider;

    /**
     * Asked once per get(), for injectEntranceListener.
     */
    private final provider.Provider<GalteDexController2> galteDexController2Provider;

    /**
     * Asked twice per get(), first for injectTracker and then for injectLogHelper. Whether both
     * calls give the same object depends on the provider.
     */
    private final provider.Provider<GamePlayRedPointControl> redPointProvider;

    /**
     * Asked twice per get(), for injectRoomAppRepository and injectRoomEntranceManager.
     */
    private final provider.Provider<MoreEntranceController> moreEntranceProvider;

    /**
     * Asked twice per get(), for injectEventTracker and injectDataStore.
     */
    private final provider.Provider<ControllerRegistry> controllerRegistryProvider;

    /**
     * Asked once per get(), only for injectGameAnswerManager.
     */
    private final provider.Provider<GalteDexItemController> itemControllerProvider;

    public GalteDexFactory(
        provider.Provider<GalteDexController> galteDexProvider,
                provider.Provider<GalteDexController2> galteDexController2Provider,
                provider.Provider<GamePlayRedPointControl> redPointProvider,
                provider.Provider<MoreEntranceController> moreEntranceProvider,
                provider.Provider<ControllerRegistry> controllerRegistryProvider,
                provider.Provider<GalteDexItemController> itemControllerProvider) {
        // Stored as given. A null provider is not caught here and throws a NullPointerException
        // only when get() calls it.
        this.galteDexProvider = galteDexProvider;
        this.galteDexController2Provider = galteDexController2Provider;
        this.redPointProvider = redPointProvider;
        this.moreEntranceProvider = moreEntranceProvider;
        this.controllerRegistryProvider = controllerRegistryProvider;
        this.itemControllerProvider = itemControllerProvider;
    }

    public static GalteDexFactory create( provider.Provider<GalteDexController> galteDexProvider, provider.Provider<GalteDexController2> galteDexController2Provider, provider.Provider<GamePlayRedPointControl> redPointProvider, provider.Provider<MoreEntranceController> moreEntranceProvider, provider.Provider<ControllerRegistry> controllerRegistryProvider, provider.Provider<GalteDexItemController> itemControllerProvider) {
        return new GalteDexFactory(galteDexProvider, galteDexController2Provider, redPointProvider, moreEntranceProvider, controllerRegistryProvider, itemControllerProvider);
    }

    /**
     * The result carries none of the nine injections. Pass it to
     * GalteDexMembersInjector.injectMembers to apply the same steps get() runs.
     */
    public static SytaVexRoomWebEntranceController newInstance() {
        return new SytaVexRoomWebEntranceController();
    }

    @Override
    public SytaVexRoomWebEntranceController get() {
        SytaVexRoomWebEntranceController instance = new SytaVexRoomWebEntranceController();
        // An exception from any step propagates out of get(), and the partly injected object is
        // discarded.
        BaseEntranceController_MembersInjector.injectEntranceRepository(instance, galteDexProvider.get());
        BaseEntranceController_MembersInjector.injectEntranceListener(instance, galteDexController2Provider.get());
        BaseEntranceController_MembersInjector.injectTracker(instance, redPointProvider.get());
        BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, moreEntranceProvider.get());
        BaseEntranceController_MembersInjector.injectEventTracker(instance, controllerRegistryProvider.get());
        WebEntranceMembersInjector.injectLogHelper(instance, redPointProvider.get());
        WebEntranceMembersInjector.injectRoomEntranceManager(instance, moreEntranceProvider.get());
        DynamicGalteDexMembersInjector.injectGameAnswerManager(instance, itemControllerProvider.get());
        DynamicGalteDexMembersInjector.injectDataStore(instance, controllerRegistryProvider.get());
        return instance;
    }
}
