/*
 * Sets the five injected members on a FeatureEntrancePresenter that already exists, using the same
 * mapping and order as FeatureEntranceFactory.get() but without creating the instance. Go by the
 * provider types: GalteDexController becomes the entrance repository, GalteDexController2 the
 * entrance listener, GamePlayRedPointControl the tracker, MoreEntranceController the room app
 * repository and ControllerRegistry the event tracker. Each provider is asked for a value on every
 * injectMembers call.
 */
package app.selradex.entrance2;

import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import app.roomcontroller.ControllerRegistry;
import app.selradex.entrance3.BaseEntranceController_MembersInjector;

import dagger.MembersInjector;

import provider.Provider;

import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;

public final class FeatureEntranceInjector implements MembersInjector<FeatureEntrancePresenter> {
    private final Provider<GalteDexController> entranceProvider;

    private final Provider<GalteDexController2> entranceViewProvider;

    private final Provider<GamePlayRedPointControl> audioProvider;

    private final Provider<MoreEntranceController> roomProvider;

    private final Provider<ControllerRegistry> roomDataProvider;

    public FeatureEntranceInjector(Provider<GalteDexController> entranceProvider,
                                   Provider<GalteDexController2> entranceViewProvider, Provider<GamePlayRedPointControl> audioProvider,
                                   Provider<MoreEntranceController> roomProvider, Provider<ControllerRegistry> roomDataProvider) {
        this.entranceProvider = entranceProvider;
        this.entranceViewProvider = entranceViewProvider;
        this.audioProvider = audioProvider;
        this.roomProvider = roomProvider;
        this.roomDataProvider = roomDataProvider;
    }

    /**
     * Returns the MembersInjector interface type, so callers see only injectMembers.
     */
    public static MembersInjector<FeatureEntrancePresenter> create(
            Provider<GalteDexController> entranceProvider,
            Provider<GalteDexController2> entranceViewProvider, Provider<GamePlayRedPointControl> audioProvider,
            Provider<MoreEntranceController> roomProvider, Provider<ControllerRegistry> roomDataProvider) {
        return new FeatureEntranceInjector(entranceProvider, entranceViewProvider, audioProvider, roomProvider, roomDataProvider);
    }

    @Override
    public void injectMembers(FeatureEntrancePresenter instance) {
        // Calling this again on the same presenter replaces all five members with new provider
        // values; nothing checks for an earlier injection.
        BaseEntranceController_MembersInjector.injectEntranceRepository(instance, entranceProvider.get());
        BaseEntranceController_MembersInjector.injectEntranceListener(instance, entranceViewProvider.get());
        BaseEntranceController_MembersInjector.injectTracker(instance, audioProvider.get());
        BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, roomProvider.get());
        BaseEntranceController_MembersInjector.injectEventTracker(instance, roomDataProvider.get());
    }
}
