/*
 * Fills the injectable fields of a BaseWebEntranceController from five providers. Five inherited
 * fields are set through the base-controller setters, then two web-entrance fields through this
 * class's own static setters. DynamicGalteDexFactory and DynamicGalteDexMembersInjector call those
 * static setters directly, so both depend on their signatures.
 */
package selradex.dynamicplay;

import app.roomcontroller.ControllerRegistry;
import app.selradex.entrance3.BaseEntranceController_MembersInjector;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import com.netease.cc.selradex.web.BaseWebEntranceController;
import dagger.MembersInjector;
import provider.Provider;
import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;

public final class WebEntranceMembersInjector implements MembersInjector<BaseWebEntranceController> {
    private final Provider<GalteDexController> selraDexEntranceProvider;

    private final Provider<GalteDexController2> dynamicGalteDexProvider;

    /**
     * Asked twice in injectMembers, for the tracker and for the entranceManager field.
     */
    private final Provider<GamePlayRedPointControl> logProvider;

    /**
     * Also asked twice: for the room-app repository and for the room-entrance manager.
     */
    private final Provider<MoreEntranceController> moreEntranceProvider;

    private final Provider<ControllerRegistry> controllerRegistryProvider;

    public WebEntranceMembersInjector(Provider<GalteDexController> selraDexEntranceProvider, Provider<GalteDexController2> dynamicGalteDexProvider, Provider<GamePlayRedPointControl> logProvider, Provider<MoreEntranceController> moreEntranceProvider, Provider<ControllerRegistry> controllerRegistryProvider) {
        this.selraDexEntranceProvider = selraDexEntranceProvider;
        this.dynamicGalteDexProvider = dynamicGalteDexProvider;
        this.logProvider = logProvider;
        this.moreEntranceProvider = moreEntranceProvider;
        this.controllerRegistryProvider = controllerRegistryProvider;
    }

    /**
     * Static factory returning the interface type; it is equivalent to calling the constructor.
     */
    public static MembersInjector<BaseWebEntranceController> create(
            Provider<GalteDexController> selraDexEntranceProvider, Provider<GalteDexController2> dynamicGalteDexProvider, Provider<GamePlayRedPointControl> logProvider, Provider<MoreEntranceController> moreEntranceProvider, Provider<ControllerRegistry> controllerRegistryProvider) {
        return new WebEntranceMembersInjector(selraDexEntranceProvider, dynamicGalteDexProvider, logProvider, moreEntranceProvider, controllerRegistryProvider);
    }

    /**
     * Stores the given GamePlayRedPointControl in the entranceManager field.
     */
    public static void injectLogHelper(BaseWebEntranceController instance, GamePlayRedPointControl entranceManager) {
        instance.entranceManager = entranceManager;
    }

    /**
     * Stores the given MoreEntranceController in roomEntranceManager; the same provider also feeds
     * the inherited room-app repository.
     */
    public static void injectRoomEntranceManager(BaseWebEntranceController instance, MoreEntranceController roomEntranceManager) {
        instance.roomEntranceManager = roomEntranceManager;
    }

    @Override
    public void injectMembers(BaseWebEntranceController instance) {
        BaseEntranceController_MembersInjector.injectEntranceRepository(instance, selraDexEntranceProvider.get());
        BaseEntranceController_MembersInjector.injectEntranceListener(instance, dynamicGalteDexProvider.get());
        BaseEntranceController_MembersInjector.injectTracker(instance, logProvider.get());
        BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, moreEntranceProvider.get());
        BaseEntranceController_MembersInjector.injectEventTracker(instance, controllerRegistryProvider.get());
        injectLogHelper(instance, logProvider.get());
        injectRoomEntranceManager(instance, moreEntranceProvider.get());
    }
}
