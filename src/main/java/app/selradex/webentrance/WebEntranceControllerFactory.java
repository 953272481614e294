/*
 * Builds SolneNiaEntranceController objects from five providers kept at construction. get obtains
 * the object through newInstance and then passes one value per provider to
 * BaseEntranceController_MembersInjector. The order is fixed: repository first, event tracker
 * last. create exposes the constructor statically, while newInstance returns an object with none
 * of the five fields injected.
 */
package app.selradex.webentrance;

import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import app.roomcontroller.ControllerRegistry;
import app.selradex.entrance3.BaseEntranceController_MembersInjector;
import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;
import factory.Factory;

/**
 * Produces SolneNiaEntranceController and fills its five base-class fields. Provider names do not
 * match the fields: entranceProvider→entranceRepository, gameProvider→entranceListener,
 * dataProvider→tracker, redPointProvider→roomAppRepository, featureProvider→eventTracker.
 */
public final class WebEntranceControllerFactory implements Factory<SolneNiaEntranceController> {
    private final provider.Provider<GalteDexController> entranceProvider;

    private final provider.Provider<GalteDexController2> gameProvider;

    private final provider.Provider<GamePlayRedPointControl> dataProvider;

    private final provider.Provider<MoreEntranceController> redPointProvider;

    private final provider.Provider<ControllerRegistry> featureProvider;

    /**
     * Only stores the providers. The first query happens inside get.
     */
    public WebEntranceControllerFactory(provider.Provider<GalteDexController> entranceProvider, provider.Provider<GalteDexController2> gameProvider, provider.Provider<GamePlayRedPointControl> dataProvider, provider.Provider<MoreEntranceController> redPointProvider, provider.Provider<ControllerRegistry> featureProvider) {
        this.entranceProvider = entranceProvider;
        this.gameProvider = gameProvider;
        this.dataProvider = dataProvider;
        this.redPointProvider = redPointProvider;
        this.featureProvider = featureProvider;
    }

    /**
     * A fresh controller comes out of every call, and each provider is asked once. Shared state
     * between controllers depends only on how the providers are scoped.
     */
    @Override
    public SolneNiaEntranceController get() {
        SolneNiaEntranceController instance = newInstance();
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
        // Not returned until all five injections have run.
        return instance;
    }

    public static WebEntranceControllerFactory create(provider.Provider<GalteDexController> entranceProvider, provider.Provider<GalteDexController2> gameProvider, provider.Provider<GamePlayRedPointControl> dataProvider, provider.Provider<MoreEntranceController> redPointProvider, provider.Provider<ControllerRegistry> featureProvider) {
        return new WebEntranceControllerFactory(entranceProvider, gameProvider, dataProvider, redPointProvider, featureProvider);
    }

    /**
     * Bypasses injection. The five base fields must be supplied afterwards, for example by
     * WebEntranceControllerMembersInjector.
     */
    public static SolneNiaEntranceController newInstance() {
        return new SolneNiaEntranceController();
    }
}
