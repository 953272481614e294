/*
 * Dependency-injection factory that creates a PetEntranceController with its no-argument
 * constructor and then fills seven members through static injector calls: five from
 * BaseEntranceController_MembersInjector, then two from WebEntranceMembersInjector. It holds five
 * providers, and the settings and user providers each feed two members. PetMembersInjector
 * performs the same seven injections in the same order, so the two classes must change together.
 */
package app.pet.di;

import com.netease.cc.selradex.pet.PetEntranceController;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import app.roomcontroller.ControllerRegistry;
import app.selradex.entrance3.BaseEntranceController_MembersInjector;

import factory.Factory;

import provider.Provider;

import selradex.redpoint.GamePlayRedPointControl;

import selradex.moreentrance.MoreEntranceController;

import selradex.dynamicplay.WebEntranceMembersInjector;

public final class PetFactory implements Factory<PetEntranceController> {
    private final Provider<GalteDexController> entranceProvider;

    private final Provider<GalteDexController2> featureProvider;

    private final Provider<GamePlayRedPointControl> settingsProvider;

    private final Provider<MoreEntranceController> userProvider;

    private final Provider<ControllerRegistry> roomProvider;

    public PetFactory(Provider<GalteDexController> entranceProvider,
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

    public static PetFactory create(Provider<GalteDexController> entranceProvider,
            Provider<GalteDexController2> featureProvider,
            Provider<GamePlayRedPointControl> settingsProvider,
            Provider<MoreEntranceController> userProvider,
            Provider<ControllerRegistry> roomProvider) {
        return new PetFactory(entranceProvider, featureProvider, settingsProvider, userProvider, roomProvider);
    }

    /**
     * Bare construction only: none of the seven members is set until get() or PetMembersInjector
     * runs.
     */
    public static PetEntranceController newInstance() {
        return new PetEntranceController();
    }

    @Override
    public PetEntranceController get() {
        PetEntranceController instance = newInstance();
        // Each provider is queried inside every get() call, so each new controller receives values
        // fetched at that moment. Whether they are shared or fresh depends on each provider.
        BaseEntranceController_MembersInjector.injectEntranceRepository(instance, entranceProvider.get());
        BaseEntranceController_MembersInjector.injectEntranceListener(instance, featureProvider.get());
        BaseEntranceController_MembersInjector.injectTracker(instance, settingsProvider.get());
        BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, userProvider.get());
        BaseEntranceController_MembersInjector.injectEventTracker(instance, roomProvider.get());
        // settingsProvider is queried a second time here, separately from the injectTracker call,
        // and userProvider is queried again on the next line. Each pair of members gets whatever
        // those two separate calls return.
        WebEntranceMembersInjector.injectLogHelper(instance, settingsProvider.get());
        WebEntranceMembersInjector.injectRoomEntranceManager(instance, userProvider.get());
        return instance;
    }
}
