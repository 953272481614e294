/*
 * Holds six providers. On each get(), it builds a new GameGalteDexFeature and fills it through
 * nine static injector calls. Five come from BaseEntranceController_MembersInjector, then two from
 * WebEntranceMembersInjector, then two from DynamicGalteDexMembersInjector. Nothing is cached, so
 * every get() returns a fresh object and asks the providers again. newInstance skips all
 * injection, and create is only a static form of the constructor.
 */
package app.selradex.webentrance;

import com.netease.cc.selradex.features.GameGalteDexFeature;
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
 * Builds a fully injected GameGalteDexFeature with the same six sources and nine steps as the
 * web-entrance factory. get() mirrors FeatureMembersInjector.injectMembers, so changes must be
 * made in both.
 */
public final class FeatureFactory implements Factory<GameGalteDexFeature> {
    /**
     * Asked once per get(), for injectEntranceRepository.
     */
    private final provider.Provider<GalteDexController> galteDexProvider;

    /**
     * Asked once per get(), for injectEntranceListener.
     */
    private final provider.Provider<GalteDexController2> galteDexController2Provider;

    /**
     * Asked twice per get(), for injectTracker and again for injectLogHelper. Whether both calls
     * return the same object is up to the provider.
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

    public FeatureFactory(
        provider.Provider<GalteDexController> galteDexProvider,
                provider.Provider<GalteDexController2> galteDexController2Provider,
                provider.Provider<GamePlayRedPointControl> redPointProvider,
                provider.Provider<MoreEntranceController> moreEntranceProvider,
                provider.Provider<ControllerRegistry> controllerRegistryProvider,
                provider.Provider<GalteDexItemController> itemControllerProvider) {
        // Providers are stored without a null check. A null one fails with a NullPointerException
        // only when get() first calls it.
        this.galteDexProvider = galteDexProvider;
        this.galteDexController2Provider = galteDexController2Provider;
        this.redPointProvider = redPointProvider;
        this.moreEntranceProvider = moreEntranceProvider;
        this.controllerRegistryProvider = controllerRegistryProvider;
        this.itemControllerProvider = itemControllerProvider;
    }

    public static FeatureFactory create( provider.Provider<GalteDexController> galteDexProvider, provider.Provider<GalteDexController2> galteDexController2Provider, provider.Provider<GamePlayRedPointControl> redPointProvider, provider.Provider<MoreEntranceController> moreEntranceProvider, provider.Provider<ControllerRegistry> controllerRegistryProvider, provider.Provider<GalteDexItemController> itemControllerProvider) {
        return new FeatureFactory(galteDexProvider, galteDexController2Provider, redPointProvider, moreEntranceProvider, controllerRegistryProvider, itemControllerProvider);
    }

    /**
     * Returns an object that none of the nine injections has touched. Running
     * FeatureMembersInjector.injectMembers on it applies the same nine steps get() would.
     */
    public static GameGalteDexFeature newInstance() {
        return new GameGalteDexFeature();
    }

    @Override
    public GameGalteDexFeature get() {
        GameGalteDexFeature instance = new GameGalteDexFeature();
        // If any step throws, the exception leaves get(), and the partly filled instance is never
        // returned.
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
