/*
 * Writes the seven injected fields of an existing GalteDexHolder. injectMembers reads each of its
 * seven providers once and passes the value to a matching static inject method, which assigns one
 * public field. GalteDexFactory calls the same static methods after it creates a holder. Which
 * provider feeds which field is fixed only by constructor position and by the body of
 * injectMembers, not by the order in which the inject methods are declared.
 */
package app.inject;

import com.netease.cc.selradex.gameactivity.GameActivityPlugin;
import com.netease.cc.selradex.gameactivity.RegularActivityPluginController;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexDialogController;

import dagger.MembersInjector;

import selradex.inject.GalteDexItemController;
import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;

import provider.Provider;

public final class GalteDexMembersInjector implements MembersInjector<GalteDexHolder> {
    /**
     * Provider fields are named after the holder fields they feed, not after the types they
     * supply, so roomCoordinatorProvider yields a GamePlayRedPointControl.
     */
    private final Provider<GalteDexController> playEntryPresenterProvider;
    private final Provider<GalteDexDialogController> playEntryViewProvider;
    private final Provider<GalteDexItemController> roomHostProvider;
    private final Provider<MoreEntranceController> gameConfigProvider;
    private final Provider<GameActivityPlugin> gameActivityPresenterProvider;
    private final Provider<RegularActivityPluginController> gameActivityViewProvider;
    private final Provider<GamePlayRedPointControl> roomCoordinatorProvider;

    /**
     * Takes the providers in the same positional order as GalteDexFactory's constructor, so one
     * set of providers can be passed to both.
     */
    public GalteDexMembersInjector(Provider<GalteDexController> provider, Provider<GalteDexDialogController> provider2, Provider<GalteDexItemController> provider3, Provider<MoreEntranceController> provider4, Provider<GameActivityPlugin> provider5, Provider<RegularActivityPluginController> provider6, Provider<GamePlayRedPointControl> provider7) {
        this.playEntryPresenterProvider = provider;
        this.playEntryViewProvider = provider2;
        this.roomHostProvider = provider3;
        this.gameConfigProvider = provider4;
        this.gameActivityPresenterProvider = provider5;
        this.gameActivityViewProvider = provider6;
        this.roomCoordinatorProvider = provider7;
    }

    /**
     * Returns the injector typed as Dagger's MembersInjector for the holder.
     */
    public static MembersInjector<GalteDexHolder> create(Provider<GalteDexController> provider, Provider<GalteDexDialogController> provider2, Provider<GalteDexItemController> provider3, Provider<MoreEntranceController> provider4, Provider<GameActivityPlugin> provider5, Provider<RegularActivityPluginController> provider6, Provider<GamePlayRedPointControl> provider7) {
        return new GalteDexMembersInjector(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    /**
     * Each static inject method overwrites exactly one field with the value it is given, null
     * included, and touches nothing else.
     */
    public static void injectGameActivityPresenter(GalteDexHolder galteDexHolder, GameActivityPlugin gameActivityPlugin) {
        galteDexHolder.gameActivityPresenter = gameActivityPlugin;
    }

    /**
     * roomCoordinator receives a GamePlayRedPointControl; these names are used as they stand in
     * the holder.
     */
    public static void injectRoomCoordinator(GalteDexHolder galteDexHolder, GamePlayRedPointControl gamePlayRedPointControl) {
        galteDexHolder.roomCoordinator = gamePlayRedPointControl;
    }

    public static void injectPlayEntryView(GalteDexHolder galteDexHolder, GalteDexDialogController galteDexDialogController) {
        galteDexHolder.playEntryView = galteDexDialogController;
    }

    public static void injectPlayEntryPresenter(GalteDexHolder galteDexHolder, GalteDexController galteDexController) {
        galteDexHolder.playEntryPresenter = galteDexController;
    }

    public static void injectRoomHost(GalteDexHolder galteDexHolder, GalteDexItemController galteDexItemController) {
        galteDexHolder.roomHost = galteDexItemController;
    }

    public static void injectGameConfig(GalteDexHolder galteDexHolder, MoreEntranceController moreEntranceController) {
        galteDexHolder.gameConfig = moreEntranceController;
    }

    public static void injectGameActivityView(GalteDexHolder galteDexHolder, RegularActivityPluginController regularActivityPluginController) {
        galteDexHolder.gameActivityView = regularActivityPluginController;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(GalteDexHolder galteDexHolder) {
        injectPlayEntryPresenter(galteDexHolder, this.playEntryPresenterProvider.get());
        injectPlayEntryView(galteDexHolder, this.playEntryViewProvider.get());
        injectRoomHost(galteDexHolder, this.roomHostProvider.get());
        injectGameConfig(galteDexHolder, this.gameConfigProvider.get());
        injectGameActivityPresenter(galteDexHolder, this.gameActivityPresenterProvider.get());
        injectGameActivityView(galteDexHolder, this.gameActivityViewProvider.get());
        injectRoomCoordinator(galteDexHolder, this.roomCoordinatorProvider.get());
    }
}
