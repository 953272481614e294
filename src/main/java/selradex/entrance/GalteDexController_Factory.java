/*
 * Supplies GalteDexController instances to Dagger. get() builds one with the no-argument
 * constructor, then pushes one value from each of the five held providers into inherited fields
 * through BaseEntranceController_MembersInjector. Every get() asks each provider again, so whether
 * two controllers share a dependency depends on each provider's scoping. newInstance() on its own
 * returns a controller with those fields unset.
 */
package selradex.entrance;

import app.roomcontroller.ControllerRegistry;
import app.selradex.entrance3.BaseEntranceController_MembersInjector;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import selradex.redpoint.GamePlayRedPointControl;
import selradex.moreentrance.MoreEntranceController;
import factory.Factory;
import provider.Provider;

/**
 * Builds a GalteDexController and fills the five base-class fields from its providers. The
 * order and the pairing of providers to setters must stay in step with
 * GalteDexController_MembersInjector.
 */
public final class GalteDexController_Factory implements Factory<GalteDexController> {

    /**
     * Its type is com.netease.cc.selradex.galtedex.GalteDexController, written in full because the
     * simple name already names the class this factory builds.
     */
    private final Provider<com.netease.cc.selradex.galtedex.GalteDexController> entranceProvider;

    private final Provider<GalteDexController2> entranceGroupProvider;

    private final Provider<GamePlayRedPointControl> pointProvider;

    private final Provider<MoreEntranceController> mallProvider;

    private final Provider<ControllerRegistry> taskProvider;

    public GalteDexController_Factory(Provider<com.netease.cc.selradex.galtedex.GalteDexController> entranceProvider, Provider<GalteDexController2> entranceGroupProvider, Provider<GamePlayRedPointControl> pointProvider, Provider<MoreEntranceController> mallProvider, Provider<ControllerRegistry> taskProvider) {
        this.entranceProvider = entranceProvider;
        this.entranceGroupProvider = entranceGroupProvider;
        this.pointProvider = pointProvider;
        this.mallProvider = mallProvider;
        this.taskProvider = taskProvider;
    }

    /**
     * Only the providers are stored, so building the factory fetches no dependency.
     */
    public static GalteDexController_Factory create(Provider<com.netease.cc.selradex.galtedex.GalteDexController> entranceProvider, Provider<GalteDexController2> entranceGroupProvider, Provider<GamePlayRedPointControl> pointProvider, Provider<MoreEntranceController> mallProvider, Provider<ControllerRegistry> taskProvider) {
        return new GalteDexController_Factory(entranceProvider, entranceGroupProvider, pointProvider, mallProvider, taskProvider);
    }

    /**
     * This skips all field injection, so callers must fill the fields afterwards, for example
     * through GalteDexController_MembersInjector.
     */
    public static GalteDexController newInstance() {
        return new GalteDexController();
    }

    @Override
    public GalteDexController get() {
        GalteDexController instance = newInstance();
        // Setter names differ from provider names: entranceProvider feeds the repository,
        // entranceGroupProvider the listener, pointProvider the tracker, mallProvider the room-app
        // repository and taskProvider the event tracker.
        BaseEntranceController_MembersInjector.injectEntranceRepository(instance, entranceProvider.get());
        BaseEntranceController_MembersInjector.injectEntranceListener(instance, entranceGroupProvider.get());
        BaseEntranceController_MembersInjector.injectTracker(instance, pointProvider.get());
        BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, mallProvider.get());
        BaseEntranceController_MembersInjector.injectEventTracker(instance, taskProvider.get());
        // A single get() makes exactly five provider calls, one per field.
        return instance;
    }
}
