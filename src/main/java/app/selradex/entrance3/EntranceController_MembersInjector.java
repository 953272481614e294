/*
 * Injects the five base-class fields into an existing EntranceController. It stores one provider
 * per field. injectMembers takes a value from each provider and passes it to
 * BaseEntranceController_MembersInjector's static setters, because all injectable fields live in
 * the base class and EntranceController adds none. It never constructs the controller, so it suits
 * an instance from EntranceController_Factory.newInstance.
 */
package app.selradex.entrance3;

import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import dagger.MembersInjector;

import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;
import app.roomcontroller.ControllerRegistry;

public final class EntranceController_MembersInjector implements MembersInjector<EntranceController> {
    /**
     * The providers are final, so one injector always draws from the same five sources.
     */
    private final provider.Provider<GalteDexController> entranceRepositoryProvider;

    private final provider.Provider<GalteDexController2> entranceListenerProvider;

    private final provider.Provider<GamePlayRedPointControl> trackerProvider;

    private final provider.Provider<MoreEntranceController> roomAppRepositoryProvider;

    private final provider.Provider<ControllerRegistry> eventTrackerProvider;

    public EntranceController_MembersInjector(provider.Provider<GalteDexController> entranceRepositoryProvider, provider.Provider<GalteDexController2> entranceListenerProvider, provider.Provider<GamePlayRedPointControl> trackerProvider, provider.Provider<MoreEntranceController> roomAppRepositoryProvider, provider.Provider<ControllerRegistry> eventTrackerProvider) {
        this.entranceRepositoryProvider = entranceRepositoryProvider;
        this.entranceListenerProvider = entranceListenerProvider;
        this.trackerProvider = trackerProvider;
        this.roomAppRepositoryProvider = roomAppRepositoryProvider;
        this.eventTrackerProvider = eventTrackerProvider;
    }

    /**
     * A static shortcut for the constructor that, like it, only keeps the providers.
     */
    public static MembersInjector<EntranceController> create(provider.Provider<GalteDexController> entranceRepositoryProvider, provider.Provider<GalteDexController2> entranceListenerProvider, provider.Provider<GamePlayRedPointControl> trackerProvider, provider.Provider<MoreEntranceController> roomAppRepositoryProvider, provider.Provider<ControllerRegistry> eventTrackerProvider) {  
        return new EntranceController_MembersInjector(entranceRepositoryProvider, entranceListenerProvider, trackerProvider, roomAppRepositoryProvider, eventTrackerProvider);
    }

    /**
     * Fields are assigned in the order galteDexController, entranceListener, tracker,
     * roomAppRepository, eventTracker. A provider that throws stops the sequence and leaves the
     * later fields unchanged.
     */
    @Override
    public void injectMembers(EntranceController instance) {  
        BaseEntranceController_MembersInjector.injectEntranceRepository(instance, entranceRepositoryProvider.get());
        BaseEntranceController_MembersInjector.injectEntranceListener(instance, entranceListenerProvider.get());
        BaseEntranceController_MembersInjector.injectTracker(instance, trackerProvider.get());
        BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, roomAppRepositoryProvider.get());
        BaseEntranceController_MembersInjector.injectEventTracker(instance, eventTrackerProvider.get());
    }
}
