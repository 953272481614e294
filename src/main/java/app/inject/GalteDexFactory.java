/*
 * Produces GalteDexHolder objects for Dagger by creating an empty holder and filling all seven of
 * its public fields from seven providers. Providers are matched to fields only by their
 * constructor position. The provider field names follow the holder's field names, not the types
 * they supply; for example, roomHostProvider supplies a GalteDexItemController. Assignment goes
 * through the static methods of GalteDexMembersInjector, so both classes write the same fields in
 * the same order.
 */
package app.inject;

import com.netease.cc.selradex.gameactivity.GameActivityPlugin;
import com.netease.cc.selradex.gameactivity.RegularActivityPluginController;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexDialogController;

import selradex.inject.GalteDexItemController;
import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;

import factory.Factory;
import provider.Provider;

public final class GalteDexFactory implements Factory<GalteDexHolder> {
    private final Provider<GalteDexController> playEntryPresenterProvider;
    private final Provider<GalteDexDialogController> playEntryViewProvider;
    private final Provider<GalteDexItemController> roomHostProvider;
    private final Provider<MoreEntranceController> gameConfigProvider;
    private final Provider<GameActivityPlugin> gameActivityPresenterProvider;
    private final Provider<RegularActivityPluginController> gameActivityViewProvider;
    private final Provider<GamePlayRedPointControl> roomCoordinatorProvider;

    /**
     * The argument order is fixed: GalteDexController, GalteDexDialogController,
     * GalteDexItemController, MoreEntranceController, GameActivityPlugin,
     * RegularActivityPluginController, GamePlayRedPointControl. Because the generic types differ,
     * passing two of them in swapped positions does not compile.
     */
    public GalteDexFactory(Provider<GalteDexController> provider, Provider<GalteDexDialogController> provider2, Provider<GalteDexItemController> provider3, Provider<MoreEntranceController> provider4, Provider<GameActivityPlugin> provider5, Provider<RegularActivityPluginController> provider6, Provider<GamePlayRedPointControl> provider7) {
        this.playEntryPresenterProvider = provider;
        this.playEntryViewProvider = provider2;
        this.roomHostProvider = provider3;
        this.gameConfigProvider = provider4;
        this.gameActivityPresenterProvider = provider5;
        this.gameActivityViewProvider = provider6;
        this.roomCoordinatorProvider = provider7;
    }

    public static GalteDexFactory create(Provider<GalteDexController> provider, Provider<GalteDexDialogController> provider2, Provider<GalteDexItemController> provider3, Provider<MoreEntranceController> provider4, Provider<GameActivityPlugin> provider5, Provider<RegularActivityPluginController> provider6, Provider<GamePlayRedPointControl> provider7) {
        return new GalteDexFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    /**
     * Uses the holder's no-argument constructor, so every field is null until get() fills it.
     */
    public static GalteDexHolder createInstance() {
        return new GalteDexHolder();
    }

    /**
     * Calls each provider's get() once per call, starting with the presenter and ending with the
     * red point control. It returns the holder only after all seven fields are set.
     */
    public GalteDexHolder get() {
        GalteDexHolder galteDexHolderCreateInstance = createInstance();
        GalteDexMembersInjector.injectPlayEntryPresenter(galteDexHolderCreateInstance, this.playEntryPresenterProvider.get());
        GalteDexMembersInjector.injectPlayEntryView(galteDexHolderCreateInstance, this.playEntryViewProvider.get());
        GalteDexMembersInjector.injectRoomHost(galteDexHolderCreateInstance, this.roomHostProvider.get());
        GalteDexMembersInjector.injectGameConfig(galteDexHolderCreateInstance, this.gameConfigProvider.get());
        GalteDexMembersInjector.injectGameActivityPresenter(galteDexHolderCreateInstance, this.gameActivityPresenterProvider.get());
        GalteDexMembersInjector.injectGameActivityView(galteDexHolderCreateInstance, this.gameActivityViewProvider.get());
        GalteDexMembersInjector.injectRoomCoordinator(galteDexHolderCreateInstance, this.roomCoordinatorProvider.get());
        return galteDexHolderCreateInstance;
    }
}
