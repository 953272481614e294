package app.selradex.entrance3;

import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import dagger.MembersInjector;

import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;
import app.roomcontroller.ControllerRegistry;

/**
 * Injects an EntranceController that already exists; it declares no injected fields of its own, so
 * only the inherited ones are set.
 */
public final class EntranceController_MembersInjector implements MembersInjector<EntranceController> {
    private final ic0.a_2<GalteDexController> entranceRepositoryProvider;

    private final ic0.a_2<GalteDexController2> entranceListenerProvider;

    private final ic0.a_2<GamePlayRedPointControl> trackerProvider;

    private final ic0.a_2<MoreEntranceController> roomAppRepositoryProvider;

    private final ic0.a_2<ControllerRegistry> eventTrackerProvider;

    /**
     * Providers are kept unresolved and queried again on every injectMembers call.
     */
    public EntranceController_MembersInjector(ic0.a_2<GalteDexController> entranceRepositoryProvider, ic0.a_2<GalteDexController2> entranceListenerProvider, ic0.a_2<GamePlayRedPointControl> trackerProvider, ic0.a_2<MoreEntranceController> roomAppRepositoryProvider, ic0.a_2<ControllerRegistry> eventTrackerProvider) {
        this.entranceRepositoryProvider = entranceRepositoryProvider;
        this.entranceListenerProvider = entranceListenerProvider;
        this.trackerProvider = trackerProvider;
        this.roomAppRepositoryProvider = roomAppRepositoryProvider;
        this.eventTrackerProvider = eventTrackerProvider;
    }

    public static MembersInjector<EntranceController> create(ic0.a_2<GalteDexController> entranceRepositoryProvider, ic0.a_2<GalteDexController2> entranceListenerProvider, ic0.a_2<GamePlayRedPointControl> trackerProvider, ic0.a_2<MoreEntranceController> roomAppRepositoryProvider, ic0.a_2<ControllerRegistry> eventTrackerProvider) {  
        return new EntranceController_MembersInjector(entranceRepositoryProvider, entranceListenerProvider, trackerProvider, roomAppRepositoryProvider, eventTrackerProvider);
    }

    @Override
    public void injectMembers(EntranceController instance) {  
        // Uses the base injector's static setters in the same order as the factory's get(); a
        // throwing provider leaves the later fields unassigned.
        BaseEntranceController_MembersInjector.injectEntranceRepository(instance, entranceRepositoryProvider.get());
        BaseEntranceController_MembersInjector.injectEntranceListener(instance, entranceListenerProvider.get());
        BaseEntranceController_MembersInjector.injectTracker(instance, trackerProvider.get());
        BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, roomAppRepositoryProvider.get());
        BaseEntranceController_MembersInjector.injectEventTracker(instance, eventTrackerProvider.get());
    }
}
