/*
 * Member injector that fills the same seven members of an existing PetEntranceController as
 * PetFactory.get() does, using the same five providers in the same call order. It never constructs
 * the controller, so it works on instances built elsewhere.
 */
package app.pet.di;

import com.netease.cc.selradex.pet.PetEntranceController;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import app.roomcontroller.ControllerRegistry;
import app.selradex.entrance3.BaseEntranceController_MembersInjector;

import dagger.MembersInjector;

import provider.Provider;

import selradex.redpoint.GamePlayRedPointControl;

import selradex.moreentrance.MoreEntranceController;

import selradex.dynamicplay.WebEntranceMembersInjector;

public final class PetMembersInjector implements MembersInjector<PetEntranceController> {
    private final Provider<GalteDexController> entranceProvider;

    private final Provider<GalteDexController2> featureProvider;

    private final Provider<GamePlayRedPointControl> settingsProvider;

    private final Provider<MoreEntranceController> userProvider;

    private final Provider<ControllerRegistry> roomProvider;

    /**
     * Only stores the providers: nothing is fetched until injectMembers runs, and every run
     * fetches again.
     */
    public PetMembersInjector(Provider<GalteDexController> entranceProvider,
            Provider<GalteDexController2> featureProvider,
            Provider<GamePlayRedPointControl> settingsProvider,
            Provider<MoreEntranceController> userProvider,
            Provider<ControllerRegistry> roomProvider) {
        this.entranceProvider = entranceProvider;
        this.featureProvider = featureProvider;
        this.settingsProvider = settingsProvider;
        this.userProvider = userProvider;
        this.roomProvider = roomProvider;
    }

    /**
     * Returns the MembersInjector interface type, so callers depend only on injectMembers.
     */
    public static MembersInjector<PetEntranceController> create(
            Provider<GalteDexController> entranceProvider,
            Provider<GalteDexController2> featureProvider,
            Provider<GamePlayRedPointControl> settingsProvider,
            Provider<MoreEntranceController> userProvider,
            Provider<ControllerRegistry> roomProvider) {
        return new PetMembersInjector(entranceProvider, featureProvider, settingsProvider, userProvider, roomProvider);
    }

    @Override
    public void injectMembers(PetEntranceController instance) {
        // Base-class members are set first and the two WebEntranceMembersInjector calls follow.
        // This matches PetFactory, so both paths leave the controller in the same state.
        BaseEntranceController_MembersInjector.injectEntranceRepository(instance, entranceProvider.get());
        BaseEntranceController_MembersInjector.injectEntranceListener(instance, featureProvider.get());
        BaseEntranceController_MembersInjector.injectTracker(instance, settingsProvider.get());
        // Like the settings provider above, this provider is asked twice and may give
        // injectRoomEntranceManager a different instance.
        BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, userProvider.get());
        // roomProvider feeds only this one member, fetched once per injectMembers call.
        BaseEntranceController_MembersInjector.injectEventTracker(instance, roomProvider.get());
        WebEntranceMembersInjector.injectLogHelper(instance, settingsProvider.get());
        WebEntranceMembersInjector.injectRoomEntranceManager(instance, userProvider.get());
    }
}
