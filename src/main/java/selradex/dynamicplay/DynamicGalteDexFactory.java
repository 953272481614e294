/*
 * Creates DynamicGalteDex instances by calling the no-argument constructor and then setting every
 * injected field from six providers. Each get call asks the providers anew, so whether instances
 * are shared depends on the providers. Base-controller fields are set first, then the web-entrance
 * fields, then the two fields DynamicGalteDex declares.
 */
package selradex.dynamicplay;

import app.roomcontroller.ControllerRegistry;
import app.selradex.entrance3.BaseEntranceController_MembersInjector;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import factory.Factory;
import provider.Provider;
import selradex.inject.GalteDexItemController;
import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;

/**
 * Builds a fully injected DynamicGalteDex. The injection sequence must match
 * DynamicGalteDexMembersInjector.injectMembers so that both paths yield the same object.
 */
public final class DynamicGalteDexFactory implements Factory<DynamicGalteDex> {
    /**
     * Supplies the GalteDexController passed to injectEntranceRepository.
     */
    private final Provider<GalteDexController> selraDexEntranceProvider;

    /**
     * Supplies the GalteDexController2 passed to injectEntranceListener.
     */
    private final Provider<GalteDexController2> dynamicGalteDexProvider;

    /**
     * Used twice in get, once for the tracker and once for injectLogHelper, with a separate get
     * call each time.
     */
    private final Provider<GamePlayRedPointControl> logProvider;

    /**
     * Also used twice: for injectRoomAppRepository and for injectRoomEntranceManager.
     */
    private final Provider<MoreEntranceController> moreEntranceProvider;

    /**
     * Feeds both injectEventTracker and the dataStore field of DynamicGalteDex.
     */
    private final Provider<ControllerRegistry> controllerRegistryProvider;

    /**
     * Feeds only the gameAnswerManager field.
     */
    private final Provider<GalteDexItemController> gameAnswerProvider;

    public DynamicGalteDexFactory(Provider<GalteDexController> selraDexEntranceProvider, Provider<GalteDexController2> dynamicGalteDexProvider, Provider<GamePlayRedPointControl> logProvider, Provider<MoreEntranceController> moreEntranceProvider, Provider<ControllerRegistry> controllerRegistryProvider, Provider<GalteDexItemController> gameAnswerProvider) {
        this.selraDexEntranceProvider = selraDexEntranceProvider;
        this.dynamicGalteDexProvider = dynamicGalteDexProvider;
        this.logProvider = logProvider;
        this.moreEntranceProvider = moreEntranceProvider;
        this.controllerRegistryProvider = controllerRegistryProvider;
        this.gameAnswerProvider = gameAnswerProvider;
    }

    /**
     * Static equivalent of the constructor; the arguments are stored unchanged.
     */
    public static DynamicGalteDexFactory create(
            Provider<GalteDexController> selraDexEntranceProvider, Provider<GalteDexController2> dynamicGalteDexProvider, Provider<GamePlayRedPointControl> logProvider, Provider<MoreEntranceController> moreEntranceProvider, Provider<ControllerRegistry> controllerRegistryProvider, Provider<GalteDexItemController> gameAnswerProvider) {
        return new DynamicGalteDexFactory(selraDexEntranceProvider, dynamicGalteDexProvider, logProvider, moreEntranceProvider, controllerRegistryProvider, gameAnswerProvider);
    }

    /**
     * Bare construction with no fields set; callers must inject the members before use, as get
     * does.
     */
    public static DynamicGalteDex newInstance() {
        return new DynamicGalteDex();
    }

    @Override
    public DynamicGalteDex get() {
        DynamicGalteDex instance = newInstance();
        BaseEntranceController_MembersInjector.injectEntranceRepository(instance, selraDexEntranceProvider.get());
        BaseEntranceController_MembersInjector.injectEntranceListener(instance, dynamicGalteDexProvider.get());
        BaseEntranceController_MembersInjector.injectTracker(instance, logProvider.get());
        BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, moreEntranceProvider.get());
        BaseEntranceController_MembersInjector.injectEventTracker(instance, controllerRegistryProvider.get());
        // The provider is queried again instead of reusing the earlier result, so the log helper
        // gets the same object as the tracker only if the provider returns the same one.
        WebEntranceMembersInjector.injectLogHelper(instance, logProvider.get());
        WebEntranceMembersInjector.injectRoomEntranceManager(instance, moreEntranceProvider.get());
        DynamicGalteDexMembersInjector.injectGameAnswerManager(instance, gameAnswerProvider.get());
        DynamicGalteDexMembersInjector.injectDataStore(instance, controllerRegistryProvider.get());
        return instance;
    }
}
