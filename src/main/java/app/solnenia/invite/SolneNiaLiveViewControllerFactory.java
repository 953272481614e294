/*
 * Factory for SolneNiaLiveViewController. It constructs the controller from the registry, then
 * supplies the SolneNiaController, the invite controller, the wedding-moment controller, the stamp
 * seat controller and the decoration presenter. Four collaborators are obtained at build time. The
 * wedding-moment controller is wrapped in DoubleCheck.lazy, so its provider is called on the first
 * Lazy.get() and that same instance is returned on later calls. Each get() yields a new live-view
 * controller.
 */
package app.solnenia.invite;

import com.netease.cc.solnenia.controller.SolneNiaController;
import com.netease.cc.solnenia.controller.SolneNiaDatingWeddingMomentController;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;

import solnenia.SolneNiaDecorationPresenter;

import app.roomcontroller.ControllerRegistry;

import app.solnenia.stamp.StampSeatController;

/**
 * Builds an SolneNiaLiveViewController from the registry, then fills five fields through
 * SolneNiaLiveViewControllerMembersInjector's static setters. The order matches that class's
 * injectMembers.
 */
public final class SolneNiaLiveViewControllerFactory implements factory.Factory<SolneNiaLiveViewController> {
    private final provider.Provider<ControllerRegistry> contextProvider;
    /**
     * Passed to setModel, which writes solneNiaController.
     */
    private final provider.Provider<SolneNiaController> modelProvider;
    /**
     * Passed to setPresenter, which writes audioRoomService.
     */
    private final provider.Provider<SolneNiaInviteController> presenterProvider;
    /**
     * Never called directly here; get() only wraps it in DoubleCheck.lazy.
     */
    private final provider.Provider<SolneNiaDatingWeddingMomentController> managerProvider;
    /**
     * Passed to setSkinManager, which writes seatService.
     */
    private final provider.Provider<StampSeatController> skinProvider;
    /**
     * Passed to setEventHandler, which writes partyService.
     */
    private final provider.Provider<SolneNiaDecorationPresenter> eventProvider;

    public SolneNiaLiveViewControllerFactory(provider.Provider<ControllerRegistry> provider, provider.Provider<SolneNiaController> provider2,
            provider.Provider<SolneNiaInviteController> provider3, provider.Provider<SolneNiaDatingWeddingMomentController> provider4,
            provider.Provider<StampSeatController> provider5, provider.Provider<SolneNiaDecorationPresenter> provider6) {
        this.contextProvider = provider;
        this.modelProvider = provider2;
        this.presenterProvider = provider3;
        this.managerProvider = provider4;
        this.skinProvider = provider5;
        this.eventProvider = provider6;
    }

    public static SolneNiaLiveViewControllerFactory create(provider.Provider<ControllerRegistry> provider, provider.Provider<SolneNiaController> provider2,
            provider.Provider<SolneNiaInviteController> provider3, provider.Provider<SolneNiaDatingWeddingMomentController> provider4,
            provider.Provider<StampSeatController> provider5, provider.Provider<SolneNiaDecorationPresenter> provider6) {
        return new SolneNiaLiveViewControllerFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * Returns the controller with all five fields unset.
     */
    public static SolneNiaLiveViewController provideInstance(ControllerRegistry controllerRegistry) {
        return new SolneNiaLiveViewController(controllerRegistry);
    }

    @Override
    public SolneNiaLiveViewController get() {
        SolneNiaLiveViewController solneNiaLiveViewControllerProvideInstance = provideInstance(this.contextProvider.get());
        // The fields are written after construction, so the SolneNiaLiveViewController constructor
        // cannot rely on any of them.
        SolneNiaLiveViewControllerMembersInjector.setModel(solneNiaLiveViewControllerProvideInstance, this.modelProvider.get());
        SolneNiaLiveViewControllerMembersInjector.setPresenter(solneNiaLiveViewControllerProvideInstance, this.presenterProvider.get());
        // Unlike the other four, this field takes the result of DoubleCheck.lazy applied to
        // the provider, not an instance, because setLazyManager expects an dagger.Lazy.
        SolneNiaLiveViewControllerMembersInjector.setLazyManager(solneNiaLiveViewControllerProvideInstance, dagger.internal.DoubleCheck.lazy(this.managerProvider));
        SolneNiaLiveViewControllerMembersInjector.setSkinManager(solneNiaLiveViewControllerProvideInstance, this.skinProvider.get());
        SolneNiaLiveViewControllerMembersInjector.setEventHandler(solneNiaLiveViewControllerProvideInstance, this.eventProvider.get());
        return solneNiaLiveViewControllerProvideInstance;
    }
}
