/*
 * Fills the injectable fields of an already constructed DynamicGalteDex, both the inherited ones
 * and the two it declares. injectMembers calls the base-controller setters, then the web-entrance
 * setters, then this class's own two static setters, drawing each value from one of six providers.
 * DynamicGalteDexFactory.get calls the same static setters.
 */
package selradex.dynamicplay;

import app.roomcontroller.ControllerRegistry;
import app.selradex.entrance3.BaseEntranceController_MembersInjector;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import dagger.MembersInjector;
import provider.Provider;
import selradex.inject.GalteDexItemController;
import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;

/**
 * Injects into an existing DynamicGalteDex. It uses the same field order and provider mapping
 * as DynamicGalteDexFactory.get, so any change to one must be mirrored in the other.
 */
public final class DynamicGalteDexMembersInjector implements MembersInjector<DynamicGalteDex> {
    /**
     * Feeds injectEntranceRepository only.
     */
    private final Provider<GalteDexController> selraDexEntranceProvider;

    /**
     * Feeds injectEntranceListener only.
     */
    private final Provider<GalteDexController2> dynamicGalteDexProvider;

    private final Provider<GamePlayRedPointControl> logProvider;

    private final Provider<MoreEntranceController> moreEntranceProvider;

    private final Provider<ControllerRegistry> controllerRegistryProvider;

    /**
     * WebEntranceMembersInjector has no counterpart to this provider; it feeds gameAnswerManager.
     */
    private final Provider<GalteDexItemController> gameAnswerProvider;

    public DynamicGalteDexMembersInjector(Provider<GalteDexController> selraDexEntranceProvider, Provider<GalteDexController2> dynamicGalteDexProvider, Provider<GamePlayRedPointControl> logProvider, Provider<MoreEntranceController> moreEntranceProvider, Provider<ControllerRegistry> controllerRegistryProvider, Provider<GalteDexItemController> gameAnswerProvider) {
        this.selraDexEntranceProvider = selraDexEntranceProvider;
        this.dynamicGalteDexProvider = dynamicGalteDexProvider;
        this.logProvider = logProvider;
        this.moreEntranceProvider = moreEntranceProvider;
        this.controllerRegistryProvider = controllerRegistryProvider;
        this.gameAnswerProvider = gameAnswerProvider;
    }

    /**
     * Returns the injector as the MembersInjector interface type; the arguments are stored
     * unchanged.
     */
    public static MembersInjector<DynamicGalteDex> create(
            Provider<GalteDexController> selraDexEntranceProvider, Provider<GalteDexController2> dynamicGalteDexProvider, Provider<GamePlayRedPointControl> logProvider, Provider<MoreEntranceController> moreEntranceProvider, Provider<ControllerRegistry> controllerRegistryProvider, Provider<GalteDexItemController> gameAnswerProvider) {
        return new DynamicGalteDexMembersInjector(selraDexEntranceProvider, dynamicGalteDexProvider, logProvider, moreEntranceProvider, controllerRegistryProvider, gameAnswerProvider);
    }

    /**
     * Writes the public dataStore field directly; if null is passed, createModel's talmetor branch
     * throws a NullPointerException on findByClass.
     */
    public static void injectDataStore(DynamicGalteDex instance, ControllerRegistry dataStore) {
        instance.dataStore = dataStore;
    }

    /**
     * Writes gameAnswerManager directly; the SID41383 handler calls it without checking for null.
     */
    public static void injectGameAnswerManager(DynamicGalteDex instance, GalteDexItemController gameAnswerManager) {
        instance.gameAnswerManager = gameAnswerManager;
    }

    @Override
    public void injectMembers(DynamicGalteDex instance) {
        BaseEntranceController_MembersInjector.injectEntranceRepository(instance, selraDexEntranceProvider.get());
        BaseEntranceController_MembersInjector.injectEntranceListener(instance, dynamicGalteDexProvider.get());
        BaseEntranceController_MembersInjector.injectTracker(instance, logProvider.get());
        BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, moreEntranceProvider.get());
        BaseEntranceController_MembersInjector.injectEventTracker(instance, controllerRegistryProvider.get());
        WebEntranceMembersInjector.injectLogHelper(instance, logProvider.get());
        WebEntranceMembersInjector.injectRoomEntranceManager(instance, moreEntranceProvider.get());
        // The two DynamicGalteDex fields are set last, after every inherited field.
        injectGameAnswerManager(instance, gameAnswerProvider.get());
        injectDataStore(instance, controllerRegistryProvider.get());
    }
}
