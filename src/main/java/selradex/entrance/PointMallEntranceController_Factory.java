/*
 * Supplies PointMallEntranceController instances. get() builds one, then makes nine field writes
 * across its class hierarchy from six providers. pointProvider, mallProvider and taskProvider each
 * feed two fields, so a single get() makes nine provider calls. The provider-to-setter pairing
 * must match PointMallEntranceController_MembersInjector exactly.
 */
package selradex.entrance;

import app.roomcontroller.ControllerRegistry;
import selradex.moreentrance.MoreEntranceController;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import selradex.redpoint.GamePlayRedPointControl;
import factory.Factory;
import provider.Provider;
import selradex.dynamicplay.DynamicGalteDexMembersInjector;
import selradex.dynamicplay.WebEntranceMembersInjector;
import selradex.inject.GalteDexItemController;

/**
 * Builds a PointMallEntranceController and fills three layers of fields in order: the entrance
 * base class first, then WebEntrance, then DynamicGalteDex.
 */
public final class PointMallEntranceController_Factory implements Factory<PointMallEntranceController> {
    private final Provider<com.netease.cc.selradex.galtedex.GalteDexController> entranceProvider;

    private final Provider<GalteDexController2> entranceGroupProvider;

    private final Provider<GamePlayRedPointControl> pointProvider;

    private final Provider<MoreEntranceController> mallProvider;

    /**
     * This provider feeds both the base event tracker and the DynamicGalteDex data store.
     */
    private final Provider<ControllerRegistry> taskProvider;

    /**
     * Used only for the game-answer manager slot, the sole DynamicGalteDex field not shared
     * with another layer.
     */
    private final Provider<GalteDexItemController> webProvider;

    public PointMallEntranceController_Factory(Provider<com.netease.cc.selradex.galtedex.GalteDexController> entranceProvider, Provider<GalteDexController2> entranceGroupProvider, Provider<GamePlayRedPointControl> pointProvider, Provider<MoreEntranceController> mallProvider, Provider<ControllerRegistry> taskProvider, Provider<GalteDexItemController> webProvider) {
        this.entranceProvider = entranceProvider;
        this.entranceGroupProvider = entranceGroupProvider;
        this.pointProvider = pointProvider;
        this.mallProvider = mallProvider;
        this.taskProvider = taskProvider;
        this.webProvider = webProvider;
    }

    /**
     * Only the providers are stored, and nothing is fetched until get().
     */
    public static PointMallEntranceController_Factory create(Provider<com.netease.cc.selradex.galtedex.GalteDexController> entranceProvider, Provider<GalteDexController2> entranceGroupProvider, Provider<GamePlayRedPointControl> pointProvider, Provider<MoreEntranceController> mallProvider, Provider<ControllerRegistry> taskProvider, Provider<GalteDexItemController> webProvider) {
        return new PointMallEntranceController_Factory(entranceProvider, entranceGroupProvider, pointProvider, mallProvider, taskProvider, webProvider);
    }

    /**
     * This returns the controller with none of its nine fields set.
     */
    public static PointMallEntranceController newInstance() {
        return new PointMallEntranceController();
    }

    @Override
    public PointMallEntranceController get() {
        PointMallEntranceController instance = newInstance();
        // The base injector is written with its full name because it is not imported in this file.
        app.selradex.entrance3.BaseEntranceController_MembersInjector.injectEntranceRepository(instance, entranceProvider.get());
        app.selradex.entrance3.BaseEntranceController_MembersInjector.injectEntranceListener(instance, entranceGroupProvider.get());
        app.selradex.entrance3.BaseEntranceController_MembersInjector.injectTracker(instance, pointProvider.get());
        app.selradex.entrance3.BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, mallProvider.get());
        app.selradex.entrance3.BaseEntranceController_MembersInjector.injectEventTracker(instance, taskProvider.get());
        // pointProvider is asked a second time here. An unscoped provider makes the log helper and
        // the tracker set above two distinct GamePlayRedPointControl objects, while a
        // singleton-scoped provider gives both the same object.
        WebEntranceMembersInjector.injectLogHelper(instance, pointProvider.get());
        // mallProvider is likewise called again, so the room entrance manager and the room-app
        // repository are separate objects unless that provider is scoped.
        WebEntranceMembersInjector.injectRoomEntranceManager(instance, mallProvider.get());
        DynamicGalteDexMembersInjector.injectGameAnswerManager(instance, webProvider.get());
        // taskProvider is called for the second time here, so the data store and the event tracker
        // come from the same provider but are not guaranteed to be the same object.
        DynamicGalteDexMembersInjector.injectDataStore(instance, taskProvider.get());
        return instance;
    }
}
