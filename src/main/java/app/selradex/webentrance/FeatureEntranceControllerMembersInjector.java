/*
 * Fills the five BaseEntranceController fields of an existing FeatureEntranceController.
 * entranceProvider feeds entranceRepository, gameProvider feeds entranceListener, dataProvider
 * feeds tracker, redPointProvider feeds roomAppRepository, and featureProvider feeds eventTracker.
 * Each injectMembers call queries all five providers once, in that order. create returns the
 * injector as the MembersInjector interface.
 */
package app.selradex.webentrance;

import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import app.roomcontroller.ControllerRegistry;
import app.selradex.entrance3.BaseEntranceController_MembersInjector;
import dagger.MembersInjector;
import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;

public final class FeatureEntranceControllerMembersInjector implements MembersInjector<FeatureEntranceController> {
    private final provider.Provider<GalteDexController> entranceProvider;

    private final provider.Provider<GalteDexController2> gameProvider;

    private final provider.Provider<GamePlayRedPointControl> dataProvider;

    private final provider.Provider<MoreEntranceController> redPointProvider;

    private final provider.Provider<ControllerRegistry> featureProvider;

    /**
     * Stores references only; nothing is fetched here.
     */
    public FeatureEntranceControllerMembersInjector(provider.Provider<GalteDexController> entranceProvider, provider.Provider<GalteDexController2> gameProvider, provider.Provider<GamePlayRedPointControl> dataProvider, provider.Provider<MoreEntranceController> redPointProvider, provider.Provider<ControllerRegistry> featureProvider) {
        this.entranceProvider = entranceProvider;
        this.gameProvider = gameProvider;
        this.dataProvider = dataProvider;
        this.redPointProvider = redPointProvider;
        this.featureProvider = featureProvider;
    }

    /**
     * Requires an already constructed controller, and never creates one. An exception from one
     * provider stops the injections after it.
     */
    @Override
    public void injectMembers(FeatureEntranceController instance) {
        // 注入entranceRepository
        BaseEntranceController_MembersInjector.injectEntranceRepository(instance, entranceProvider.get());
        // 注入entranceListener
        BaseEntranceController_MembersInjector.injectEntranceListener(instance, gameProvider.get());
        // 注入tracker
        BaseEntranceController_MembersInjector.injectTracker(instance, dataProvider.get());
        // 注入roomAppRepository
        BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, redPointProvider.get());
        // 注入eventTracker
        BaseEntranceController_MembersInjector.injectEventTracker(instance, featureProvider.get());
    }

    /**
     * Static factory for the constructor, typed as the interface.
     */
    public static MembersInjector<FeatureEntranceController> create(provider.Provider<GalteDexController> entranceProvider, provider.Provider<GalteDexController2> gameProvider, provider.Provider<GamePlayRedPointControl> dataProvider, provider.Provider<MoreEntranceController> redPointProvider, provider.Provider<ControllerRegistry> featureProvider) {
        return new FeatureEntranceControllerMembersInjector(entranceProvider, gameProvider, dataProvider, redPointProvider, featureProvider);
    }
}
