/*
 * Builds FeatureEntranceController objects from five stored providers. get calls newInstance,
 * which runs the constructor and so registers the controller with the default EventBus, and then
 * fills the base fields through BaseEntranceController_MembersInjector. The mapping is
 * entranceProvider to entranceRepository, gameProvider to entranceListener, dataProvider to
 * tracker, redPointProvider to roomAppRepository, and featureProvider to eventTracker. create is a
 * static constructor shortcut.
 */
package app.selradex.webentrance;

import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import app.roomcontroller.ControllerRegistry;
import app.selradex.entrance3.BaseEntranceController_MembersInjector;
import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;
import factory.Factory;

public final class FeatureEntranceControllerFactory implements Factory<FeatureEntranceController> {
    private final provider.Provider<GalteDexController> entranceProvider;

    private final provider.Provider<GalteDexController2> gameProvider;

    private final provider.Provider<GamePlayRedPointControl> dataProvider;

    private final provider.Provider<MoreEntranceController> redPointProvider;

    private final provider.Provider<ControllerRegistry> featureProvider;

    /**
     * Stores the providers only. They are queried each time get runs.
     */
    public FeatureEntranceControllerFactory(provider.Provider<GalteDexController> entranceProvider, provider.Provider<GalteDexController2> gameProvider, provider.Provider<GamePlayRedPointControl> dataProvider, provider.Provider<MoreEntranceController> redPointProvider, provider.Provider<ControllerRegistry> featureProvider) {
        this.entranceProvider = entranceProvider;
        this.gameProvider = gameProvider;
        this.dataProvider = dataProvider;
        this.redPointProvider = redPointProvider;
        this.featureProvider = featureProvider;
    }

    /**
     * Each call returns a new controller and queries every provider once, in the order listed at
     * the top of the file.
     */
    @Override
    public FeatureEntranceController get() {
        FeatureEntranceController instance = newInstance();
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
        // Returned only after all five injections.
        return instance;
    }

    public static FeatureEntranceControllerFactory create(provider.Provider<GalteDexController> entranceProvider, provider.Provider<GalteDexController2> gameProvider, provider.Provider<GamePlayRedPointControl> dataProvider, provider.Provider<MoreEntranceController> redPointProvider, provider.Provider<ControllerRegistry> featureProvider) {
        return new FeatureEntranceControllerFactory(entranceProvider, gameProvider, dataProvider, redPointProvider, featureProvider);
    }

    /**
     * Already registered on the EventBus through the constructor, but with no base fields
     * injected.
     */
    public static FeatureEntranceController newInstance() {
        return new FeatureEntranceController();
    }
}
