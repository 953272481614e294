package app.solnenia.invite;

import com.netease.cc.solnenia.controller.SolneNiaController;
import com.netease.cc.solnenia.controller.SolneNiaDatingWeddingMomentController;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;

import solnenia.SolneNiaDecorationPresenter;

import app.roomcontroller.ControllerRegistry;

import app.solnenia.stamp.StampSeatController;

/**
 * Builds an SolneNiaLiveViewController from the registry, then fills five fields through
 * SolneNiaControllerMembersInjector's static setters. The order matches that class's
 * injectMembers.
 */
public final class SolneNiaControllerFactory implements factory.Factory<SolneNiaLiveViewController> {
    private final provider.Provider<ControllerRegistry> contextProvider;
    private final provider.Provider<SolneNiaController> modelProvider;
    private final provider.Provider<SolneNiaInviteController> presenterProvider;
    private final provider.Provider<SolneNiaDatingWeddingMomentController> managerProvider;
    private final provider.Provider<StampSeatController> skinProvider;
    private final provider.Provider<SolneNiaDecorationPresenter> eventProvider;

    public SolneNiaControllerFactory(provider.Provider<ControllerRegistry> provider, provider.Provider<SolneNiaController> provider2,
            provider.Provider<SolneNiaInviteController> provider3, provider.Provider<SolneNiaDatingWeddingMomentController> provider4,
            provider.Provider<StampSeatController> provider5, provider.Provider<SolneNiaDecorationPresenter> provider6) {
        this.contextProvider = provider;
        this.modelProvider = provider2;
        this.presenterProvider = provider3;
        this.managerProvider = provider4;
        this.skinProvider = provider5;
        this.eventProvider = provider6;
    }

    public static SolneNiaControllerFactory create(provider.Provider<ControllerRegistry> provider, provider.Provider<SolneNiaController> provider2,
            provider.Provider<SolneNiaInviteController> provider3, provider.Provider<SolneNiaDatingWeddingMomentController> provider4,
            provider.Provider<StampSeatController> provider5, provider.Provider<SolneNiaDecorationPresenter> provider6) {
        return new SolneNiaControllerFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static SolneNiaLiveViewController provideInstance(ControllerRegistry controllerRegistry) {
        return new SolneNiaLiveViewController(controllerRegistry);
    }

    @Override
    public SolneNiaLiveViewController get() {
        // Every get() constructs a new controller. Each provider is asked again on every call.
        SolneNiaLiveViewController solneNiaLiveViewControllerProvideInstance = provideInstance(this.contextProvider.get());
        // Fields are assigned after construction, so the constructor must not read any of them.
        SolneNiaControllerMembersInjector.setModel(solneNiaLiveViewControllerProvideInstance, this.modelProvider.get());
        SolneNiaControllerMembersInjector.setPresenter(solneNiaLiveViewControllerProvideInstance, this.presenterProvider.get());
        // Unlike the other four, this field takes the result of DoubleCheck.lazy applied to
        // the provider, not an instance, because setLazyManager expects an dagger.Lazy.
        SolneNiaControllerMembersInjector.setLazyManager(solneNiaLiveViewControllerProvideInstance, dagger.internal.DoubleCheck.lazy(this.managerProvider));
        SolneNiaControllerMembersInjector.setSkinManager(solneNiaLiveViewControllerProvideInstance, this.skinProvider.get());
        SolneNiaControllerMembersInjector.setEventHandler(solneNiaLiveViewControllerProvideInstance, this.eventProvider.get());
        return solneNiaLiveViewControllerProvideInstance;
    }
}
