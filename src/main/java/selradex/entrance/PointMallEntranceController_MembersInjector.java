/*
 * Injects an already built PointMallEntranceController with the same nine field writes as
 * PointMallEntranceController_Factory.get(), drawing on six providers kept from construction. It
 * builds nothing itself, so it pairs with newInstance() or with controllers created elsewhere. The
 * provider-to-setter pairing must match the factory's exactly, or the two paths give differently
 * wired controllers.
 */
package selradex.entrance;

import app.roomcontroller.ControllerRegistry;
import selradex.moreentrance.MoreEntranceController;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import selradex.redpoint.GamePlayRedPointControl;
import dagger.MembersInjector;
import provider.Provider;
import selradex.dynamicplay.DynamicGalteDexMembersInjector;
import selradex.dynamicplay.WebEntranceMembersInjector;
import selradex.inject.GalteDexItemController;

public final class PointMallEntranceController_MembersInjector implements MembersInjector<PointMallEntranceController> {
    private final Provider<com.netease.cc.selradex.galtedex.GalteDexController> entranceProvider;

  private final Provider<GalteDexController2> entranceGroupProvider;

  private final Provider<GamePlayRedPointControl> pointProvider;

  private final Provider<MoreEntranceController> mallProvider;

  private final Provider<ControllerRegistry> taskProvider;

  /**
   * This provider feeds only the game-answer manager. pointProvider, mallProvider and taskProvider
   * feed two fields each, and entranceProvider and entranceGroupProvider one each.
   */
  private final Provider<GalteDexItemController> webProvider;

    public PointMallEntranceController_MembersInjector(Provider<com.netease.cc.selradex.galtedex.GalteDexController> entranceProvider, Provider<GalteDexController2> entranceGroupProvider, Provider<GamePlayRedPointControl> pointProvider, Provider<MoreEntranceController> mallProvider, Provider<ControllerRegistry> taskProvider, Provider<GalteDexItemController> webProvider) {
        this.entranceProvider = entranceProvider;
        this.entranceGroupProvider = entranceGroupProvider;
        this.pointProvider = pointProvider;
        this.mallProvider = mallProvider;
        this.taskProvider = taskProvider;
        this.webProvider = webProvider;
    }

    /**
     * Only the providers are stored, so nothing is resolved until injectMembers.
     */
    public static MembersInjector<PointMallEntranceController> create(Provider<com.netease.cc.selradex.galtedex.GalteDexController> entranceProvider, Provider<GalteDexController2> entranceGroupProvider, Provider<GamePlayRedPointControl> pointProvider, Provider<MoreEntranceController> mallProvider, Provider<ControllerRegistry> taskProvider, Provider<GalteDexItemController> webProvider) {
        return new PointMallEntranceController_MembersInjector(entranceProvider, entranceGroupProvider, pointProvider, mallProvider, taskProvider, webProvider);
    }

    /**
     * Fills base-class fields first, then WebEntrance, then DynamicGalteDex. pointProvider,
     * mallProvider and taskProvider are each queried twice, once per layer. A base field and its
     * web or dynamic counterpart may therefore hold separate objects unless the provider is
     * scoped.
     */
    @Override
    public void injectMembers(PointMallEntranceController instance) {
        // Example: with all six providers unscoped, one call creates nine new objects, one per
        // write below, and a second call on the same controller replaces all nine.
        app.selradex.entrance3.BaseEntranceController_MembersInjector.injectEntranceRepository(instance, entranceProvider.get());
        app.selradex.entrance3.BaseEntranceController_MembersInjector.injectEntranceListener(instance, entranceGroupProvider.get());
        app.selradex.entrance3.BaseEntranceController_MembersInjector.injectTracker(instance, pointProvider.get());
        app.selradex.entrance3.BaseEntranceController_MembersInjector.injectRoomAppRepository(instance, mallProvider.get());
        app.selradex.entrance3.BaseEntranceController_MembersInjector.injectEventTracker(instance, taskProvider.get());
        // Here the WebEntrance layer starts, reusing the pointProvider and mallProvider that
        // already fed the base fields.
        WebEntranceMembersInjector.injectLogHelper(instance, pointProvider.get());
        WebEntranceMembersInjector.injectRoomEntranceManager(instance, mallProvider.get());
        // The GalteDexItemController from webProvider goes only to the game-answer manager field.
        // The data store write that follows reuses taskProvider.
        DynamicGalteDexMembersInjector.injectGameAnswerManager(instance, webProvider.get());
        DynamicGalteDexMembersInjector.injectDataStore(instance, taskProvider.get());
    }
}
