/*
 * Fills the five injectable fields of a BaseEntranceController or a subclass from five providers.
 * The constructor and create only keep the providers. injectMembers calls get on each one per call
 * and assigns the results through the static setters, in the order galteDexController,
 * entranceListener, tracker, roomAppRepository, eventTracker. The setters are public static so the
 * EntranceController factory and injector reuse them.
 */
package app.selradex.entrance3;

import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import dagger.MembersInjector;

import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;
import app.roomcontroller.ControllerRegistry;

public final class BaseEntranceController_MembersInjector implements MembersInjector<BaseEntranceController> {
    /**
     * entranceRepositoryProvider feeds the galteDexController field; no field named
     * entranceRepository exists.
     */
    private final provider.Provider<GalteDexController> entranceRepositoryProvider;

    private final provider.Provider<GalteDexController2> entranceListenerProvider;

    private final provider.Provider<GamePlayRedPointControl> trackerProvider;

    private final provider.Provider<MoreEntranceController> roomAppRepositoryProvider;

    private final provider.Provider<ControllerRegistry> eventTrackerProvider;

    public BaseEntranceController_MembersInjector(provider.Provider<GalteDexController> entranceRepositoryProvider, provider.Provider<GalteDexController2> entranceListenerProvider, provider.Provider<GamePlayRedPointControl> trackerProvider, provider.Provider<MoreEntranceController> roomAppRepositoryProvider, provider.Provider<ControllerRegistry> eventTrackerProvider) {
        this.entranceRepositoryProvider = entranceRepositoryProvider;
        this.entranceListenerProvider = entranceListenerProvider;
        this.trackerProvider = trackerProvider;
        this.roomAppRepositoryProvider = roomAppRepositoryProvider;
        this.eventTrackerProvider = eventTrackerProvider;
    }

    public static MembersInjector<BaseEntranceController> create(provider.Provider<GalteDexController> entranceRepositoryProvider, provider.Provider<GalteDexController2> entranceListenerProvider, provider.Provider<GamePlayRedPointControl> trackerProvider, provider.Provider<MoreEntranceController> roomAppRepositoryProvider, provider.Provider<ControllerRegistry> eventTrackerProvider) {  
        return new BaseEntranceController_MembersInjector(entranceRepositoryProvider, entranceListenerProvider, trackerProvider, roomAppRepositoryProvider, eventTrackerProvider);
    }

    /**
     * Each call asks every provider for a value again; whether that is a fresh object or a shared
     * one depends on the provider, not on this class.
     */
    @Override
    public void injectMembers(BaseEntranceController instance) {  
        injectEntranceRepository(instance, entranceRepositoryProvider.get());
        injectEntranceListener(instance, entranceListenerProvider.get());
        injectTracker(instance, trackerProvider.get());
        injectRoomAppRepository(instance, roomAppRepositoryProvider.get());
        injectEventTracker(instance, eventTrackerProvider.get());
    }

    /**
     * Each setter assigns one field with no null check. onEntranceClick tolerates a null
     * entranceListener, but it uses tracker, and roomAppRepository when a flag changed, without
     * checks.
     */
    public static void injectEventTracker(BaseEntranceController instance, ControllerRegistry eventTracker) {
        instance.eventTracker = eventTracker;
    }

    public static void injectTracker(BaseEntranceController instance, GamePlayRedPointControl tracker) {
        instance.tracker = tracker;
    }

    /**
     * Sets the galteDexController field despite the setter's name.
     */
    public static void injectEntranceRepository(BaseEntranceController instance, GalteDexController entranceRepository) {
        instance.galteDexController = entranceRepository;
    }

    public static void injectEntranceListener(BaseEntranceController instance, GalteDexController2 entranceListener) {
        instance.entranceListener = entranceListener;
    }

    public static void injectRoomAppRepository(BaseEntranceController instance, MoreEntranceController roomAppRepository) {
        instance.roomAppRepository = roomAppRepository;
    }
}
