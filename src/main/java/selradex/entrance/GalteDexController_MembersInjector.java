/*
 * Injects the five BaseEntranceController fields of a GalteDexController that is already built,
 * taking a fresh value from each held provider on every injectMembers call. It builds nothing
 * itself, so it serves controllers made by newInstance() or by other code. Calling injectMembers
 * twice on one controller overwrites every field with what the providers return the second time.
 */
package selradex.entrance;

import app.roomcontroller.ControllerRegistry;
import app.selradex.entrance3.BaseEntranceController_MembersInjector;
import selradex.moreentrance.MoreEntranceController;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import selradex.redpoint.GamePlayRedPointControl;
import dagger.MembersInjector;
import provider.Provider;

/**
 * Fills the same five base-class fields as GalteDexController_Factory, for instances created
 * elsewhere. Both must pair providers with setters identically.
 */
public final class GalteDexController_MembersInjector implements MembersInjector<GalteDexController> {

    /**
     * This is the galtedex-package GalteDexController, written in full because the simple name
     * already names the injected class.
     */
    private final Provider<com.netease.cc.selradex.galtedex.GalteDexController> entranceProvider;

    private final Provider<GalteDexController2> entranceGroupProvider;

    private final Provider<GamePlayRedPointControl> pointProvider;

    private final Provider<MoreEntranceController> mallProvider;

    private final Provider<ControllerRegistry> taskProvider;

    public GalteDexController_MembersInjector(Provider<com.netease.cc.selradex.galtedex.GalteDexController> entranceProvider, Provider<GalteDexController2> entranceGroupProvider, Provider<GamePlayRedPointControl> pointProvider, Provider<MoreEntranceController> mallProvider, Provider<ControllerRegistry> taskProvider) {
        this.entranceProvider = entranceProvider;
        this.entranceGroupProvider = entranceGroupProvider;
        this.pointProvider = pointProvider;
        this.mallProvider = mallProvider;
        this.taskProvider = taskProvider;
    }

    /**
     * Only the providers are kept, and they are resolved later, on each injectMembers call.
     */
    public static MembersInjector<GalteDexController> create(Provider<com.netease.cc.selradex.galtedex.GalteDexController> entranceProvider, Provider<GalteDexController2> entranceGroupProvider, Provider<GamePlayRedPointControl> pointProvider, Provider<MoreEntranceController> mallProvider, Provider<ControllerRegistry> taskProvider) {
        return new GalteDexController_MembersInjector(entranceProvider, entranceGroupProvider, pointProvider, mallProvider, taskProvider);
    }

    @Override
    public void injectMembers(GalteDexController instance) {
        // The writes go through the base class's own injector, so any change to
        // BaseEntranceController's injected fields must be made both here and in
        // GalteDexController_Factory.
        BaseEntranceController_MembersInjector.injectEntranceRepository(instance, entranceProvider.get());
        BaseEntranceController_MembersInjector.injectEntranceListener(instance, entranceGroupProvider.get());
        BaseEntranceController_MembersInjector.injectTracker(instance, pointProvider.get());
        BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, mallProvider.get());
        // With five unscoped providers, one call creates five new dependency objects.
        BaseEntranceController_MembersInjector.injectEventTracker(instance, taskProvider.get());
    }
}
