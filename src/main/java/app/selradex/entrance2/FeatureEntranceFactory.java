/*
 * Factory for FeatureEntrancePresenter: each get() call creates a presenter with the no-argument
 * constructor and then sets five members through BaseEntranceController_MembersInjector. Go by the
 * provider types rather than the field names: GalteDexController becomes the entrance repository,
 * GalteDexController2 the entrance listener, GamePlayRedPointControl the tracker,
 * MoreEntranceController the room app repository and ControllerRegistry the event tracker. The
 * constructor registers the SolneNiaView listener before any of these members are set.
 */
package app.selradex.entrance2;

import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import app.roomcontroller.ControllerRegistry;
import app.selradex.entrance3.BaseEntranceController_MembersInjector;

import factory.Factory;

import provider.Provider;

import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;

public final class FeatureEntranceFactory implements Factory<FeatureEntrancePresenter> {
    private final Provider<GalteDexController> entranceProvider;

    private final Provider<GalteDexController2> entranceViewProvider;

    private final Provider<GamePlayRedPointControl> audioProvider;

    private final Provider<MoreEntranceController> roomProvider;

    private final Provider<ControllerRegistry> roomDataProvider;

    public FeatureEntranceFactory(Provider<GalteDexController> entranceProvider, Provider<GalteDexController2> entranceViewProvider, Provider<GamePlayRedPointControl> audioProvider, Provider<MoreEntranceController> roomProvider, Provider<ControllerRegistry> roomDataProvider) {
        this.entranceProvider = entranceProvider;
        this.entranceViewProvider = entranceViewProvider;
        this.audioProvider = audioProvider;
        this.roomProvider = roomProvider;
        this.roomDataProvider = roomDataProvider;
    }

    public static FeatureEntranceFactory create(Provider<GalteDexController> entranceProvider, Provider<GalteDexController2> entranceViewProvider, Provider<GamePlayRedPointControl> audioProvider, Provider<MoreEntranceController> roomProvider, Provider<ControllerRegistry> roomDataProvider) {
        return new FeatureEntranceFactory(entranceProvider, entranceViewProvider, audioProvider, roomProvider, roomDataProvider);
    }

    /**
     * newInstance skips injection, so a presenter made by it has none of the five members set.
     */
    public static FeatureEntrancePresenter newInstance() {
        return new FeatureEntrancePresenter();
    }

    @Override
    public FeatureEntrancePresenter get() {
        // Each call returns a new presenter and asks every provider again, so whether the members
        // are shared depends on what the providers return.
        FeatureEntrancePresenter instance = newInstance();
        BaseEntranceController_MembersInjector.injectEntranceRepository(instance, entranceProvider.get());
        BaseEntranceController_MembersInjector.injectEntranceListener(instance, entranceViewProvider.get());
        BaseEntranceController_MembersInjector.injectTracker(instance, audioProvider.get());
        BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, roomProvider.get());
        BaseEntranceController_MembersInjector.injectEventTracker(instance, roomDataProvider.get());
        return instance;
    }
}
