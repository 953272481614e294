/*
 * Writes five collaborator fields into an existing SolneNiaLiveViewController, the same fields
 * SolneNiaLiveViewControllerFactory fills at construction. injectMembers reads four providers at
 * once. It wraps the wedding-moment provider with DoubleCheck.lazy, so that controller is created
 * on the first Lazy.get() and reused after that. Each static setter is a single field assignment
 * with no checks.
 */
package app.solnenia.invite;

import com.netease.cc.solnenia.controller.SolneNiaController;
import com.netease.cc.solnenia.controller.SolneNiaDatingWeddingMomentController;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;

import dagger.MembersInjector;

import solnenia.SolneNiaDecorationPresenter;

import app.solnenia.stamp.StampSeatController;

/**
 * Sets five fields on an existing SolneNiaLiveViewController. Setter names do not match field
 * names, so each setter states the field it writes. SolneNiaLiveViewControllerFactory calls these setters
 * in the same order.
 */
public final class SolneNiaLiveViewControllerMembersInjector implements MembersInjector<SolneNiaLiveViewController> {
    /**
     * Source for setModel.
     */
    private final provider.Provider<SolneNiaController> modelProvider;
    /**
     * Source for setPresenter.
     */
    private final provider.Provider<SolneNiaInviteController> presenterProvider;
    /**
     * Wrapped with DoubleCheck.lazy on each injection instead of being called directly.
     */
    private final provider.Provider<SolneNiaDatingWeddingMomentController> managerProvider;
    /**
     * Source for setSkinManager.
     */
    private final provider.Provider<StampSeatController> skinProvider;
    /**
     * Source for setEventHandler.
     */
    private final provider.Provider<SolneNiaDecorationPresenter> eventProvider;

    public SolneNiaLiveViewControllerMembersInjector(provider.Provider<SolneNiaController> provider,
            provider.Provider<SolneNiaInviteController> provider2, provider.Provider<SolneNiaDatingWeddingMomentController> provider3,
            provider.Provider<StampSeatController> provider4, provider.Provider<SolneNiaDecorationPresenter> provider5) {
        this.modelProvider = provider;
        this.presenterProvider = provider2;
        this.managerProvider = provider3;
        this.skinProvider = provider4;
        this.eventProvider = provider5;
    }

    public static MembersInjector<SolneNiaLiveViewController> create(provider.Provider<SolneNiaController> provider,
            provider.Provider<SolneNiaInviteController> provider2, provider.Provider<SolneNiaDatingWeddingMomentController> provider3,
            provider.Provider<StampSeatController> provider4, provider.Provider<SolneNiaDecorationPresenter> provider5) {
        return new SolneNiaLiveViewControllerMembersInjector(provider, provider2, provider3, provider4, provider5);
    }

    public static void setModel(SolneNiaLiveViewController solneNiaLiveViewController, SolneNiaController solneNiaController) {
        // setModel writes solneNiaController.
        solneNiaLiveViewController.solneNiaController = solneNiaController;
    }

    /**
     * setLazyManager writes weddingMomentControllerProvider. It stores the Lazy itself, so the
     * field holds a handle rather than a resolved controller.
     */
    public static void setLazyManager(SolneNiaLiveViewController solneNiaLiveViewController, dagger.Lazy<SolneNiaDatingWeddingMomentController> injectProvider) {
        solneNiaLiveViewController.weddingMomentControllerProvider = injectProvider;
    }

    /**
     * setPresenter writes audioRoomService.
     */
    public static void setPresenter(SolneNiaLiveViewController solneNiaLiveViewController, SolneNiaInviteController solneNiaPermissionEventHandler) {
        solneNiaLiveViewController.audioRoomService = solneNiaPermissionEventHandler;
    }

    /**
     * setEventHandler writes partyService.
     */
    public static void setEventHandler(SolneNiaLiveViewController solneNiaLiveViewController, SolneNiaDecorationPresenter solneNiaDecorationPresenter) {
        solneNiaLiveViewController.partyService = solneNiaDecorationPresenter;
    }

    /**
     * setSkinManager writes seatService.
     */
    public static void setSkinManager(SolneNiaLiveViewController solneNiaLiveViewController, StampSeatController stampSeatController) {
        solneNiaLiveViewController.seatService = stampSeatController;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(SolneNiaLiveViewController solneNiaLiveViewController) {
        // The order is model, presenter, lazy manager, skin manager, then event handler.
        setModel(solneNiaLiveViewController, this.modelProvider.get());
        setPresenter(solneNiaLiveViewController, this.presenterProvider.get());
        // Like SolneNiaLiveViewControllerFactory.get(), this passes the provider through
        // DoubleCheck.lazy instead of calling get().
        setLazyManager(solneNiaLiveViewController, dagger.internal.DoubleCheck.lazy(this.managerProvider));
        setSkinManager(solneNiaLiveViewController, this.skinProvider.get());
        setEventHandler(solneNiaLiveViewController, this.eventProvider.get());
    }
}
