/*
 * Builds EntranceController instances with their five base-class fields filled. It keeps one
 * provider per field. get constructs a controller with the no-argument constructor, then sets the
 * fields through BaseEntranceController_MembersInjector's static setters, drawing one value from
 * each provider per call. newInstance skips the field-setting step.
 */
package app.selradex.entrance3;

import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;
import app.roomcontroller.ControllerRegistry;

public final class EntranceController_Factory implements factory.Factory<EntranceController> {
    private final provider.Provider<GalteDexController> entranceRepositoryProvider;

    private final provider.Provider<GalteDexController2> entranceListenerProvider;

    private final provider.Provider<GamePlayRedPointControl> trackerProvider;

    private final provider.Provider<MoreEntranceController> roomAppRepositoryProvider;

    private final provider.Provider<ControllerRegistry> eventTrackerProvider;

    public EntranceController_Factory(provider.Provider<GalteDexController> entranceRepositoryProvider, provider.Provider<GalteDexController2> entranceListenerProvider, provider.Provider<GamePlayRedPointControl> trackerProvider, provider.Provider<MoreEntranceController> roomAppRepositoryProvider, provider.Provider<ControllerRegistry> eventTrackerProvider) {
        this.entranceRepositoryProvider = entranceRepositoryProvider;
        this.entranceListenerProvider = entranceListenerProvider;
        this.trackerProvider = trackerProvider;
        this.roomAppRepositoryProvider = roomAppRepositoryProvider;
        this.eventTrackerProvider = eventTrackerProvider;
    }

    /**
     * create only stores the providers; none is asked for a value until get runs.
     */
    public static EntranceController_Factory create(provider.Provider<GalteDexController> entranceRepositoryProvider, provider.Provider<GalteDexController2> entranceListenerProvider, provider.Provider<GamePlayRedPointControl> trackerProvider, provider.Provider<MoreEntranceController> roomAppRepositoryProvider, provider.Provider<ControllerRegistry> eventTrackerProvider) {  
        return new EntranceController_Factory(entranceRepositoryProvider, entranceListenerProvider, trackerProvider, roomAppRepositoryProvider, eventTrackerProvider);
    }

    /**
     * The returned controller has all five injected fields null. getPlayName and isPlayShown call
     * tracker, so they throw until an injector sets the fields.
     */
    public static EntranceController newInstance() {  
        return new EntranceController();
    }

    /**
     * Construction comes first and injection second because the fields are plain public members,
     * not constructor parameters. The five setter calls follow the same order as the base
     * injector's injectMembers.
     */
    @Override
    public EntranceController get() {  
        EntranceController instance = new EntranceController();
        BaseEntranceController_MembersInjector.injectEntranceRepository(instance, entranceRepositoryProvider.get());
        BaseEntranceController_MembersInjector.injectEntranceListener(instance, entranceListenerProvider.get());
        BaseEntranceController_MembersInjector.injectTracker(instance, trackerProvider.get());
        BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, roomAppRepositoryProvider.get());
        BaseEntranceController_MembersInjector.injectEventTracker(instance, eventTrackerProvider.get());
        return instance;
    }
}
